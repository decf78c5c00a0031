package com.android.swipemenulistview;

import android.widget.BaseAdapter;

/**
 * Base adapter for a swipe-able ListView. Subclasses may disable swiping for
 * individual positions.
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {
    /**
     * Every row can be swiped by default; override this to return false for rows that must not
     * open a menu.
     */
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
