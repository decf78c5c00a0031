/*
 * Grid layout manager whose span lookup gives each search-history chip as many columns as its
 * measured text width needs, so long queries take wider cells in the same row flow.
 */
package com.calvera.medical.LearningCenter.SearchLearn;

import android.content.Context;
import android.graphics.Paint;

import androidx.recyclerview.widget.GridLayoutManager;

import com.calvera.medical.R;

import java.util.List;

public class DynamicGridLayoutManager extends GridLayoutManager {
    /**
     * Same list object as the activity and adapter, so span sizes follow records added or removed
     * there.
     */
    private final List<SearchRecord> searchRecords;
    private final Paint textPaint;

    public DynamicGridLayoutManager(Context context, int spanCount, List<SearchRecord> searchRecords) {
        super(context, spanCount);
        this.searchRecords = searchRecords;
        // 初始化一个Paint对象用于测量字符串的宽度
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.dp_10));
        // 设置动态逻辑，用于计算每个记录应该占用的列数
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position >= 0 && position < searchRecords.size()) {
                    String record = searchRecords.get(position).getRecord();
                    // 计算这条记录的宽度除以每列的平均宽度，得到的就是它应该占用的列数
                    int maxWidth = getWidth() - getPaddingStart() - getPaddingEnd();
                    float itemWidth = textPaint.measureText(record) + 20; // 加上padding的固定值，这里为20
                    int spanCount = getSpanCount();
                    int averageItemWidth = maxWidth / spanCount;
                    int spanSize = (int) Math.ceil(itemWidth / averageItemWidth); // 向上取整计算spanSize
                    // 确保spanSize不小于1，也不超过spanCount
                    return Math.min(Math.max(spanSize, 1), spanCount);
                } else {
                    return 1; // 如果索引无效，默认为1
                }
            }
        });
    }
}
