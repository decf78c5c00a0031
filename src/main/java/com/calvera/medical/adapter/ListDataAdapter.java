/*
 * Leaves row building to an IGetView while it answers counts and items from the list it was given.
 * Instances come only from createAdapter.
 */
package com.calvera.medical.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of items whose rows come from an IGetView.
 */
public class ListDataAdapter<T> extends BaseAdapter {

	private final List<T> mData;
	private final IGetView mGetView;

	/**
	 * Private, so createAdapter is the only way in, and T is inferred from the list passed there.
	 */
	private ListDataAdapter(List<T> data, IGetView getView) {
		mData = data;
		mGetView = getView;
	}

	public static <T> ListDataAdapter<T> createAdapter(List<T> data, IGetView getView) {
		return new ListDataAdapter<T>(data, getView);
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Hands position, convertView and parent through unchanged, so view reuse is up to the
		// IGetView.
		return mGetView.getView(position, convertView, parent);
	}
}
