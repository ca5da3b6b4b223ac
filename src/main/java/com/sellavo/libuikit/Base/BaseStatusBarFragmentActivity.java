/*
 * Activity base that restyles the status bar through ImmersionBar on every onStart. By default the
 * bar is transparent with dark icons. When isStatusBarViewEnabled returns true, the style is
 * applied to view_common_status_bar, which the layout must then contain or initStatusBar throws.
 */
package com.sellavo.libuikit.Base;

import android.view.View;

import androidx.annotation.LayoutRes;

import com.gyf.immersionbar.ImmersionBar;

import com.sellavo.libuikit.R;

/**
 * 公用的Activity基类
 */
public class BaseStatusBarFragmentActivity extends LanguageActivity {


    public ImmersionBar immersionBar;
    public View statusBarView;

    public void initStatusBar() {
        immersionBar = ImmersionBar.with(this);
        //需要设置到view_common_status_bar上时
        if (isStatusBarViewEnabled()) {
            statusBarView = findViewById(R.id.view_common_status_bar);
            if (statusBarView == null) {
                throw new NullPointerException("请在activity布局中顶部增加@layout/common_toolbar_layout");
            }
            immersionBar.statusBarView(statusBarView).statusBarDarkFont(true, 0.2f).init();
        } else {
            immersionBar.transparentStatusBar().statusBarDarkFont(true).init();
        }

    }

    @Override
    public void onDestroy() {
        // ImmersionBar 3.x releases itself when the activity is destroyed (it has no destroy()).
        immersionBar = null;
        super.onDestroy();
    }

    /**
     * 是否使用view_common_status_bar
     */
    public boolean isStatusBarViewEnabled() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Unlike BaseActivity there is no check for an existing bar, so a new ImmersionBar is
        // built on every start.
        initStatusBar();

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);


    }
}
