/*
 * Adds spacing around grid cells whose span sizes vary, using the same span lookup as the layout
 * manager. For each item it replays span sizes from position 0 to find the row, spreads the
 * horizontal gap by span index, and records each row's height in a cache that onDrawOver clears on
 * every frame.
 */
package com.calvera.medical.LearningCenter.SearchLearn;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DynamicSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final GridLayoutManager.SpanSizeLookup spanSizeLookup;
    /**
     * Maps row index to measured height plus top offset; filled in getItemOffsets and emptied in
     * onDrawOver.
     */
    private final SparseIntArray rowHeights = new SparseIntArray();

    public DynamicSpacingItemDecoration(int spacing, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.spacing = spacing;
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        //无效位置时不设置间距
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();
        //行 和 列
        int[] rowAndColumn = calculateRow(position, spanCount);
        int row = rowAndColumn[0];
        int column = rowAndColumn[1];

        int spanSize = spanSizeLookup.getSpanSize(position);
        int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

        // 调整项目之间的间距
        outRect.left = (int) (spacing * (1f - spanIndex / (float) spanCount));
        outRect.right = (int) (spacing * ((spanIndex + spanSize) / (float) spanCount));
        // 调整顶部间距
        if (row == 0) {
            outRect.top = spacing;
        } else {
            int previousRowHeight = rowHeights.get(row - 1, 0);
            outRect.top = Math.max(spacing, spacing - previousRowHeight);
        }
        // 底部间距为0
        outRect.bottom = 0;

        // Height is read from the view as currently measured and keyed by row, so a later item in
        // the same row overwrites it.
        int rowHeight = view.getMeasuredHeight() + outRect.top;
        rowHeights.put(row, rowHeight);
    }

    /**
     * Returns {row, column} by replaying the span sizes of all earlier items, so each call costs
     * time linear in the position. When a row overflows, the item that did not fit starts the next
     * row and column restarts at its span size: spans 3 then 2 in 4 columns put position 1 on row
     * 1 and position 2 at row 1, column 2.
     */
    private int[] calculateRow(int position, int spanCount) {
        int row = 0;
        int column = 0;
        for (int i = 0; i <= position; i++) {
            if (i == position) {
                return new int[]{row, column};
            }
            int spanSize = spanSizeLookup.getSpanSize(i);
            column += spanSize;
            if (column >= spanCount) {
                row++;
                column = column == spanCount ? 0 : spanSize;
            }
        }
        return new int[]{row, column};
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 清除行高缓存以重新计算
        rowHeights.clear();
        super.onDrawOver(c, parent, state);
    }
}
