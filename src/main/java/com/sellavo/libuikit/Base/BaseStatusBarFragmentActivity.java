package com.sellavo.libuikit.Base;

import android.view.View;

import androidx.annotation.LayoutRes;

import c.g.a.f_2;

import com.sellavo.libuikit.R;

/**
 * 公用的Activity基类
 */
public class BaseStatusBarFragmentActivity extends LanguageActivity {


    public f_2 immersionBar;
    public View statusBarView;

    /**
     * Runs on every onStart and rebuilds immersionBar each time; the status bar view is required
     * only when isStatusBarViewEnabled is true.
     */
    public void initStatusBar() {
        immersionBar = f_2.h(this);
        //需要设置到view_common_status_bar上时
        if (isStatusBarViewEnabled()) {
            statusBarView = findViewById(R.id.view_common_status_bar);
            if (statusBarView == null) {
                throw new NullPointerException("请在activity布局中顶部增加@layout/common_toolbar_layout");
            }
            immersionBar.c(statusBarView).a(true, 0.2f).c();
        } else {
            immersionBar.h().h(true).c();
        }

    }

    @Override
    public void onDestroy() {
        if (null != immersionBar) {
            immersionBar.a();
        }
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
        initStatusBar();

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);


    }
}
