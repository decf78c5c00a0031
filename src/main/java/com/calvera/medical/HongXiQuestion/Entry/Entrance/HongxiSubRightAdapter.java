/*
 * Shows a list of EntryBean.DataDTO options as single-choice text rows and tracks at most one
 * selected index. setData replaces the items and clears the selection. Tapping a row stores its
 * position, redraws every row so only that row gets the selected background and red text, then
 * tells the optional listener. getSelectedItem turns the stored index back into an item, or null
 * when nothing is chosen.
 */
package com.calvera.medical.HongXiQuestion.Entry.Entrance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.HongXiQuestion.Entry.Bean.EntryBean;
import com.calvera.medical.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 子页面右栏单选适配器。
 */
public class HongxiSubRightAdapter extends RecyclerView.Adapter<HongxiSubRightAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(EntryBean.DataDTO item, int position);
    }

    private final Context context;
    private final List<EntryBean.DataDTO> list = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * -1 means nothing is selected; any index outside the list is also read as no selection.
     */
    private int selectedPos = -1;

    public HongxiSubRightAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<EntryBean.DataDTO> data) {
        list.clear();
        // The selection is reset on each load so an old index cannot mark an item in the new data.
        selectedPos = -1;
        if (data != null) list.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public EntryBean.DataDTO getSelectedItem() {
        // Right after setData the index is -1, so this returns null until a row is tapped.
        if (selectedPos < 0 || selectedPos >= list.size()) return null;
        return list.get(selectedPos);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_hongxi_sub_right, parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        EntryBean.DataDTO item = list.get(position);
        boolean selected = position == selectedPos;
        holder.text.setText(item.getTagvalue());
        holder.text.setBackgroundResource(selected ? R.drawable.hongxi_option_bg_sel : R.drawable.hongxi_option_bg);
        holder.text.setTextColor(Color.parseColor(selected ? "#D71B1B" : "#333333"));
        // The click handler captures the position used at bind time. The full refresh rebinds
        // every row, so the old selection loses its highlight and each handler gets a current
        // position.
        holder.itemView.setOnClickListener(v -> {
            selectedPos = position;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView text;

        Holder(@NonNull View itemView) {
            super(itemView);
            // The text view is looked up once here and reused every time the holder is rebound.
            text = itemView.findViewById(R.id.item_sub_right_text);
        }
    }
}
