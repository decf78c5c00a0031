/*
 * Shows a font-size picker as an AlertDialog whose content is a slider above three labels.
 * newInstance stores the callback in a field, onCreateDialog inflates the layout, and initViews
 * wires the slider to the labels. When the user drags the slider, the label at the slider's
 * integer index turns blue and the others turn grey, and the listener, if set, receives that
 * index.
 */
package com.calvera.medical.QuestionSugar.PageSetting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.slider.Slider;
import com.calvera.medical.R;

public class FontSizeSettingDialog extends DialogFragment {
    private OnFontSizeSelectedListener listener;
    private View rootView;

    public static FontSizeSettingDialog newInstance(OnFontSizeSelectedListener listener) {
        FontSizeSettingDialog dialog = new FontSizeSettingDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // A null parent is passed because the AlertDialog provides the container once setView is
        // called.
        rootView = inflater.inflate(R.layout.dialog_font_size_slider, null);
        initViews(rootView);
        builder.setView(rootView);

        return builder.create();
    }

    private void initViews(View view) {
        Slider slider = view.findViewById(R.id.font_size_slider);
        TextView tvStandard = view.findViewById(R.id.tv_standard);
        TextView tvLarge = view.findViewById(R.id.tv_large);
        TextView tvExtraLarge = view.findViewById(R.id.tv_extra_large);


        // 初始化标签颜色
        updateLabelColors(slider.getValue(), tvStandard, tvLarge, tvExtraLarge);


// 设置自定义滑块样式
        slider.setCustomThumbDrawable(R.drawable.circle_indicator);


        // 滑块值改变时更新颜色和通知监听器
        slider.addOnChangeListener(new Slider.OnChangeListener() {
            @Override
            public void onValueChange(Slider slider, float value, boolean fromUser) {
                // Only user drags recolor the labels and notify the listener; a value set from
                // code does neither.
                if (fromUser) {
                    updateLabelColors(value, tvStandard, tvLarge, tvExtraLarge);
                    // With no listener, the labels still recolor but the choice goes nowhere.
                    if (listener != null) {
                        // The float is truncated, so 2.0f is reported as 2, and a value such as
                        // 1.7f would also become 1.
                        listener.onFontSizeSelected((int) value); // 0, 1, 2
                    }
                }
            }
        });
    }

    // 更新标签颜色：选中#3F51B5，未选中#999999
    private void updateLabelColors(float selectedIndex, TextView... labels) {
        int selectedColor = 0xFF3F51B5;

        // 未选中标签设置为#999999
        int unselectedColor = 0xFF999999;

        // Every label is reset to grey first, so only one label is blue after a change.
        for (TextView label : labels) {
            label.setTextColor(unselectedColor);
        }
        int index = (int) selectedIndex;
        // If the index falls outside the labels, for example 3 with three labels, every label
        // stays grey and nothing is thrown. Index 2 with the varargs order used here colors
        // tvExtraLarge.
        if (index >= 0 && index < labels.length) {
            labels[index].setTextColor(selectedColor);
        }
    }

    public interface OnFontSizeSelectedListener {
        void onFontSizeSelected(int fontSize); // 0:标准, 1:大, 2:特大
    }
}
