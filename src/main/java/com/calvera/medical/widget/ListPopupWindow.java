package com.calvera.medical.widget;

import android.content.Context;

/**
 * The drop-down list of the paper screen's fill-in questions: the platform's ListPopupWindow
 * (anchor, adapter, modal, item clicks, dismiss listener).
 */
public class ListPopupWindow extends android.widget.ListPopupWindow {

	public ListPopupWindow(Context context) {
		super(context);
	}
}
