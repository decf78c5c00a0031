package com.garvelix.mvvm.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garvelix.annotation.StatusBar;
import com.garvelix.mvvm.controller.LoadingViewController;
import com.garvelix.mvvm.controller.StatusBarController;
import com.garvelix.mvvm.databinding.MvvmActivityBaseBinding;
import com.garvelix.mvvm.entity.StatusBarParam;
import com.garvelix.mvvm.ksp.interfaces.ActivityCompiler;

/**
 * Base of every page: sets the base layout (title-bar stub, content frame, loading overlay), puts
 * the page's own view into the content frame, then lets the page's generated
 * {@code <Activity>_Compiler} wire the loading, title-bar and status-bar controllers. A page
 * without a _Compiler gets them from its {@link StatusBar} annotation.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private MvvmActivityBaseBinding rootBanding;
    private LoadingViewController loadingViewController;
    private StatusBarController statusBarController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        screenOrientation();
        super.onCreate(savedInstanceState);
        rootBanding = MvvmActivityBaseBinding.inflate(LayoutInflater.from(this));
        setContentView(rootBanding.getRoot());
        View body = createBodyView(LayoutInflater.from(this), rootBanding.mvvmContentFl);
        if (body != null) {
            rootBanding.mvvmContentFl.addView(body, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        injectCompiler();
    }

    /** The page's own view, placed in the content frame; null for none. */
    @Nullable
    protected View createBodyView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return null;
    }

    private void injectCompiler() {
        ActivityCompiler compiler = null;
        try {
            Class<?> c = Class.forName(getClass().getName() + "_Compiler");
            compiler = (ActivityCompiler) c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException ignored) {
            // no generated compiler for this page
        }
        if (compiler != null) {
            compiler.inject(this);
            return;
        }
        initLoadingViewController(new LoadingViewController(this, rootBanding));
        StatusBar annotation = getClass().getAnnotation(StatusBar.class);
        StatusBarParam param = annotation == null ? null
                : new StatusBarParam(false, annotation.transparent(), annotation.enabled());
        StatusBarController controller = new StatusBarController(this, null, param);
        initStatusBarController(controller);
        controller.checkStatusBar();
    }

    @NonNull
    public MvvmActivityBaseBinding getRootBanding() {
        return rootBanding;
    }

    public void initLoadingViewController(@NonNull LoadingViewController controller) {
        loadingViewController = controller;
    }

    public void initStatusBarController(@NonNull StatusBarController controller) {
        statusBarController = controller;
    }

    @Nullable
    public LoadingViewController getLoadingViewController() {
        return loadingViewController;
    }

    public void showLoading() {
        if (loadingViewController != null) {
            loadingViewController.showLoading();
        }
    }

    public void hideLoading() {
        if (loadingViewController != null) {
            loadingViewController.hideLoading();
        }
    }

    /** Pages fix their orientation here; runs before the layout is set. */
    public void screenOrientation() {
    }

    public void closeActivity() {
        finish();
    }
}
