/*
 * Builds a centered dialog with a transparent window background from dialog_password_weak,
 * offering a modify button and a close icon. Both constructors call initDialog, so the layout and
 * click handlers are wired as soon as the dialog is created. The handlers read the listener fields
 * at click time, so the setters may be called any time before a click. Only the close icon
 * dismisses the dialog. The back key and outside touches also close it, but they bypass
 * cancelClickListener.
 */
package com.calvera.medical.RSALLogin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.calvera.medical.R;

public class PasswordWeakDialog extends Dialog {
    // 接口：定义按钮点击回调
    public interface OnModifyClickListener {
        void onModifyClick();
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    // 监听器实例
    private OnModifyClickListener modifyClickListener;
    private OnCancelClickListener cancelClickListener;

    // 公开的方法：设置点击监听器（供外部调用）
    public void setOnModifyClickListener(OnModifyClickListener listener) {
        this.modifyClickListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.cancelClickListener = listener;
    }

    public PasswordWeakDialog(@NonNull Context context) {
        super(context);
        initDialog();
    }

    public PasswordWeakDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initDialog();
    }

    private void initDialog() {
        // Closing through back or an outside touch cancels the dialog directly and never calls
        // onCancelClick.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // 加载布局并绑定点击事件
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_password_weak, null);
        setContentView(contentView);

        // 设置弹窗属性（居中显示）
        Window window = getWindow();
        // getWindow can return null, so sizing and background are applied only when a window
        // exists.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Wrapping both dimensions lets the inflated layout set the dialog's size instead of
            // the platform's default width.
            params.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度自适应内容
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER; // 居中显示
            window.setAttributes(params);

            // 设置背景透明（避免系统默认背景）
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // 点击事件回调
        Button modifyButton = contentView.findViewById(R.id.btn_modify);
        // The modify button only forwards the click and leaves the dialog open; the listener must
        // dismiss it if needed.
        modifyButton.setOnClickListener(v -> {
            if (modifyClickListener != null) {
                modifyClickListener.onModifyClick();
            }
        });

        ImageView cancelButton = contentView.findViewById(R.id.exit_password);
        cancelButton.setOnClickListener(v -> {
            if (cancelClickListener != null) {
                cancelClickListener.onCancelClick();
            }
            // dismiss runs after the callback, so the listener still sees the dialog showing and
            // the dialog closes even when no listener is set.
            dismiss();
        });

    }
}
