/*
 * Binds the help tabs and tracks one selected index. The selected tab is drawn bold and dark with
 * a visible underline, the others normal and lighter. A tap moves the selection, rebinds only the
 * old and new tabs, and then reports the new index and item to the listener set through
 * setOnItemClickListener.
 */
package com.calvera.medical.HelpCenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;

import java.util.List;

public class HelpHorizontalAdapter extends RecyclerView.Adapter<HelpHorizontalAdapter.MyHolder> {
    private Context context;
    private List<HelpBean.DataDTO.ChildDTO> list;
    /**
     * Starts at 0 so the first tab is highlighted before any tap, matching the content the
     * activity loads by default.
     */
    private int selectedPosition = 0; // 默认选中第一个tab

    // 添加点击监听器
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, HelpBean.DataDTO.ChildDTO item);
    }

    public HelpHorizontalAdapter(Context context, List<HelpBean.DataDTO.ChildDTO> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_item_tab, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") int position) {
        HelpBean.DataDTO.ChildDTO item = list.get(position);

        // 设置tab文字
        holder.tv_tab.setText(item.getTitle());

        // 设置选中状态
        if (position == selectedPosition) {
            // 选中状态
            holder.underline.setVisibility(View.VISIBLE);
            holder.tv_tab.setTypeface(null, Typeface.BOLD); // 文字加粗
            holder.tv_tab.setTextColor(Color.parseColor("#333333")); // 深色文字
        } else {
            // 未选中状态
            holder.underline.setVisibility(View.INVISIBLE);
            holder.tv_tab.setTypeface(null, Typeface.NORMAL); // 文字正常
            holder.tv_tab.setTextColor(Color.parseColor("#666666")); // 浅色文字
        }

        // 设置点击事件
        holder.help_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int oldPosition = selectedPosition;
                // The holder's position is read at click time rather than the bound position,
                // which can be stale once items have moved.
                selectedPosition = holder.getAdapterPosition();

                // 更新旧的选中项
                notifyItemChanged(oldPosition);
                // 更新新的选中项
                notifyItemChanged(selectedPosition);

                // 回调点击事件
                if (onItemClickListener != null) {
                    // The listener is optional; with none set, the tab still changes its look.
                    onItemClickListener.onItemClick(selectedPosition, list.get(selectedPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // 设置选中位置的方法
    public void setSelectedPosition(int position) {
        // Moves the highlight from code with the same two rebinds as a tap, but never calls the
        // listener, so the caller must update any content tied to the tab.
        int oldPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
    }

    // 获取当前选中位置
    public int getSelectedPosition() {
        return selectedPosition;
    }

    // 设置点击监听器
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_tab;
        private View underline;
        private LinearLayout help_linear;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_tab = itemView.findViewById(R.id.tv_tab);
            underline = itemView.findViewById(R.id.underline);
            help_linear = itemView.findViewById(R.id.help_linear);
        }
    }
}
