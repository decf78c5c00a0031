/*
 * "Mine" tab fragment that only supplies the frg_mine layout. initView and initData are empty, so
 * no views are bound and no data is loaded.
 */
package com.calvera.medical.HongXiQuestion.Entry.fragment;

import android.view.View;

import com.calvera.medical.R;
import com.calvera.medical.utils.BaseFragment;

/**
 * 我的 Fragment
 */
public class MineFragment extends BaseFragment {

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResID() {
        return R.layout.frg_mine;
    }
}
