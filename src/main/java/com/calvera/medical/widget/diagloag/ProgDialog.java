/*
 * Builds the dialog's content in code: a horizontal row with a hidden ProgressBar and a TextView.
 * The row is set as the AlertDialog's view when the dialog is created. Each setter changes the
 * already-created dialog or its row views, so setters can be called in any order before or after
 * show().
 */
package com.calvera.medical.widget.diagloag;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The older generation's dialog: a title, a message (or a spinner with a progress message) and
 * an optional positive button, with chainable setters. getDialog() gives the Dialog itself (for
 * a DialogFragment); show() shows it.
 */
public class ProgDialog {

	/**
	 * This field is kept only to resolve the button text in setPositiveButton.
	 */
	private final Context mContext;
	private final AlertDialog mDialog;
	private final ProgressBar mProgress;
	private final TextView mMessage;

	public ProgDialog(Context context) {
		mContext = context;
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER_VERTICAL);
		// Sixteen dp converted to pixels, e.g. 32 px at density 2.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		content.setPadding(pad, pad, pad, pad);
		mProgress = new ProgressBar(context);
		// The spinner stays hidden until setProgressMessage is called, so a plain setMessage shows
		// text only.
		mProgress.setVisibility(View.GONE);
		content.addView(mProgress);
		mMessage = new TextView(context);
		// The left padding separates the text from the spinner when the spinner is visible.
		mMessage.setPadding(pad, 0, 0, 0);
		content.addView(mMessage);
		mDialog = new AlertDialog.Builder(context).setView(content).create();
	}

	public AlertDialog getDialog() {
		return mDialog;
	}

	public ProgDialog setTitle(int resId) {
		mDialog.setTitle(resId);
		return this;
	}

	public ProgDialog setTitle(String title) {
		mDialog.setTitle(title);
		return this;
	}

	public ProgDialog setMessage(int resId) {
		// This leaves the spinner's visibility as it is.
		mMessage.setText(resId);
		return this;
	}

	/** Shows the spinner beside the message. */
	public ProgDialog setProgressMessage(String message) {
		// No setter here hides the spinner again once it is shown.
		mProgress.setVisibility(View.VISIBLE);
		mMessage.setText(message);
		return this;
	}

	public ProgDialog setCancelable(boolean cancelable) {
		mDialog.setCancelable(cancelable);
		return this;
	}

	public ProgDialog setCanceledOnTouchOutside(boolean cancel) {
		mDialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ProgDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
		mDialog.setOnCancelListener(listener);
		return this;
	}

	public ProgDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		// The label comes from a string resource, resolved through the saved context.
		mDialog.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getString(textId), listener);
		return this;
	}

	public ProgDialog show() {
		mDialog.show();
		return this;
	}
}
