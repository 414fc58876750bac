/*
 * Stand-in for the maker's base SDK (bafenyilib): the base activity of every screen. Not served
 * by any registry here; this keeps only the members the app calls.
 */
package com.raldator.zh.bafenyilib.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BFYBaseActivity extends AppCompatActivity {

    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    public abstract int getBaseLayout();

    public abstract void onPrepareCreate();

    public abstract void initBaseView(@Nullable Bundle savedInstanceState);

    public abstract void initAnylayerShow();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBaseLayout());
        onPrepareCreate();
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    /** White status bar with dark icons. */
    public void setBarForWhite() {
        getWindow().setStatusBarColor(0xFFFFFFFF);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Black status bar with light icons. */
    public void setBarForBlack() {
        getWindow().setStatusBarColor(0xFF000000);
        getWindow().getDecorView().setSystemUiVisibility(0);
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /** Whether the swipe-from-the-edge gesture may close the screen. */
    public static class SwipeBackLayout {
        public boolean enableGesture = true;

        public void setEnableGesture(boolean enable) {
            enableGesture = enable;
        }
    }
}
