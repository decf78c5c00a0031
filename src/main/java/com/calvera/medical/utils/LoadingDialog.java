/*
 * Modal loading indicator with an optional message: the user cannot dismiss it, it fades and
 * scales in each time it is shown, and it ignores dismiss calls while hidden, so callers must
 * close it themselves.
 */
package com.calvera.medical.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.calvera.medical.R;

public class LoadingDialog extends Dialog {

    /**
     * Null if the inflated layout lacks the text id, in which case setMessage does nothing.
     */
    private final TextView tvText;

    public LoadingDialog(Context context) {
        this(context, "加载中...");
    }

    public LoadingDialog(Context context, String message) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        setContentView(view);

        tvText = view.findViewById(R.id.tv_loading_text);
        setMessage(message);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setDimAmount(0.4f);
        }

        // Neither the back key nor an outside tap closes it, so every show needs a matching
        // dismiss from code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        if (tvText == null) {
            return;
        }

        // Blank text hides the label entirely: null or "  " gives GONE and empty text, so no empty
        // line takes space.
        boolean hasText = message != null && !message.trim().isEmpty();
        tvText.setVisibility(hasText ? View.VISIBLE : View.GONE);
        tvText.setText(hasText ? message : "");
    }

    @Override
    public void show() {
        super.show();

        if (getWindow() == null || getWindow().getDecorView() == null) {
            return;
        }

        AnimationSet animationSet = new AnimationSet(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(250);

        // Grows from 80% to full size around its own center while fading in over the same 250 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.8f,
                1f,
                0.8f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        scaleAnimation.setDuration(250);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        // Animates the content view rather than the window, so the dim behind it appears at once.
        getWindow().findViewById(android.R.id.content).startAnimation(animationSet);
    }

    @Override
    public void dismiss() {
        // Guarding on isShowing turns repeated or early dismiss calls into no-ops.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
