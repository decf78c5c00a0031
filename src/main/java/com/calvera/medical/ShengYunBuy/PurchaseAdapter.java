/*
 * Shows a list of ShengYunBean.DataDTO items as a grid of names, with at most one selected at a
 * time. setData replaces the list and clears the selection. Each bind marks the row whose position
 * equals lastSelectedPosition. A tap moves that index, redraws the old and new rows, and reports
 * the tapped item to the registered listener.
 */
package com.calvera.medical.ShengYunBuy;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;

import java.util.ArrayList;
import java.util.List;

public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.ViewHolder> {
    private List<ShengYunBean.DataDTO> mData = new ArrayList<>();
    private OnItemClickListener mListener;
    private int lastSelectedPosition = -1;  // 初始未选中
    public interface OnItemClickListener {
        void onItemClick(int position, ShengYunBean.DataDTO data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<ShengYunBean.DataDTO> data) {
        // A null list is treated as empty, so the grid shows no rows instead of failing on addAll.
        if (data == null) data = new ArrayList<>();
        mData.clear();
        mData.addAll(data);
        // Positions from the old list no longer match the new one, so the selection goes back to
        // none (-1).
        lastSelectedPosition = -1;
        Log.e("TAG_purch",data.toString());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shengyun_skill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShengYunBean.DataDTO data = mData.get(position);
        holder.tvSkillName.setText(data.getName());
        // 关键逻辑：根据 position 判断当前 item 是否为最后一个选中的
        holder.tvSkillName.setSelected(lastSelectedPosition == position);
        // The handler keeps the position and item from this bind. With no listener set, a tap
        // still moves the highlight.
        holder.itemView.setOnClickListener(v -> {
            int previousSelected = lastSelectedPosition;
            lastSelectedPosition = position;
            // 刷新旧选中和新选中的 item
            if (previousSelected != -1) {
                notifyItemChanged(previousSelected);
            }
            notifyItemChanged(position);
            if (mListener != null) {
                mListener.onItemClick(position, data);

            }
        });
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSkillName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSkillName = itemView.findViewById(R.id.tv_skill_name);
        }
    }
}
