/*
 * Contract for building a row view from an ID, shaped like the adapter getView method.
 */
package com.calvera.medical.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface IGetView {
	public View getView(int ID, View convertView, ViewGroup parent);
}
