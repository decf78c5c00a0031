/*
 * Shows a list of entry items in which at most one item can be selected, and tapping the selected
 * item again clears the selection. A tap updates selectedPos. It then redraws only the old and new
 * rows through a "select" payload, tells the selection listener whether anything is now selected,
 * and passes a newly selected item to the click listener. A full bind fills in the title, the
 * optional end time, a second title for titles containing 医师, and the image loaded by Glide. A
 * payload bind only redraws the selection colours and the tag. setData replaces the whole list and
 * always resets the selection.
 */
package com.calvera.medical.HongXiQuestion.Entry.Entrance;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvera.medical.HongXiQuestion.Entry.Bean.EntryBean;
import com.calvera.medical.R;

import java.util.ArrayList;
import java.util.List;

public class HongxiEntryAdapter extends RecyclerView.Adapter<HongxiEntryAdapter.Holder> {

    private final Context context;
    /**
     * setData copies the caller's entries into this list, so later structural changes to the
     * caller's list do not reach the adapter.
     */
    private final List<EntryBean.DataDTO> list = new ArrayList<>();
    /**
     * Index of the single selected row, where -1 means nothing is selected.
     */
    private int selectedPos = -1;

    private OnItemClickListener listener;
    private OnSelectionChangeListener selectionListener;

    public interface OnItemClickListener {
        void onItemClick(EntryBean.DataDTO item, int position);
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged(boolean hasSelection);
    }

    public HongxiEntryAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list leaves the adapter empty; the cleared selection is still reported to the
     * selection listener as false.
     */
    public void setData(List<EntryBean.DataDTO> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        selectedPos = -1;
        notifyDataSetChanged();
        notifySelection();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Returns null when nothing is selected or when the stored index is outside the current list.
     */
    public EntryBean.DataDTO getSelectedItem() {
        return (selectedPos >= 0 && selectedPos < list.size()) ? list.get(selectedPos) : null;
    }

    private void notifySelection() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedPos >= 0);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hongxi_entry, parent, false);
        Holder holder = new Holder(view);
        // Clicking the selected item again clears the selection
        view.setOnClickListener(v -> {
            // The position can be NO_POSITION while a layout update is pending, and such a click
            // is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            int prev = selectedPos;
            // With row 2 selected, tapping row 2 gives -1 and tapping row 5 gives 5; in the second
            // case rows 2 and 5 are both redrawn.
            selectedPos = (pos == selectedPos) ? -1 : pos;
            // The non-empty payload sends the rebind down the partial path in the three-argument
            // onBindViewHolder, so the image is not reloaded.
            if (prev >= 0) notifyItemChanged(prev, "select");
            if (selectedPos >= 0) notifyItemChanged(selectedPos, "select");
            notifySelection();
            // The click listener hears only selections, never a deselection.
            if (listener != null && selectedPos >= 0) {
                listener.onItemClick(list.get(selectedPos), selectedPos);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // An empty payload list forces the full bind.
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position, @NonNull List<Object> payloads) {
        // A payload means only the selection state changed
        if (!payloads.isEmpty()) {
            updateSelectionUI(holder, position);
            return;
        }

        EntryBean.DataDTO item = list.get(position);
        String title = item.getTagvalue();

        holder.title.setText(title);

        String endTime = item.getEndTime();
        boolean hasEnd = endTime != null && !endTime.isEmpty();
        holder.subtitle.setText(hasEnd ? endTime : "");
        holder.subtitle.setVisibility(hasEnd ? View.VISIBLE : View.GONE);

        // The layout may not contain this view, in which case findViewById left the field null.
        if (holder.title2 != null) {
            String normalizedTitle = title == null ? "" : title;
            boolean showTitle2 = normalizedTitle.contains("医师");
            holder.title2.setVisibility(showTitle2 ? View.VISIBLE : View.GONE);
            if (showTitle2) {
                holder.title2.setText("综合笔试考试");
            }
        }

        Glide.with(context)
                .load(item.getImg())
                .placeholder(R.mipmap.load)
                .error(R.mipmap.load)
                .dontAnimate()
                .into(holder.icon);

        updateSelectionUI(holder, position);
    }

    private void updateSelectionUI(@NonNull Holder holder, int position) {
        boolean selected = position == selectedPos;
        holder.title.setTextColor(Color.parseColor(selected ? "#D71B1B" : "#333333"));
        holder.card.setBackgroundResource(selected
                ? R.drawable.hongxi_item_bg_sel
                : R.drawable.hongxi_item_bg);

        // The bounds check stops a stale position from reading past the end of the list.
        EntryBean.DataDTO bindItem = (list.size() > position)
                ? list.get(position) : null;

        if (holder.vipTag != null && bindItem != null) {
            // A null getIsOpen counts as false and hides the tag.
            holder.vipTag.setVisibility(
                    Boolean.TRUE.equals(bindItem.getIsOpen()) ? View.VISIBLE : View.GONE
            );
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once per inflated item; title2 and vipTag may be null.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView title2;
        TextView subtitle;
        TextView vipTag;
        View card;

        Holder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_hongxi_icon);
            title = itemView.findViewById(R.id.item_hongxi_title);
            title2 = itemView.findViewById(R.id.item_hongxi_title2);
            subtitle = itemView.findViewById(R.id.item_hongxi_subtitle);
            vipTag = itemView.findViewById(R.id.item_hongxi_vip_tag);
            card = itemView.findViewById(R.id.item_hongxi_card);
        }
    }
}
