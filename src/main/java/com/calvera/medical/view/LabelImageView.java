package com.calvera.medical.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button whose art is missing: it shows its content description as its word, and so
 * shows and hides with it (the question page's submit, which the code shows for multiple choice).
 */
public class LabelImageView extends ImageView {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LabelImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
		mPaint.setColor(0xFF1E88E5);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getDrawable() == null && getContentDescription() != null) {
			float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
			canvas.drawText(getContentDescription().toString(), getWidth() / 2f, y, mPaint);
		}
	}
}
