/*
 * Stand-in for com.yanzhenjie:recyclerview-swipe 1.1.4 (served only against the old support
 * library, not AndroidX): handed to the click listener: which row and item were tapped, and a way to close the menu.
 */
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {
    private final SwipeMenuLayout mSwipeMenuLayout;
    private final int mDirection;
    private final int mPosition;
    private final int mAdapterPosition;

    SwipeMenuBridge(SwipeMenuLayout layout, int direction, int position, int adapterPosition) {
        mSwipeMenuLayout = layout;
        mDirection = direction;
        mPosition = position;
        mAdapterPosition = adapterPosition;
    }

    /** SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION. */
    public int getDirection() {
        return mDirection;
    }

    /** Index of the tapped item inside its menu. */
    public int getPosition() {
        return mPosition;
    }

    /** Adapter position of the row whose menu was tapped. */
    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    public void closeMenu() {
        mSwipeMenuLayout.smoothCloseMenu();
    }
}
