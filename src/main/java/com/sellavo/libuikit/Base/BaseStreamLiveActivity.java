/*
 * Activity base with the shared toolbar and an ImmersionBar status bar whose icon style is chosen
 * by darkStatusBar. setContentView binds the toolbar, title, subtitle and back-text views, makes
 * the toolbar the support action bar and shows the activity title in its own view. The first
 * onStart requires view_common_status_bar and builds the bar. Every onStart applies the hooks for
 * toolbar visibility, navigation icon and back-text button. onDestroy drops the bar and dismisses
 * the loading dialog.
 */
package com.sellavo.libuikit.Base;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.dialog.LoadingDialog;
import app.screen.util.SoftInputUtils;
import com.gyf.immersionbar.ImmersionBar;

import com.sellavo.libuikit.R;

/**
 * 公用的Activity基类
 * activity布局中顶部增加@layout/common_toolbar_layout,通过{@link #setSupportActionBar(Toolbar)}设置toolbar
 */
public class BaseStreamLiveActivity extends LanguageActivity {


    /**
     * 顶部标题
     */
    public AppCompatTextView titleView;
    /**
     * 顶部返回文字
     */
    public AppCompatTextView backView;
    public ImmersionBar immersionBar;
    public View statusBarView;
    /**
     * Null if the layout lacks app_common_toolbar_layout; the title, subtitle and back-text views
     * are then left null too.
     */
    public Toolbar toolbar;
    public AppCompatTextView subtitleView;
    //暗色状态栏
    public boolean darkStatusBar = true;

    /**
     * 设置状态栏颜色
     */
    public void setDarkStatusBar(boolean isDark) {
        this.darkStatusBar = isDark;
    }

    /**
     * 设置导航栏文字
     */
    public void setBackText(CharSequence back) {
        if (backView == null) {
            return;
        }
        // Null or empty text leaves the current back text as it is.
        if (!TextUtils.isEmpty(back)) {
            backView.setText(back);
        }
    }


    public void dismissLoadingDialog() {
        LoadingDialog.dismissLoading(this);
    }

    @Override
    public void finish() {
        SoftInputUtils.hideSoftInput(this);
        super.finish();
    }

    /**
     * 返回可设置的导航栏文字控件
     */
    public TextView getBackView() {
        return backView;
    }


    /**
     * 返回顶部布局
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * 副标题
     */
    public AppCompatTextView getSubtitleView() {
        return subtitleView;
    }

    /**
     * 获取标题控件
     */
    public AppCompatTextView getTitleView() {
        return titleView;
    }

    /**
     * 移除toolabr导航
     */
    public void clearToolbarNavigation() {
        Toolbar toolbar = getToolbar();
        if (toolbar == null) {
            return;
        }
        toolbar.setNavigationIcon(null);
        toolbar.setNavigationOnClickListener(null);
    }

    /**
     * 是否跳过导航点击事件
     */
    public boolean isBackListenerSkipped() {
        // Hook: true shows the back icon but sets no click listener on it, leaving that to the
        // subclass.
        return false;
    }

    public boolean isBackButtonVisible() {
        return false;
    }

    public boolean isToolbarVisible() {
        return true;
    }


    public void initStatusBar() {
        immersionBar = ImmersionBar.with(this);
        // Dark mode turns on ImmersionBar's keyboard handling with dark icons; light mode turns it
        // off and uses light icons.
        if (darkStatusBar) {
            immersionBar.statusBarView(statusBarView).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init();
        } else {
            immersionBar.statusBarView(statusBarView).keyboardEnable(false, 32).statusBarDarkFont(false, 0.2f).init();
        }


    }


    @Override
    public void onDestroy() {
        // ImmersionBar 3.x releases itself when the activity is destroyed (it has no destroy()).
        // Cleared so that a later onStart would build the status bar again instead of reusing a
        // released one.
        immersionBar = null;
        // Any loading dialog of this activity is closed before it is destroyed.
        dismissLoadingDialog();
        super.onDestroy();
    }

    public boolean isNavigationIconVisible() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Needed even without a toolbar: a layout missing this view makes every start throw.
        statusBarView = findViewById(R.id.view_common_status_bar);
        if (statusBarView == null) {
            throw new NullPointerException("请在activity布局中顶部增加@layout/common_toolbar_layout");
        }
        // Only the first start builds the bar; later starts keep the existing style.
        if (immersionBar == null) {
            initStatusBar();
        }

        // The toolbar, navigation and back-text hooks below need a toolbar; without one they are
        // skipped.
        if (getToolbar() == null) {
            return;
        }

        if (isToolbarVisible()) {
            if (toolbar.getVisibility() != View.VISIBLE) {
                toolbar.setVisibility(View.VISIBLE);
            }
        } else {
            if (toolbar.getVisibility() != View.GONE) {
                toolbar.setVisibility(View.GONE);
            }
        }

        // Hooks are read on each start, so a changed answer shows the next time the activity
        // starts.
        if (isNavigationIconVisible()) {
            setupNavigationIcon();
        } else {
            clearToolbarNavigation();
        }

        if (isBackButtonVisible()) {
            backView.setVisibility(View.VISIBLE);
            // Tapping the back text hides the keyboard and then goes back, the same as the
            // navigation icon.
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoftInputUtils.hideSoftInput(BaseStreamLiveActivity.this);
                    onBackPressed();
                }
            });
        } else {
            backView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置导航
     */
    public void setupNavigationIcon() {
        final Toolbar toolbar = getToolbar();
        if (toolbar == null) {
            return;
        }
        toolbar.setNavigationIcon(R.drawable.icon_back_black);
        if (isBackListenerSkipped()) {
            return;
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoftInputUtils.hideSoftInput(BaseStreamLiveActivity.this);
                onBackPressed();
            }
        });
    }

    public void showLoadingDialog() {
        LoadingDialog.showDefaultLoading(this);
    }


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Views are bound right after inflation so that onStart and the title setters can use
        // them.
        toolbar = findViewById(R.id.app_common_toolbar_layout);
        if (toolbar == null) {
            return;
        }
        titleView = findViewById(R.id.app_common_tv_toolbar_title);
        subtitleView = findViewById(R.id.app_common_tv_toolbar_subtitle);
        backView = findViewById(R.id.tv_app_common_tv_toolbar_back);
        setSupportActionBar(toolbar);
        if (titleView == null) {
            return;
        }
        // The title appears in the custom view while the action bar's own title is turned off, so
        // it is shown only once.
        titleView.setText(getTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowTitleEnabled(false);

    }

    /**
     * 设置标题文字
     */
    public void setToolbarTitle(CharSequence title) {
        if (titleView == null) {
            return;
        }
        // A null or empty title is ignored, and the title set in setContentView stays.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }


    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
