/*
 * Launch screen that waits one second, obtains two runtime permissions, then loads client
 * configuration and leaves for the next screen. A TimerTask fires after 1000 ms and posts message
 * 1 to timeoutHandler, which calls checkPermissions on the handler's thread. Once the permissions
 * are held, loadClientConfig gets the SplashViewModel, fetches config and observes it; startSplash
 * is called whatever errCode arrives. The view model's navigation event then reaches routeTo,
 * which finishes the activity. Denied permissions show a dialog that either asks again or opens
 * the app's settings page, and returning from settings triggers another check.
 */
package com.sellavo.libmain.splash.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.log.LogUtil;
import app.router.RouterNavigator;
import app.user.UserManager;
import app.login.LoginManager;
import app.dialog.custom.CustomDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.libmain.R;
import com.sellavo.libmain.splash.viewmodel.SplashViewModel;
import com.sellavo.libuikit.Base.BaseActivity;

import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/dl_libmian/splash")
public class SplashActivity extends BaseActivity {
    /**
     * Request code that lets onActivityResult tell the return from the app settings page apart
     * from other results.
     */
    public static final int REQUEST_CODE_PERMISSION_SETTINGS = 16061;
    public String routeTarget = "";
    /**
     * Null until loadClientConfig first runs; it comes from createViewModel, so it is the same
     * instance ScreenADLayout obtains for this activity.
     */
    public SplashViewModel viewModel;

    /**
     * 处理计时结束消息
     */
    public final Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1, sent by splashTimerTask, starts the permission check; the timer is
            // cancelled afterward because its single task has already run.
            if (msg.what == 1) {
                checkPermissions();
                splashTimer.cancel();
            }
            super.handleMessage(msg);
        }
    };
    public Timer splashTimer = new Timer();
    public TimerTask splashTimerTask = new TimerTask() {
        @Override
        public void run() {
            // run executes on the Timer's own thread, and the message is sent from yet another
            // thread; the handler processes it on the Looper it was created with, so
            // checkPermissions does not run on either background thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 1;
                    timeoutHandler.sendMessage(msg);
                }
            }).start();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this activity is not the root of its task and was started by the launcher's MAIN
        // intent, the splash closes at once; the return skips setting the layout and scheduling
        // the timer.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                    finish();
                    return;
                }
            }
        }

        setContentView(R.layout.pl_libmain_activity_splash);
        // One-shot: the task runs once, 1000 ms from now, on the Timer's thread.
        splashTimer.schedule(splashTimerTask, 1000);
    }

    /**
     * 检查权限
     */
    private void checkPermissions() {
        // With both permissions already granted, no request or dialog appears and config loads
        // straight away.
        if (hasMissingPermissions()) {
            new RxPermissions(this)
                    .requestEachCombined(getPermissions())
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission perm) throws Exception {
                            // requestEachCombined emits one combined result, granted only when
                            // every requested permission is granted; otherwise the rationale flag
                            // picks the retry dialog (false) or the settings dialog (true).
                            if (perm.granted) {
                                loadClientConfig();
                            } else if (perm.shouldShowRequestPermissionRationale) {
                                showPermissionDialog(false);
                            } else {
                                showPermissionDialog(true);
                            }
                        }
                    });
        } else {
            loadClientConfig();
        }
    }

    /**
     * 加载客户端配置数据
     */
    private void loadClientConfig() {
        // The user manager is initialized before config arrives, since the observer below hands
        // the result to it.
        UserManager.getInstance().init();
        viewModel = createViewModel(this);
        viewModel.fetchClientConfig();

        viewModel.clientConfig.observe(this, new Observer<ClientConfigModel>() {
            @Override
            public void onChanged(ClientConfigModel clientConfigModel) {
                // Only errCode 0 stores config and queues ad downloads; other codes skip them, but
                // startSplash runs on both branches, so the splash still moves on.
                if (clientConfigModel.errCode == 0) {
                    UserManager.getInstance().setClientConfig(clientConfigModel);

                    LogUtil.log("下载开屏广告111");
                    // Each startup ad's image URL is passed on for download; a null or empty list
                    // downloads nothing.
                    if (clientConfigModel.getData().getAd().getStartup() != null && clientConfigModel.getData().getAd().getStartup().size() > 0) {
                        for (int i = 0; i < clientConfigModel.getData().getAd().getStartup().size(); i++) {
                            UserManager.getInstance().getGiftResourceManager().downloadScreenAd(clientConfigModel.getData().getAd().getStartup().get(i).getImgurl());
                        }
                    }

                    UserManager.getInstance().saveClientConfig(clientConfigModel);
                    viewModel.startSplash();
                } else {
                    viewModel.startSplash();
                }
            }
        });
        viewModel.getNavigationEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String targetRouter) {
                routeTo(targetRouter);
            }
        });
    }

    /**
     * 路由跳转
     *
     * @param targetRouter
     */
    private void routeTo(String targetRouter) {
        // "gotomain" reports a login success and "gotologin" opens the login screen; any other
        // value opens nothing, yet the activity finishes in every case.
        if (targetRouter.equals("gotomain")) {
            LoginManager.getInstance().notifyLoginSuccess();
        } else if (targetRouter.equals("gotologin")) {
            RouterNavigator.openLogin();
        }
        finish();
    }

    /**
     * get ViewModel
     *
     * @param activity
     * @return
     */
    public static SplashViewModel createViewModel(FragmentActivity activity) {
        // ViewModelProviders scopes the instance to the given activity, so repeated calls with the
        // same activity, here and in ScreenADLayout, return one shared SplashViewModel.
        return ViewModelProviders.of(activity).get(SplashViewModel.class);
    }

    public String[] getPermissions() {
        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
    }

    /**
     * Returns true at the first permission not granted, and false only when every entry of
     * getPermissions is granted.
     */
    public boolean hasMissingPermissions() {
        String[] permissions = getPermissions();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    private void showPermissionDialog(boolean isSettings) {
        // Both dialogs share the message and a cancel button that closes the splash; they differ
        // only in the positive action.
        if (isSettings) {
            CustomDialog.Builder dialog = new CustomDialog.Builder(SplashActivity.this);
            dialog.setMessage(getString(R.string.permission_readstore));
            dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setPositiveButton(getString(R.string.to_allow), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Opens this app's details page in system settings; the request code makes
                    // onActivityResult re-run the check when the user comes back.
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTINGS);
                }
            });
            dialog.create().show();
        } else {
            CustomDialog.Builder dialog = new CustomDialog.Builder(SplashActivity.this);
            dialog.setMessage(getString(R.string.permission_readstore));
            dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setPositiveButton(getString(R.string.to_allow), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Asks the system again through checkPermissions, which leads back to a dialog
                    // if the request is denied again.
                    checkPermissions();
                }
            });
            dialog.create().show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored: returning from settings always re-checks, so permissions
        // that are still missing bring the dialog back.
        if (requestCode == REQUEST_CODE_PERMISSION_SETTINGS) {
            checkPermissions();
        }
    }

    @Override
    public void onDestroy() {
        // A splash left within the first second must not go on to the permission check.
        splashTimer.cancel();
        // Drops a message 1 already posted from the background thread, so checkPermissions cannot
        // run on a destroyed activity.
        timeoutHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
