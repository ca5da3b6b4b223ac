/*
 * Builds the settings screen as a list of clickable rows whose clicks onClick dispatches by view
 * id to another screen, a router call, a cache-clearing dialog, an update check or logout. The
 * phone-binding and teens-mode labels are derived from the current user info and the stored teens
 * password. They are set once in initViews and again in onResume, so changes made in
 * PhoneBindActivity or TeensActivity show on return. Cache clearing runs on a background thread
 * and posts its view updates through a main-looper Handler. The update check reads the client
 * config held by UserManager, and the update dialog's buttons act by update type and hand
 * downloads to the UpgradeViewModel fetched in onCreate.
 */
package com.sellavo.libsetting.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.screen.util.CacheUtils;
import app.screen.util.DeviceUtils2;
import app.screen.util.ToastUtils;
import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;
import app.router.RouterNavigator;
import app.user.UserManager;
import app.login.LoginManager;
import app.dialog.ButtonDialog;
import app.dialog.custom.CustomDialog;
import com.alibaba.android.arouter.facade.annotation.Route;

import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.libsetting.R;
import com.sellavo.libsetting.about.AboutActivity;
import com.sellavo.libsetting.phonebind.PhoneBindActivity;
import com.sellavo.libsetting.teens.TeensActivity;
import com.sellavo.libuikit.Base.BaseActivity;
import com.sellavo.libuikit.Dialog.upgrade.viewmodel.UpgradeViewModel;

/**
 * SettingActivity
 * <p>
 * 设置界面
 */
