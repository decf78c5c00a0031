package com.calvera.medical.utils;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/** The screens' base: shows setLayoutResID's layout, binds its views, then runs init. */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int setLayoutResID();

    protected abstract void init();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutResID());
        ButterKnife.bind(this);
        init();
    }
}
