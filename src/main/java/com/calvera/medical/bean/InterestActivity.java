/*
 * Settings screen with a single switch whose state is stored in MMKV under the key "Change": "0"
 * when checked and "1" when unchecked. init binds the views, colours the status bar white, wires
 * the back button and installs the switch listener. It then loads the stored value into
 * MyApplication.Interest and sets the switch from it.
 */
package com.calvera.medical.bean;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.githang.statusbar.StatusBarCompat;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;

//设置里面的选择页面
public class InterestActivity extends BaseActivity {

    private LinearLayout bottom_to_interest;
    private SwitchButton interest_button;
    private ImageView interest_back;

    @Override
    protected int setLayoutResID() {
       return R.layout.interest_activity;
    }

    @Override
    protected void init() {
        initView();
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        initView();
        initOnclick();
        // The listener is set before the stored state is restored below, so the restoring
        // setChecked call can fire it. The listener then writes the same value straight back.
        interest_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    // The value is inverted: checked is stored as "0", not "1".
                    MmkvUtils.mInstance.setValues("Change", "0");
                } else {
                    MmkvUtils.mInstance.setValues("Change", "1");
                }
            }
        });
        //初始化先判断是否是开启
        MyApplication.Interest = MmkvUtils.mInstance.getValues("Change");
        // If nothing was ever saved, or the value is neither "0" nor "1", the switch keeps its
        // layout default and nothing is written.
        if (MyApplication.Interest != null) {
            if (MyApplication.Interest.equals("1")) {
                interest_button.setChecked(false);
            } else {
                if (MyApplication.Interest.equals("0")) {
                    interest_button.setChecked(true);
                }
            }
        }
    }

    private void initOnclick() {
        interest_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen only; the stored value was already written by the switch
                // listener.
                finish();
            }
        });
    }

    private void initView() {
        bottom_to_interest = findViewById(R.id.bottom_to_interest);
        interest_button = findViewById(R.id.interest_button);
        interest_back = findViewById(R.id.interest_back);
    }
}
