/*
 * Shows daily practice items in rows inflated from item_home_daily, each with its date,
 * description, status text and an action label. The caller fills rows with setData and then marks
 * finished ones with setCompletedIds. That second call writes the completed flag into the items
 * held at that moment, so items passed to a later setData keep only their own flag. A row tap
 * hands the bound item and its current adapter position to the registered listener.
 */
package com.calvera.medical.HongXiQuestion.Entry.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 首页每日一练列表：日期、题目、"N人已做"，已完成的显示"已完成"。
 */
public class HomeDailyAdapter extends RecyclerView.Adapter<HomeDailyAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(DailyItem item, int position);
    }

    public static class DailyItem {
        public String id;
        public String date;
        public String desc;
        public String status;
        /**
         * Set by the caller or by setCompletedIds; once true it stays true, since setCompletedIds
         * only ORs the id check into it.
         */
        public boolean isCompleted;

        public DailyItem(String id, String date, String desc, String status) {
            this.id = id;
            this.date = date;
            this.desc = desc;
            this.status = status;
        }
    }

    private final Context context;
    private final List<DailyItem> list = new ArrayList<>();
    private final Set<String> completedIds = new HashSet<>();
    private OnItemClickListener listener;

    public HomeDailyAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the items into the adapter's own list, so adding to or removing from the caller's
     * list later is not seen here; null yields an empty list.
     */
    public void setData(List<DailyItem> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setCompletedIds(Set<String> ids) {
        completedIds.clear();
        if (ids != null) {
            completedIds.addAll(ids);
        }
        for (DailyItem item : list) {
            // A flag is only ever raised here: clearing the id set, or passing null, leaves items
            // already marked completed as they are.
            item.isCompleted = item.isCompleted || completedIds.contains(item.id);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_home_daily, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DailyItem item = list.get(position);
        holder.date.setText(item.date);
        holder.desc.setText(item.desc);
        holder.status.setText(item.status);
        holder.done.setText(item.isCompleted ? "已完成" : "去练习");
        holder.done.setTextColor(Color.parseColor(item.isCompleted ? "#999999" : "#D71B1A"));
        // The item is captured at bind time, while the position is read when tapped, so the
        // reported position follows later moves of the row.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView date;
        TextView desc;
        TextView status;
        TextView done;

        Holder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.item_daily_date);
            desc = itemView.findViewById(R.id.item_daily_desc);
            status = itemView.findViewById(R.id.item_daily_status);
            done = itemView.findViewById(R.id.item_daily_done);
        }
    }
}