@Route(path = "/dl_libsetting/setting")
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each row registers this activity as its click listener in initViews and is then matched by
     * its layout id in onClick.
     */
    public RelativeLayout accountItem; // 账号与安全
    public RelativeLayout phoneItem; //手机绑定
    public RelativeLayout addressItem; // 地址管理
    public RelativeLayout teensItem; //青少年模式
    public RelativeLayout cacheItem; // 清理缓存
    public RelativeLayout updateItem; // 检查更新
    public RelativeLayout aboutItem; // 关于
    public RelativeLayout logoutItem; // 退出登录

    public TextView phoneBindText; // 手机绑定描述
    public TextView teensStatusText; // 青少年模式状态描述
    public TextView cacheSizeText; // 缓存大小
    public TextView versionText; // 版本号

    /**
     * Assigned in onCreate and given this activity as context; the update dialog's download
     * buttons call it, so it must be set before that dialog is shown.
     */
    public UpgradeViewModel upgradeViewModel;

    /**
     * Bound to the main looper so that runnables posted from the cache-clearing thread touch views
     * on the UI thread, the only thread allowed to change them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView has to run before initViews, because every findViewById there looks
        // inside this inflated layout.
        super.onCreate(savedInstanceState);
        // 绘制UI
        setContentView(R.layout.pl_libsetting_activity_setting);
        setToolbarTitle(getResources().getString(R.string.setting));
        initViews();
        upgradeViewModel = obtainUpgradeViewModel(this);
        upgradeViewModel.setContext(this);
    }

    @Override
    public void onResume() {
        // The user info LiveData is read with getValue() and dereferenced directly, so this
        // expects it to already hold a value when the screen resumes.
        super.onResume();
        // 刷新手机绑定与青少年模式状态
        phoneBindText.setText(TextUtils.isEmpty(UserManager.getInstance().getUserInfoLiveData().getValue().phone) ?
                getResources().getString(R.string.unbound) : getResources().getString(R.string.bound));
        // Teens mode counts as on whenever a non-empty password is stored; TeensActivity writes an
        // empty string to turn it off, so returning from it after closing the mode shows "not
        // open" here.
        teensStatusText.setText(TextUtils.isEmpty(PrefsManager.getInstance().getString(PrefKey.TEENS_PWD)) ?
                getResources().getString(R.string.not_open) : getResources().getString(R.string.opened));
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // 账号与安全
        accountItem = findViewById(R.id.rl_setting_account);
        accountItem.setOnClickListener(this);

        // 手机绑定
        phoneItem = findViewById(R.id.rl_setting_phone);
        phoneItem.setOnClickListener(this);
        phoneBindText = findViewById(R.id.tv_setting_phone_bind);
        phoneBindText.setText(TextUtils.isEmpty(UserManager.getInstance().getUserInfoLiveData().getValue().phone) ?
                getResources().getString(R.string.unbound) : getResources().getString(R.string.bound));

        // 地址管理
        addressItem = findViewById(R.id.rl_setting_address);
        addressItem.setOnClickListener(this);

        // 青少年模式
        teensItem = findViewById(R.id.rl_setting_teens);
        teensItem.setOnClickListener(this);
        teensStatusText = findViewById(R.id.tv_setting_teens);
        teensStatusText.setText(TextUtils.isEmpty(PrefsManager.getInstance().getString(PrefKey.TEENS_PWD)) ?
                getResources().getString(R.string.not_open) : getResources().getString(R.string.opened));

        // 清理缓存
        cacheItem = findViewById(R.id.rl_setting_cache);
        cacheItem.setOnClickListener(this);
        cacheSizeText = findViewById(R.id.tv_setting_cache);
        // Reading the cache size is guarded because it can throw; on failure the label falls back
        // to "0M" and the screen still opens.
        try {
            cacheSizeText.setText(CacheUtils.getCacheSize(this));
        } catch (Exception e) {
            cacheSizeText.setText("0M");
            e.printStackTrace();
        }

        // 检查更新
        updateItem = findViewById(R.id.rl_setting_update);
        updateItem.setOnClickListener(this);
        versionText = findViewById(R.id.tv_setting_update);
        versionText.setText(DeviceUtils2.getVersion(this));

        // 关于
        aboutItem = findViewById(R.id.rl_setting_about);
        aboutItem.setOnClickListener(this);

        // 退出登录
        logoutItem = findViewById(R.id.rl_setting_logout);
        logoutItem.setOnClickListener(this);
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.rl_setting_account) { // 账号与安全
        } else if (i == R.id.rl_setting_phone) { // 手机绑定
            startActivity(new Intent(this, PhoneBindActivity.class));
        } else if (i == R.id.rl_setting_address) { // 地址管理
            // Address management is opened through the router rather than an explicit Intent,
            // unlike the phone, teens and about rows.
            RouterNavigator.openShoppingAddress();
        } else if (i == R.id.rl_setting_teens) { // 青少年模式
            startActivity(new Intent(this, TeensActivity.class));
        } else if (i == R.id.rl_setting_cache) { // 清理缓存
            showClearCacheDialog();
        } else if (i == R.id.rl_setting_update) { // 检查更新
            checkUpdate();
        } else if (i == R.id.rl_setting_about) { // 关于
            startActivity(new Intent(this, AboutActivity.class));
        } else if (i == R.id.rl_setting_logout) { // 退出登录
            LoginManager.getInstance().logout();
        }
    }

    /**
     * 展示清理缓存弹窗
     */
    private void showClearCacheDialog() {
        // The confirm button carries the cache label and a custom text colour; the cancel button
        // only dismisses, so nothing is cleared unless confirm is tapped.
        ButtonDialog.Builder builder = new ButtonDialog.Builder(this);
        builder.setTitle(R.string.are_you_sure_clean_cache);
        builder.setOrgButton(getResources().getString(R.string.setting_cache), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is dismissed first, then clearing runs on a new thread so the file
                // work stays off the main thread.
                new Thread(new CacheClearRunnable()).start();
            }
        }, getResources().getColor(R.color.c_fe4369));
        builder.setCancelButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.build().show();
    }

    /**
     * 清理缓存线程
     */
    public class CacheClearRunnable implements Runnable {

        @Override
        public void run() {
            try {
                CacheUtils.clearCache(SettingActivity.this);
                // The toast and refreshed size appear only when the size read after clearing
                // starts with "0.0"; otherwise the user sees nothing. Any exception here is
                // logged and the size label is refreshed.
                if (CacheUtils.getCacheSize(SettingActivity.this).startsWith("0.0")) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(SettingActivity.this, R.string.cache_clear);

                            try {
                                // The size is read again on the main thread, after clearing, so
                                // the label shows the current value rather than the one checked on
                                // the worker thread.
                                cacheSizeText.setText(CacheUtils.getCacheSize(SettingActivity.this));
                            } catch (Exception e) {
                                cacheSizeText.setText("0M");
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the label is still refreshed, so it reflects whatever part of the
                // cache was removed before the exception.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            cacheSizeText.setText(CacheUtils.getCacheSize(SettingActivity.this));
                        } catch (Exception ex) {
                            cacheSizeText.setText("0M");
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    public UpgradeViewModel obtainUpgradeViewModel(FragmentActivity activity) {
        // ViewModelProviders.of scopes the model to this activity, so the same instance is
        // returned across configuration changes.
        return ViewModelProviders.of(activity).get(UpgradeViewModel.class);
    }

    public void showUpdateDialog(ClientConfigModel clientConfigModel) {
        // Back key and outside touches are disabled below, so only the two buttons act on this
        // dialog; for an update type other than "force" or "tips", neither button does anything.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.update_apk_title);

        // Captured as final so both listeners can read it; the equals calls on it expect a
        // non-null update type in the config.
        final String updateType = clientConfigModel.getData().getUpdate().getUpdate_type();
        builder.setMessage(clientConfigModel.getData().getUpdate().getDescription());
        builder.setBackKeyEnabled(false);
        builder.setCancelOnTouchOutside(false);

        builder.setNegativeButton(R.string.update_apk_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // With a forced update, "later" closes the whole settings screen as well as the
                // dialog.
                if (updateType.equals("force")) {
                    SettingActivity.this.finish();
                    dialogInterface.dismiss();
                } else if (updateType.equals("tips")) {
                    dialogInterface.dismiss();
                }
            }
        });

        builder.setPositiveButton(R.string.update_apk, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // For "force" the dialog stays open while the download starts and the builder is
                // marked as a forced update; for "tips" it is dismissed first. Both paths show a
                // downloading toast and pass the same config to startDownload.
                if (updateType.equals("force")) {
                    builder.setForceUpdate(true);
                    ToastUtils.show(SettingActivity.this, R.string.pl_libmain_downloading);
                    upgradeViewModel.startDownload(clientConfigModel);
                } else if (updateType.equals("tips")) {
                    dialogInterface.dismiss();
                    ToastUtils.show(SettingActivity.this, R.string.pl_libmain_downloading);
                    upgradeViewModel.startDownload(clientConfigModel);
                }
            }
        });
        builder.create().show();
    }

    private void checkUpdate() {
        ClientConfigModel clientConfigModel = UserManager.getInstance().getClientConfig();
        // An update is offered only when the config carries a version; for example, a null or ""
        // version leads to the "latest version" toast instead of the dialog.
        if (clientConfigModel.getData().getUpdate().getVersion() != null
                && !"".equals(clientConfigModel.getData().getUpdate().getVersion())) {
            showUpdateDialog(clientConfigModel);
        } else {
            ToastUtils.show(this, getString(R.string.is_latest_version));
        }
    }
}
