/*
 * Shrinks and restores the height of ViewPager2 pages tagged "fragment2" as they scroll, from full
 * height at the centre down to zero one page away. A weak map caches each page's first measured
 * height so the full value survives the shrinking, without keeping detached pages alive.
 */
package com.calvera.medical.Free;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class HeightPageTransformer implements ViewPager2.PageTransformer {
    private final Map<View, Float> originalHeights = new WeakHashMap<>();

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (page.getTag() == null||!page.getTag().equals("fragment2")) {
            return;
        }
        //最小高
        float minHeight = 0f;
        //最大高
        Float stored = originalHeights.get(page);
        // The height is cached only once and only when positive, because the layout height set
        // below would otherwise become the next maximum and shrink the page further on every
        // frame.
        if (stored == null && page.getHeight() > 0) {
            stored = (float) page.getHeight();
            originalHeights.put(page, stored);
        }
        float maxHeight = stored != null ? stored : page.getHeight();

        //设置动画效果
        if (position < 0) {
            //左滑。position从0 -> -1
            page.getLayoutParams().height = (int) (minHeight + (maxHeight - minHeight) * (position + 1f));
            page.requestLayout();

        } else if (position > 0) {
            //右滑。position:0->1
            page.getLayoutParams().height = (int) (minHeight + (maxHeight - minHeight) * (1f - position));
            page.requestLayout();

        } else {
            //position == 0
            page.getLayoutParams().height = (int) maxHeight;
            page.requestLayout();
        }
    }
}
