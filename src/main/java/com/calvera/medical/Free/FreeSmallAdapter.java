/*
 * Shows FreeBean child entries from the free_small layout, one title per row. The list reference
 * passed to the constructor is kept as is, so the caller's later changes show up once the adapter
 * is notified.
 */
package com.calvera.medical.Free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;

import java.util.List;

public class FreeSmallAdapter extends RecyclerView.Adapter<FreeSmallAdapter.MyHolder> {
    private Context context;
    /**
     * Shared with the caller rather than copied; getItemCount reads its size on every call.
     */
    private List<FreeBean.DataDTO.ChildDTO> list;
    private onListener mListener;
    public FreeSmallAdapter(Context context, List<FreeBean.DataDTO.ChildDTO> child) {
        this.context = context;
        this.list = child;
    }
    public void setListener(onListener listener){
        this.mListener=listener;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_small, parent, false);
        return new MyHolder(view);
    }
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Each row shows only the entry's title.
        holder.free_small_text.setText(list.get(position).getTitle());
        holder.free_small_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row container and its text view once per inflated row, so binding does not
     * search the view tree again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout free_small_linear;
        private TextView free_small_text;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            free_small_linear = itemView.findViewById(R.id.free_small_linear);
            free_small_text = itemView.findViewById(R.id.free_small_text);
        }
    }
    public interface onListener {
        void OnListener(List<FreeBean.DataDTO.ChildDTO> child);
    }
}
