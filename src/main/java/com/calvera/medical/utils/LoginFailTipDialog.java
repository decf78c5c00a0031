/*
 * Centered tip dialog for a failed login that shows the given message, or a default one, and
 * closes from its confirm button; both constructors share init, the second adding a theme.
 */
package com.calvera.medical.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvera.medical.R;

public class LoginFailTipDialog extends Dialog {

    public LoginFailTipDialog(Context context, String message) {
        super(context);
        init(message);
    }

    public LoginFailTipDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        init(message);
    }

    private void init(String message) {
        // The back key can close it, but a tap outside cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_login_fail_tip, null);
        setContentView(contentView);

        Window window = getWindow();
        if (window != null) {
            // Sizes the window to its content and centers it; the transparent background leaves
            // only the layout's own drawing visible.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView tvTitle = contentView.findViewById(R.id.dialog_login_fail_title);
        if (tvTitle != null) {
            // Null or blank messages fall back to the default title; others are trimmed, so "
            // timeout " shows as "timeout".
            tvTitle.setText(
                    message == null || message.trim().isEmpty()
                            ? "登录失败"
                            : message.trim()
            );
        }

        TextView tvConfirm = contentView.findViewById(R.id.dialog_login_fail_confirm);
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(v -> dismiss());
        }
    }
}
