/*
 * Adds a title bar of left, center and right text views on top of BaseActivity. Both
 * setContentView overrides inflate the content first and then run init, which looks the bar views
 * up by id, wires the left view to the back handler and labels it from an intent extra. Until then
 * the view fields are null, and most setters below silently do nothing. Subclasses can override
 * the onCreate*View hooks and onBackEvent, and use the setters to change text, listeners and
 * visibility.
 */
package com.calvera.medical.activity.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvera.medical.R;
import com.calvera.medical.utils.SystemUtil;

public class DecorTitleActivity extends BaseActivity {

	public static final String EXTRAS_LEFT_VIEW_NAME = "leftViewName";

	protected ViewGroup vg;
	protected TextView leftView;
	protected TextView centerView;
	protected TextView rightViewText;
	protected TextView rightViewShareText;

	/**
	 * Shared by the left view and by setLeftButton when it gets a null listener, so both routes
	 * end in the overridable onBackEvent.
	 */
	protected View.OnClickListener mBackListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onBackEvent();
		}
	};

	@SuppressLint("InlinedApi")
	private void init(Intent intent) {
		// Order matters here: leftView must be looked up before setLeftViewName writes its label.
		onCreateLeftView();
		onCreateCenterView();
		onCreateRightView();
		setLeftViewName(intent);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * Sizes the right view to a 35 by 35 dp square, converted to pixels for the screen density.
	 * There is no null check, so call it only after setContentView has found rightViewText.
	 */
	protected void initRightText(String txt, View.OnClickListener onClickListener) {

		ViewGroup.LayoutParams lp = rightViewText.getLayoutParams();
		lp.height = SystemUtil.dip2px(this, 35.0F);
		lp.width = SystemUtil.dip2px(this, 35.0F);
		rightViewText.setText(txt);
		rightViewText.setOnClickListener(onClickListener);
	}

	public View onCreateCenterView() {
		centerView = (TextView) findViewById(R.id.main_title_mid);
		if(centerView != null) {
			centerView.setSelected(true);
			return centerView;
		}
		return null;
	}

	public View onCreateLeftView() {
		leftView = (TextView) findViewById(R.id.main_title_left);
		if (leftView != null) {
			leftView.setOnClickListener(mBackListener);
			return leftView;
		}
		return null;
	}

	/**
	 * Returns only the text view; the share view is kept in its field for setRightShareButton.
	 */
	public View onCreateRightView() {
		rightViewText = (TextView) findViewById(R.id.main_title_right);
		rightViewShareText = (TextView) findViewById(R.id.main_title_right_share);
		return rightViewText;
	}

	/**
	 * Default back action finishes the activity; the click listener ignores the returned value.
	 */
	public boolean onBackEvent() {
		finish();
		return false;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);

		init(getIntent());
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);

		init(getIntent());
	}

	/**
	 * Does nothing unless init found the left view.
	 */
	public void setLeftButton(int resId, View.OnClickListener listener) {
		if (leftView != null) {
			leftView.setVisibility(View.GONE);
			leftView = (TextView) findViewById(R.id.main_title_left);
			leftView.setVisibility(View.VISIBLE);
			leftView.setText(resId);
			if (listener == null) {
				leftView.setOnClickListener(mBackListener);
			} else {
				leftView.setOnClickListener(listener);
			}
		}
	}

	/**
	 * The label is the leftViewName string extra, or an empty string when the intent, its extras
	 * or that extra is missing.
	 */
	protected void setLeftViewName(Intent intent) {
		if (leftView != null && leftView instanceof TextView) {
			((TextView) leftView).setText((intent != null
					&& intent.getExtras() != null && intent.getExtras()
					.getString(EXTRAS_LEFT_VIEW_NAME) != null) ? intent
					.getExtras().getString(EXTRAS_LEFT_VIEW_NAME) : "");
		}
	}

	/*
	 * 隐藏rightView
	 */
	public void resetRightButton() {
		if (rightViewText != null) {
			rightViewText.setVisibility(View.GONE);
		}
	}

	public void resumeRightButton() {
		if (rightViewText != null) {
			rightViewText.setVisibility(View.VISIBLE);
		}
	}

	public void setRightButton(int resId, View.OnClickListener listener) {
		if (rightViewText != null) {
			rightViewText.setVisibility(View.VISIBLE);
			rightViewText.setText(resId);
			rightViewText.setEnabled(true);
			if (listener != null) {
				rightViewText.setOnClickListener(listener);
			}
		}
	}

	/**
	 * Here resId is applied as the background drawable, not as text.
	 */
	public void setRightShareButton(int resId, View.OnClickListener listener) {
		if (rightViewShareText != null) {
			rightViewShareText.setVisibility(View.VISIBLE);
			rightViewShareText.setBackgroundResource(resId);
			rightViewShareText.setEnabled(true);
			if (listener != null) {
				rightViewShareText.setOnClickListener(listener);
			}
		}
	}

	/**
	 * Shows the text disabled, so clicks do not fire. colorId is passed straight to setTextColor
	 * as a color value.
	 */
	public void setRightButton(int textId, int colorId) {
		if (rightViewText != null) {
			rightViewText.setVisibility(View.VISIBLE);
			rightViewText.setText(textId);
			rightViewText.setTextColor(colorId);
			rightViewText.setEnabled(false);
		}
	}

	/**
	 * Goes through setTitle(CharSequence), which writes only to the center view and never calls
	 * the platform setTitle, so before setContentView it has no effect.
	 */
	@Override
	public void setTitle(int resId) {
		setTitle(getString(resId));
	}

	public void setTitle(int resId, View.OnClickListener listener) {
		setTitle(getString(resId));
		if (centerView != null && listener != null) {
			centerView.setOnClickListener(listener);
		}
	}

	@Override
	public void setTitle(CharSequence text) {
		if (centerView != null && centerView instanceof TextView) {
			((TextView) centerView).setText(text);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
