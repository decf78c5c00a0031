/*
 * Shows strings as toggle chips that allow several selections at once. Selected positions live in
 * one set shared by every holder. A tap flips the tapped position and rebinds that row so bindData
 * repaints its background and text colour. It then passes the listener all selected strings, in
 * list order, joined by commas. When the list is non-empty, the first chip starts selected.
 */
package com.calvera.medical.AdapterBean;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RatingBarRecyclerview extends RecyclerView.Adapter<RatingBarRecyclerview.MyHolder>{

    private final Context contextM;
    private final List<String> list;
    /**
     * Stores adapter positions rather than the strings, so the marks stay on positions if items
     * are reordered, inserted or removed.
     */
    private final Set<Integer> selectedPositions = new HashSet<>();
    private OnItemSelectedListener onItemSelectedListener;

    public RatingBarRecyclerview(Context context, List<String> list){
        this.contextM=context;
        this.list=list;
        // Preselecting position 0 highlights the first chip at once, but the listener hears
        // nothing until the first tap.
        if (list != null && !list.isEmpty()) {  // 检查 list 是否为空
            selectedPositions.add(0);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rating_bar_linear, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.bindData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyHolder extends RecyclerView.ViewHolder {
        private final TextView bar_text;
        private final LinearLayout bar_linears;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            bar_text = itemView.findViewById(R.id.bar_text);
            bar_linears = itemView.findViewById(R.id.bar_linears);

            bar_linears.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // NO_POSITION comes back while the row is being removed or a data change is
                // waiting for layout, so the tap is ignored then.
                if (position == RecyclerView.NO_POSITION) return;

                if (selectedPositions.contains(position)) {
                    selectedPositions.remove(position);
                } else {
                    selectedPositions.add(position);
                }
                // Only the tapped row is rebound; every other row keeps its look because its
                // membership in the set did not change.
                notifyItemChanged(position);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(getSelectedText());
                }
            });
        }

        public void bindData(String text, int position) {
            bar_text.setText(text);
            if (selectedPositions.contains(position)) {
                bar_linears.setBackgroundResource(R.drawable.bar_rolund);
                bar_text.setTextColor(Color.parseColor("#FF5800"));
            } else {
                bar_linears.setBackgroundResource(R.drawable.grey_rolund);
                bar_text.setTextColor(Color.parseColor("#333333"));
            }
        }

    }
    /**
     * Walks the list by index, so the output follows list order rather than set order. For
     * example, with [A, B, C] and {2, 0} selected it returns "A,C"; with nothing selected it
     * returns an empty string.
     */
    private String getSelectedText() {
        StringBuilder selectedText = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (selectedPositions.contains(i)) {
                if (selectedText.length() > 0) {
                    selectedText.append(",");
                }
                selectedText.append(list.get(i));
            }
        }
        return selectedText.toString();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String selectedText);
    }



}
