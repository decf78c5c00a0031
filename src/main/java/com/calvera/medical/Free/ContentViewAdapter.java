/*
 * A RecyclerView adapter that inflates free_small for each top-level category and shows its title.
 * A tap reads the row's current adapter position and hands that category's children, the whole
 * list, the position and the title to the listener.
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

/**
 * Grid of all top-level free categories shown in the "more" popup. A tap passes the category's
 * children, the whole list, its position and its title to the listener.
 */
public class ContentViewAdapter extends RecyclerView.Adapter<ContentViewAdapter.MyHolder> {
    private Context context;
    private List<FreeBean.DataDTO> list;
    private onListener mListener;

    public ContentViewAdapter(Context context, List<FreeBean.DataDTO> list) {
        this.context = context;
        // Kept by reference and may be null; getItemCount then reports no rows.
        this.list = list;
    }

    public void setListener(onListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_small, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The click listener is replaced on every bind, so a recycled row never keeps an old
        // handler.
        holder.free_small_text.setText(list.get(position).getTitle());
        holder.free_small_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so the tap maps
                // to the row's current index after inserts or removals. NO_POSITION, during a
                // pending layout change, ignores the tap.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && mListener != null) {
                    // The child list can be null if the server sent no children for this category.
                    mListener.OnListener(list.get(pos).getChild(), list, pos, list.get(pos).getTitle());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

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
        /**
         * Receives the tapped category's children, the full category list, the tapped index and
         * the category title.
         */
        void OnListener(List<FreeBean.DataDTO.ChildDTO> child, List<FreeBean.DataDTO> data, int currentPosition, String name);
    }
}
