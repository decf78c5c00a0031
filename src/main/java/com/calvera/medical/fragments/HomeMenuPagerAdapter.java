/*
 * Splits a flat menu list into pages of at most four entries when the adapter is built, and shows
 * each page as one item with four fixed slots. Slots with no entry are hidden but keep their
 * space. Taps are forwarded to the listener that is set at the moment of the tap. The pages never
 * change after the constructor.
 */
package com.calvera.medical.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页菜单横向翻页适配器
 * 将平铺列表均分为每页 4 个图标的横向翻页展示
 */
public class HomeMenuPagerAdapter extends RecyclerView.Adapter<HomeMenuPagerAdapter.PageViewHolder> {

    /**
     * This value must match the four container IDs looked up in onBindViewHolder.
     */
    private static final int PAGE_SIZE = 4;
    private List<List<MenuData>> mPages = new ArrayList<>();
    private OnMenuItemClickListener mListener;

    public interface OnMenuItemClickListener {
        void onItemClick(MenuData data);
    }

    /**
     * The listener can be set after binding, because each slot's click handler reads mListener
     * only when the tap happens.
     */
    public void setOnItemClickListener(OnMenuItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * A null or empty list leaves zero pages. Ten entries give pages covering [0,4), [4,8) and
     * [8,10), holding 4, 4 and 2 entries. Each page is a subList view backed by allData.
     */
    public HomeMenuPagerAdapter(List<MenuData> allData) {
        if (allData == null || allData.isEmpty()) {
            return;
        }
        // 按量拆解按页填入一组 4 图标的计算操作
        for (int i = 0; i < allData.size(); i += PAGE_SIZE) {
            int end = Math.min(i + PAGE_SIZE, allData.size());
            mPages.add(allData.subList(i, end));
        }
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_page, parent, false);
        return new PageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        List<MenuData> currentPageList = mPages.get(position);

        View[] containers = new View[] {
                holder.itemView.findViewById(R.id.container_0),
                holder.itemView.findViewById(R.id.container_1),
                holder.itemView.findViewById(R.id.container_2),
                holder.itemView.findViewById(R.id.container_3)
        };

        for (int i = 0; i < containers.length; i++) {
            View c = containers[i];
            ImageView ivIcon = c.findViewById(R.id.iv_icon);
            TextView tvTitle = c.findViewById(R.id.tv_title);

            // On a last page with 2 entries, slots 0 and 1 are filled and slots 2 and 3 become
            // invisible.
            if (i < currentPageList.size()) {
                // 该位置当前有需要渲染的数据时才显示内容
                c.setVisibility(View.VISIBLE);
                MenuData data = currentPageList.get(i);
                ivIcon.setImageResource(data.getIconRes());
                tvTitle.setText(data.getTitle());
                // The handler captures the entry bound at this position, and is replaced each time
                // the holder is rebound.
                c.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onItemClick(data);
                    }
                });
            } else {
                // 空位设为不可见但保留占位，保持行列等宽一致
                c.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns the number of pages, not the number of menu entries.
     */
    @Override
    public int getItemCount() {
        return mPages.size();
    }

    static class PageViewHolder extends RecyclerView.ViewHolder {
        public PageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
