/*
 * Stand-in for daimajia's AndroidSwipeLayout BaseSwipeAdapter (library not served): a BaseAdapter
 * that makes a row with generateView once and binds it with fillValues each time.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

public abstract class BaseSwipeAdapter extends BaseAdapter {
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        } else {
            View swipe = v.findViewById(getSwipeLayoutResourceId(position));
            if (swipe instanceof SwipeLayout) {
                ((SwipeLayout) swipe).close(false);
            }
        }
        fillValues(position, v);
        return v;
    }
}
