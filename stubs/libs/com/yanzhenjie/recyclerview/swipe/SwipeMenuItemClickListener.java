/*
 * Stand-in for com.yanzhenjie:recyclerview-swipe 1.1.4 (served only against the old support
 * library, not AndroidX): told when a menu item of a row is tapped.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
