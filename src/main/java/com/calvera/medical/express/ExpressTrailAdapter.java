/*
 * Lists the steps of one parcel trail, one row per entry, showing its time and the description
 * text from getContext. ExpressTrailActivity builds it once per successful response.
 */
package com.calvera.medical.express;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;

import java.util.List;

public class ExpressTrailAdapter extends RecyclerView.Adapter<ExpressTrailAdapter.MyHolder> {
    private Context context;
    private List<ExpressTrailBean.DataDTO> list;
    /**
     * The list is used as given and must not be null, because getItemCount calls size on it.
     */
    public ExpressTrailAdapter(Context context, List<ExpressTrailBean.DataDTO> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.express_trail, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        holder.trail_text.setText(list.get(position).getTime());
        holder.trail_text2.setText(list.get(position).getContext());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Being static, the holder keeps no reference to the adapter; it only caches the two text
     * views, looked up once per inflated row.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private TextView trail_text,trail_text2;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            trail_text = itemView.findViewById(R.id.trail_text);
            trail_text2 = itemView.findViewById(R.id.trail_text2);
        }
    }
}
