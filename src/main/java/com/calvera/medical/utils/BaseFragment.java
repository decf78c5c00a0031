package com.calvera.medical.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/** The fragments' base: inflates setLayoutResID's layout, binds it, then initView and initData. */
public abstract class BaseFragment extends Fragment {

    protected abstract int setLayoutResID();

    protected abstract void initView(View view);

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutResID(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }
}
