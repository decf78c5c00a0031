/*
 * Stand-in for com.yanzhenjie:recyclerview-swipe 1.1.4 (served only against the old support
 * library, not AndroidX): the row wrapper that holds the row's own view and its left/right
 * menus. A horizontal drag opens the menu on the side the row moves away from; the opposite drag,
 * or closeMenu(), hides it again. The menu is shown over the row's edge, without sliding.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SwipeMenuLayout extends FrameLayout {
    private final int mTouchSlop;
    private final LinearLayout mLeftMenuView;
    private final LinearLayout mRightMenuView;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public SwipeMenuLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLeftMenuView = newMenuView(context, Gravity.START);
        mRightMenuView = newMenuView(context, Gravity.END);
    }

    private LinearLayout newMenuView(Context context, int gravity) {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        menu.setVisibility(GONE);
        menu.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, gravity | Gravity.CENTER_VERTICAL));
        return menu;
    }

    void setContentView(View content) {
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        int width = lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(new RecyclerView.LayoutParams(width, height));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT : height));
        addView(mLeftMenuView);
        addView(mRightMenuView);
    }

    void setMenus(SwipeMenu left, SwipeMenu right, SwipeMenuItemClickListener listener,
                  RecyclerView.ViewHolder holder) {
        fillMenu(mLeftMenuView, left, SwipeMenuRecyclerView.LEFT_DIRECTION, listener, holder);
        fillMenu(mRightMenuView, right, SwipeMenuRecyclerView.RIGHT_DIRECTION, listener, holder);
    }

    private void fillMenu(LinearLayout menuView, SwipeMenu menu, final int direction,
                          final SwipeMenuItemClickListener listener, final RecyclerView.ViewHolder holder) {
        menuView.removeAllViews();
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getText());
            if (item.getTextColor() != 0) {
                button.setTextColor(item.getTextColor());
            }
            if (item.getTextSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
            }
            if (item.getImage() != null) {
                button.setCompoundDrawablesWithIntrinsicBounds(null, item.getImage(), null, null);
            }
            button.setBackground(item.getBackground());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(item.getWidth(), item.getHeight());
            lp.weight = item.getWeight();
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(new SwipeMenuBridge(SwipeMenuLayout.this, direction, index,
                                holder.getAdapterPosition()));
                    }
                }
            });
            menuView.addView(button, lp);
        }
    }

    public boolean hasLeftMenu() {
        return mLeftMenuView.getChildCount() > 0;
    }

    public boolean hasRightMenu() {
        return mRightMenuView.getChildCount() > 0;
    }

    public boolean isMenuOpen() {
        return mLeftMenuView.getVisibility() == VISIBLE || mRightMenuView.getVisibility() == VISIBLE;
    }

    public void smoothOpenLeftMenu() {
        if (hasLeftMenu()) {
            mRightMenuView.setVisibility(GONE);
            mLeftMenuView.setVisibility(VISIBLE);
        }
    }

    public void smoothOpenRightMenu() {
        if (hasRightMenu()) {
            mLeftMenuView.setVisibility(GONE);
            mRightMenuView.setVisibility(VISIBLE);
        }
    }

    public void smoothCloseMenu() {
        mLeftMenuView.setVisibility(GONE);
        mRightMenuView.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (handleDrag(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                handleDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag that already toggled a menu consumes the lift here, with no settling
                // step, since the change was made at the slop crossing.
                if (mDragging) {
                    mDragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev) || mDragging;
    }

    private boolean handleDrag(MotionEvent ev) {
        if (mDragging) {
            return true;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // The menu opens or closes as soon as a horizontal move passes the touch slop, and the row
        // itself never follows the finger, whereas the library tracks the drag and settles open or
        // closed when the finger lifts.
        if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        if (dx < 0) {
            if (mLeftMenuView.getVisibility() == VISIBLE) {
                smoothCloseMenu();
            } else if (hasRightMenu()) {
                smoothOpenRightMenu();
            } else {
                return false;
            }
        } else {
            if (mRightMenuView.getVisibility() == VISIBLE) {
                smoothCloseMenu();
            } else if (hasLeftMenu()) {
                smoothOpenLeftMenu();
            } else {
                return false;
            }
        }
        mDragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
