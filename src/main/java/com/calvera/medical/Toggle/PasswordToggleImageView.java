/*
 * Turns an image view into a show/hide button for a password field: each tap flips
 * isPasswordVisible, swaps the icon and switches the linked EditText between masked and plain
 * text. init sets the default icons, lets XML attributes override them, installs the tap listener
 * and shows the starting icon. The target field comes from one of two places. An XML id is looked
 * up in the parent each time the view attaches. A view passed to linkEditText is used directly.
 * updateIcon and updateEditTextTransformation both read the same flag, so they stay in step as
 * long as only togglePasswordVisibility changes it.
 */
package com.calvera.medical.Toggle;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import com.calvera.medical.R;

public class PasswordToggleImageView extends AppCompatImageView {

    /**
     * Starts false, so the first icon shown is iconInvisibleResId, and a field given to
     * linkEditText is masked until the first tap.
     */
    private boolean isPasswordVisible = false;
    private int iconVisibleResId;
    private int iconInvisibleResId;
    /**
     * Held as a plain View; the masking code only acts on it when it is an EditText, so null or
     * any other view changes only the icon.
     */
    private View linkedEditText; // 关联的目标输入框

    public PasswordToggleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public PasswordToggleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswordToggleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 初始化默认图标
        iconVisibleResId = R.mipmap.kejian;
        iconInvisibleResId = R.mipmap.bukejian;

        // 从XML属性中获取自定义图标（索引：0 隐藏图标，1 可见图标，2 关联输入框）
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordToggleImageView);
            // The styleable is read by raw index: 1 is the visible icon and 0 the hidden one. If
            // an attribute is absent, getResourceId returns the default passed in, so the built-in
            // mipmaps stay.
            iconVisibleResId = a.getResourceId(1, iconVisibleResId);
            iconInvisibleResId = a.getResourceId(0, iconInvisibleResId);
            // -1 marks "no target attribute", and then no attach listener is added.
            final int editTextId = a.getResourceId(2, -1);
            if (editTextId != -1) {
                // The lookup waits until the view is attached because getParent() has no parent to
                // return while the constructor runs. findViewById searches only the parent and its
                // descendants, so the target must be a sibling or lie below the parent.
                addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // 获取父布局并查找目标视图
                        View parent = (View) getParent();
                        linkedEditText = parent.findViewById(editTextId);
                    }
                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Clearing on detach also drops a view set through linkEditText. After a
                        // later attach, the reference is the XML target again, not the manually
                        // linked one.
                        linkedEditText = null;
                    }
                });
            }
            // The TypedArray is recycled only after all three values have been read; reading it
            // after recycle is not allowed.
            a.recycle();
        }

        // 设置初始图标
        updateIcon();

        // 添加点击监听
        setOnClickListener(v -> togglePasswordVisibility());
    }
    /**
     * Replaces whatever target is held now and applies the current state at once. With an XML
     * target, the next attach overwrites this reference.
     */
    public void linkEditText(View editText) {
        this.linkedEditText = editText;
        // 按当前可见性状态更新输入框
        updateEditTextTransformation();
    }

    private void togglePasswordVisibility() {
        isPasswordVisible = !isPasswordVisible;

        // 更新图标
        updateIcon();

        // 更新关联输入框的显示逻辑
        updateEditTextTransformation();
    }

    private void updateIcon() {
        setImageResource(isPasswordVisible ? iconVisibleResId : iconInvisibleResId);
    }

    private void updateEditTextTransformation() {
        if (linkedEditText instanceof EditText) {
            EditText editText = (EditText) linkedEditText;
            if (isPasswordVisible) {
                editText.setTransformationMethod(null); // 显示明文
            } else {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 隐藏密码
            }
            // 更新光标位置
            editText.setSelection(editText.getText().length());
        }
    }
}
