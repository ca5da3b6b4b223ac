/*
 * Hosts the home screen: a bottom bar with five fragment tabs and a stream-start button, with the
 * shopping tab shown first. onCreate runs a fixed sequence: the teen-mode check, the layout, the
 * view models, restoring or creating the shopping fragment, binding the bar, the update observer,
 * the update check, any pending deep link, and two instant-message subscriptions. Each tab method
 * builds its fragment through ARouter on first use, swaps it in with switchFragment, then calls
 * resetTabs before highlighting its own icon, so only the chosen tab stays lit. The update path
 * runs from a dialog to a download, then an event carrying the APK path, an optional
 * unknown-sources settings screen, and finally the installer intent.
 */
package com.sellavo.libmain.mian.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import app.screen.util.TimeFormatter;
import app.screen.util.ToastUtils;
import app.user.UserManager;
import app.core.account.event.EventBus;
import app.im.ImManagerImpl;
import app.router.RouterNavigator;
import app.log.LogUtil;
import app.util.DeepLinkHandler;
import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;
import app.dialog.custom.CustomDialog;
import app.main.dialog.TeensModeDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.libbiz.model.config.event.UpdateAppEvent;
import com.sellavo.libbiz.model.im.LivePartyInviteMessage;
import com.sellavo.libbiz.model.im.group.GroupTextMessage;
import com.sellavo.libcenter.view.fragment.CenterFragment;
import com.sellavo.libdynamic.view.fragment.DynamicContentFragment;
import com.sellavo.libfollow.view.fragment.FollowFragment;
import com.sellavo.liblivebroadcast.view.fragment.LiveFragment;
import com.sellavo.libmain.R;
import com.sellavo.libmain.dialog.FamilyMsgToastActivity;
import com.sellavo.libmain.dialog.InvitationIntoLiveActivity;
import com.sellavo.libmain.mian.viewmodel.MainViewModel;
import com.sellavo.libshopping.shoppinghome.view.fragment.ShoppingHomeFragment;
import com.sellavo.libuikit.Base.BaseStatusBarFragmentActivity;
import com.sellavo.libuikit.Base.BaseStatusFragment;
import com.sellavo.libuikit.Dialog.upgrade.viewmodel.UpgradeViewModel;

import java.io.File;

/**
 * ARouter registers the activity under this path, so other modules open it by path instead of by
 * class.
 */
@Route(path = "/dl_libmian/main")
public class MainActivity extends BaseStatusBarFragmentActivity implements View.OnClickListener {

    /**
     * Bottom-bar views, one group per tab; the stream entry has only a layout and a label, so
     * resetTabs greys streamText but has no stream icon or animation to toggle.
     */
    public RelativeLayout liveLayout, dynamicLayout, shoppingLayout, streamLayout, followLayout, centerLayout;
    public ImageView liveIcon, dynamicIcon, shoppingIcon, followIcon, centerIcon;
    public LottieAnimationView liveLottie, dynamicLottie, shoppingLottie, followLottie, centerLottie;
    public TextView liveText, dynamicText, shoppingText, streamText, followText, centerText;

    /**
     * currentFragment is the fragment visible in fl_main, and switchFragment hides it next. The
     * per-tab fields stay null until their tab is first opened, except shoppingFragment, which
     * initFragments always sets during onCreate.
     */
    public BaseStatusFragment currentFragment, liveFragment, dynamicFragment, shoppingFragment,
            followFragment, centerFragment;

    public MainViewModel mainViewModel;
    public UpgradeViewModel upgradeViewModel;

    /**
     * 监听邀请进入直播间消息
     */
    public Observer<LivePartyInviteMessage> livePartyInviteObserver =
            new Observer<LivePartyInviteMessage>() {
                @Override
                public void onChanged(@Nullable LivePartyInviteMessage livePartyInviteMessage) {
                    // The message's extra travels under the key inviteMsg. NEW_TASK lets the start
                    // succeed even though this observer is registered forever and can fire while
                    // the activity is not in front.
                    Intent intentDialog = new Intent(MainActivity.this, InvitationIntoLiveActivity.class);
                    intentDialog.putExtra("inviteMsg", livePartyInviteMessage.getExtra());
                    intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentDialog);
                }
            };

    /**
     * 监听群组消息
     */
    public Observer<GroupTextMessage> groupMessageObserver =
            new Observer<GroupTextMessage>() {
                @Override
                public void onChanged(GroupTextMessage groupTextMessage) {
                    // Only family-solteren messages are acted on; all other types are ignored.
                    // getMsgType must be non-null for this comparison.
                    if (groupTextMessage.getMsgType().equals("group_family_solteren")) {
                        // The avatar comes from the family in the incoming message, but groupName
                        // uses the current user's own family from UserManager plus a localized
                        // suffix; every getter in both chains must return non-null or the observer
                        // throws.
                        String iconAvatar = groupTextMessage.getExtra().getFamily().getAvatar();
                        String groupName = UserManager
                                .getInstance()
                                .getUserInfoLiveData()
                                .getValue()
                                .family
                                .getName() + getString(R.string.family_group);

                        // The text shown is the sender's nickname followed directly by a localized
                        // phrase, with no separator added here.
                        String msg = groupTextMessage.from.nickname + getString(R.string.send_one_solteren);
                        //跳转到群号码弹出页
                        Intent intentDialog = new Intent(MainActivity.this, FamilyMsgToastActivity.class);

                        intentDialog.putExtra("iconAvatar", iconAvatar);
                        intentDialog.putExtra("groupName", groupName);
                        intentDialog.putExtra("groupMsg", msg);
                        // With SINGLE_TOP, if FamilyMsgToastActivity is already on top, it
                        // receives this intent through onNewIntent and no second copy is stacked.
                        intentDialog.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intentDialog);
                    }
                }
            };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //跳转青少年模式
        if (TextUtils.isEmpty(PrefsManager.getInstance().getString(PrefKey.TEENS_PWD))) {
            // An empty stored teen password leads to the once-a-day prompt. A stored password
            // opens the teen screen instead, and the rest of onCreate still runs in both cases.
            showTeenagerDialog();
        } else {
            //打开青少年模式
            RouterNavigator.openTeens();
        }


        // The layout must be set before initFragments and bindViews, because both depend on its
        // views and on the fl_main container.
        setContentView(R.layout.pl_libmain_activity_main);

        // ViewModelProviders scopes both view models to this activity, so the same instances
        // survive configuration changes.
        mainViewModel = createMainViewModel(this);
        upgradeViewModel = createUpgradeViewModel(this);
        upgradeViewModel.setContext(this);
        initFragments();
        bindViews();
        registerUpdateObserver();
        checkUpdate();
        openPendingUrl();
        // The IM observers use observeForever, which ignores the lifecycle; onDestroy removes them
        // so the IM singleton stops holding this activity.
        observeMessages();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent and not the one that first
        // launched the activity.
        setIntent(intent);
        // The defaults are index 3, which selects the shopping tab, and fragmentIndex 1. For
        // example, index=1 with fragmentIndex=0 opens the live tab on page 0, and any index
        // outside 1 to 5 leaves the current tab unchanged.
        int index = getIntent().getIntExtra("index", 3);
        int liveFragmentIndex = getIntent().getIntExtra("fragmentIndex", 1);
        LogUtil.logDefault("liveFragmentIndex" + liveFragmentIndex);
        switch (index) {
            case 1:
                showLiveTabAt(liveFragmentIndex);
                break;
            case 2:
                showDynamicTab();
                break;
            case 3:
                showShoppingTab();
                break;
            case 4:
                showFollowTab();
                break;
            case 5:
                showCenterTab();
                break;
            default:
                break;
        }
    }

    /**
     * Subscribes to party invites and group text messages from the IM singleton; it is called
     * once, at the end of onCreate.
     */
    private void observeMessages() {
        ImManagerImpl.getInstance().partyInviteCallbacks.callback.observeForever(livePartyInviteObserver);
        ImManagerImpl.getInstance().groupTextCallbacks.callback.observeForever(groupMessageObserver);
    }

    @Override
    public void onDestroy() {
        // The same observer instances that were registered are removed here, which is why
        // updateAppObserver is kept in a field.
        ImManagerImpl.getInstance().partyInviteCallbacks.callback.removeObserver(livePartyInviteObserver);
        ImManagerImpl.getInstance().groupTextCallbacks.callback.removeObserver(groupMessageObserver);
        EventBus.getInstance().with("update_app", UpdateAppEvent.class).removeObserver(updateAppObserver);
        super.onDestroy();
    }

    //打开等待渠道
    private void openPendingUrl() {
        // The URL is cleared after it is handled, so the same link opens only once.
        if (!TextUtils.isEmpty(UserManager.getInstance().getPendingJumpUrl())) {
            DeepLinkHandler.handle(this, UserManager.getInstance().getPendingJumpUrl());
            UserManager.getInstance().setPendingJumpUrl("");
        }
    }

    /**
     * After process recreation, the FragmentManager restores fragments that were added earlier.
     */
    private void initFragments() {

        // A restored shopping fragment is reused. Any other restored BaseStatusFragment is
        // removed, because its tab field starts null and would otherwise build a second instance
        // while the old one stayed attached to fl_main.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof ShoppingHomeFragment) {
                shoppingFragment = (BaseStatusFragment) restored;
            } else if (restored instanceof BaseStatusFragment) {
                getSupportFragmentManager().beginTransaction().remove(restored).commitAllowingStateLoss();
            }
        }

        // When nothing was restored, the shopping fragment is created through its ARouter path;
        // the cast requires that path to return a ShoppingHomeFragment.
        if (shoppingFragment == null) {
            shoppingFragment = (ShoppingHomeFragment)
                    ARouter.getInstance()
                            .build("/dl_libshopping/shoppingfragment")
                            .navigation();
        }

        // A restored fragment is already added but may be hidden, so it is shown; a new one is
        // added. commitAllowingStateLoss lets the commit run even after state has been saved.
        if (!shoppingFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main, shoppingFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(shoppingFragment).commitAllowingStateLoss();
        }
        // Marking shopping as current lets the first tab switch hide it.
        currentFragment = shoppingFragment;
    }

    /**
     * Finds each tab's views and routes every bar layout's clicks to onClick.
     */
    private void bindViews() {
        liveLayout = findViewById(R.id.rl_main_bottom_live);
        liveLayout.setOnClickListener(this);
        liveLottie = findViewById(R.id.lottie_main_live);
        liveIcon = findViewById(R.id.iv_main_live);
        liveText = findViewById(R.id.tv_main_live);

        dynamicLayout = findViewById(R.id.rl_main_bottom_dynamic);
        dynamicLayout.setOnClickListener(this);
        dynamicLottie = findViewById(R.id.lottie_main_dynamic);
        dynamicIcon = findViewById(R.id.iv_main_dynamic);
        dynamicText = findViewById(R.id.tv_main_dynamic);

        streamLayout = findViewById(R.id.rl_main_bottom_stream);
        streamLayout.setOnClickListener(this);
        streamText = findViewById(R.id.tv_main_stream);

        followLayout = findViewById(R.id.rl_main_bottom_follow);
        followLayout.setOnClickListener(this);
        followLottie = findViewById(R.id.lottie_main_follow);
        followIcon = findViewById(R.id.iv_main_follow);
        followText = findViewById(R.id.tv_main_follow);

        shoppingLayout = findViewById(R.id.rl_main_bottom_shopping);
        shoppingLayout.setOnClickListener(this);
        shoppingLottie = findViewById(R.id.lottie_main_shopping);
        shoppingIcon = findViewById(R.id.iv_main_shopping);
        shoppingText = findViewById(R.id.tv_main_shopping);

        centerLayout = findViewById(R.id.rl_main_bottom_center);
        centerLayout.setOnClickListener(this);
        centerLottie = findViewById(R.id.lottie_main_center);
        centerIcon = findViewById(R.id.iv_main_center);
        centerText = findViewById(R.id.tv_main_center);
        //默认选中首页
        shoppingIcon.setVisibility(View.GONE);
        // Shopping is highlighted directly, with the same asset, colour and icon swap as
        // showShoppingTab, to match the fragment initFragments shows.
        shoppingLottie.setVisibility(View.VISIBLE);
        shoppingLottie.setAnimation("lottie/main_shopping_new_open/main_shopping_new_open.json");
        shoppingLottie.setImageAssetsFolder("lottie/main_shopping_new_open/images");
        shoppingLottie.playAnimation();
        shoppingText.setTextColor(getResources().getColor(R.color.c_fe4369));
    }

    private MainViewModel createMainViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(MainViewModel.class);
    }

    /**
     * Reselecting the current tab returns early and commits nothing; otherwise currentFragment is
     * hidden and the target is added or shown in one transaction. The fragment must be a
     * BaseStatusFragment, or the cast that makes it current throws ClassCastException.
     */
    public void switchFragment(FragmentTransaction transaction, Fragment fragment) {
        if (currentFragment == fragment) {
            return;
        }
        if (!fragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.fl_main, fragment).commitAllowingStateLoss();
        } else {
            transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
        }
        currentFragment = (BaseStatusFragment) fragment;
    }

    /**
     * Holds the APK path from the latest update event, so onActivityResult can still install it
     * after the settings screen returns.
     */
    public String updatePath = "";

    /**
     * Kept in a field so onDestroy can remove the same observer instance it registered.
     */
    private Observer<UpdateAppEvent> updateAppObserver;

    private void registerUpdateObserver() {
        EventBus
                .getInstance()
                .with("update_app", UpdateAppEvent.class)
                .observeForever(updateAppObserver = new Observer<UpdateAppEvent>() {
                    @Override
                    public void onChanged(UpdateAppEvent updateAppModel) {
                        // The path is stored first, because when install permission is missing the
                        // install continues later, in onActivityResult under request code 1001,
                        // rather than here.
                        LogUtil.logWtf("Kite", "收到安装路径：" + updateAppModel.mUpdateAppPath);
                        updatePath = updateAppModel.mUpdateAppPath;
                        if (!canInstallUnknownApps()) {
                            Uri selfPackageUri = Uri.parse("package:" + getPackageName());
                            Intent unknownSourceIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, selfPackageUri);
                            // This settings screen is opened for this package only; the result
                            // comes back to onActivityResult.
                            startActivityForResult(unknownSourceIntent, 1001);
                        } else {
                            installApk(updatePath);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is only started when canInstallUnknownApps is false, which happens only on
        // Android O or later. The install is retried whatever resultCode the settings screen
        // returns.
        if (requestCode == 1001) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                installApk(updatePath);
            }
        }
    }

    /**
     * 适用手机位8.0以上
     * 现在是否可以安装未知来源的apk
     */
    public boolean canInstallUnknownApps() {
        // canRequestPackageInstalls exists from API 26; below that this returns true, so
        // installApk runs straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Tabs are chosen by view id. The stream entry opens a separate screen through
        // RouterNavigator and leaves the current tab and highlight as they are.
        int id = view.getId();
        //直播
        if (id == R.id.rl_main_bottom_live) {
            showLiveTab();
        } else if (id == R.id.rl_main_bottom_dynamic) {
            showDynamicTab();
        } else if (id == R.id.rl_main_bottom_shopping) {
            showShoppingTab();
        } else if (id == R.id.rl_main_bottom_stream) {
            RouterNavigator.openStreamStart();
        } else if (id == R.id.rl_main_bottom_follow) {
            showFollowTab();
        } else if (id == R.id.rl_main_bottom_center) {
            showCenterTab();
        }
    }

    /**
     * Starts at 0, so the first back press always falls in the toast branch.
     */
    public long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {

        // Example: presses at t and t+1500 ms finish the activity and exit the process; presses at
        // t and t+2500 ms show the toast again and restart the 2000 ms window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(MainActivity.this, R.string.press_exit, Toast.LENGTH_SHORT).show();

            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * The live fragment is built on first use only. resetTabs runs before the live highlight is
     * applied so that it does not undo it.
     */
    private void showLiveTab() {
        if (liveFragment == null) {
            liveFragment = (LiveFragment) ARouter
                    .getInstance()
                    .build("/dl_liblive/livefragment")
                    .navigation();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switchFragment(fragmentTransaction, liveFragment);

        resetTabs();

        liveIcon.setVisibility(View.GONE);
        liveLottie.setVisibility(View.VISIBLE);
        liveLottie.setAnimation("lottie/main_live_open/main_live_open.json");
        liveLottie.setImageAssetsFolder("lottie/main_live_open/images");
        liveLottie.playAnimation();
        liveText.setTextColor(getResources().getColor(R.color.c_fe4369));
    }

    /**
     * A new live fragment receives the page as the ARouter extra fragmentIndex, while an existing
     * one is moved with setCurrentPage. For example, onNewIntent with fragmentIndex=2 either
     * builds the fragment on page 2 or moves the current one to page 2.
     */
    private void showLiveTabAt(int index) {
        if (liveFragment == null) {
            liveFragment = (LiveFragment) ARouter
                    .getInstance()
                    .build("/dl_liblive/livefragment")
                    .withInt("fragmentIndex", index)
                    .navigation();
        } else {
            ((LiveFragment) liveFragment).setCurrentPage(index);
        }
        // Apart from choosing the page, the swap and highlight match showLiveTab.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switchFragment(fragmentTransaction, liveFragment);

        resetTabs();

        liveIcon.setVisibility(View.GONE);
        liveLottie.setVisibility(View.VISIBLE);
        liveLottie.setAnimation("lottie/main_live_open/main_live_open.json");
        liveLottie.setImageAssetsFolder("lottie/main_live_open/images");
        liveLottie.playAnimation();
        liveText.setTextColor(getResources().getColor(R.color.c_fe4369));
    }

    /**
     * Same lazy build, swap, reset and highlight pattern as the live tab, using the dynamic
     * fragment's route and animation asset.
     */
    private void showDynamicTab() {
        if (dynamicFragment == null) {
            dynamicFragment = (DynamicContentFragment)
                    ARouter
                            .getInstance()
                            .build("/dl_libdynamic/dynamic_content_fragment")
                            .navigation();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switchFragment(fragmentTransaction, dynamicFragment);

        resetTabs();

        dynamicIcon.setVisibility(View.GONE);
        dynamicLottie.setVisibility(View.VISIBLE);
        dynamicLottie.setAnimation("lottie/main_dynamic_open/main_dynamic_open.json");
        dynamicLottie.setImageAssetsFolder("lottie/main_dynamic_open/images");
        dynamicLottie.playAnimation();
        dynamicText.setTextColor(getResources().getColor(R.color.c_fe4369));
    }

    /**
     * shoppingFragment is normally already set by initFragments, so this usually just swaps it
     * back in and replays its animation.
     */
    private void showShoppingTab() {
        if (shoppingFragment == null) {
            shoppingFragment = (ShoppingHomeFragment)
                    ARouter
                            .getInstance()
                            .build("/dl_libshopping/shoppingfragment")
                            .navigation();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switchFragment(fragmentTransaction, shoppingFragment);

        resetTabs();

        shoppingIcon.setVisibility(View.GONE);
        shoppingLottie.setVisibility(View.VISIBLE);
        shoppingLottie.setAnimation("lottie/main_shopping_new_open/main_shopping_new_open.json");
        shoppingLottie.setImageAssetsFolder("lottie/main_shopping_new_open/images");
        shoppingLottie.playAnimation();
        shoppingText.setTextColor(getResources().getColor(R.color.c_fe4369));
    }

    /**
     * Follows the same pattern for the follow tab; its fragment is built once and then only shown
     * or hidden.
     */
    private void showFollowTab() {
        if (followFragment == null) {
            followFragment = (FollowFragment)
                    ARouter
                            .getInstance()
                            .build("/dl_libfollow/followfragment")
                            .navigation();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switchFragment(fragmentTransaction, followFragment);

        resetTabs();

        followIcon.setVisibility(View.GONE);
        followLottie.setVisibility(View.VISIBLE);
        followLottie.setAnimation("lottie/main_follow_open/main_follow_open.json");
        followLottie.setImageAssetsFolder("lottie/main_follow_open/images");
        followLottie.playAnimation();
        followText.setTextColor(getResources().getColor(R.color.c_fe4369));
    }

    /**
     * Follows the same pattern for the centre tab, using its own route and animation folder.
     */
    private void showCenterTab() {
        if (centerFragment == null) {
            centerFragment = (CenterFragment)
                    ARouter.getInstance()
                            .build("/dl_libcenter/centerfragment")
                            .navigation();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switchFragment(fragmentTransaction, centerFragment);

        resetTabs();

        centerIcon.setVisibility(View.GONE);
        centerLottie.setVisibility(View.VISIBLE);
        centerLottie.setAnimation("lottie/main_center_open/main_center_open.json");
        centerLottie.setImageAssetsFolder("lottie/main_center_open/images");
        centerLottie.playAnimation();
        centerText.setTextColor(getResources().getColor(R.color.c_fe4369));
    }

    /**
     * Returns the bar to its idle state: hides and cancels every animation, shows every static
     * icon, and greys every label, including the stream label. Each show method depends on this
     * before it lights its own tab.
     */
    private void resetTabs() {
        {
            liveLottie.setVisibility(View.GONE);
            liveLottie.cancelAnimation();
        }
        {
            dynamicLottie.setVisibility(View.GONE);
            dynamicLottie.cancelAnimation();
        }
        {
            shoppingLottie.setVisibility(View.GONE);
            shoppingLottie.cancelAnimation();
        }
        {
            followLottie.setVisibility(View.GONE);
            followLottie.cancelAnimation();
        }

        {
            centerLottie.setVisibility(View.GONE);
            centerLottie.cancelAnimation();
        }
        {
            liveIcon.setVisibility(View.VISIBLE);
            dynamicIcon.setVisibility(View.VISIBLE);
            shoppingIcon.setVisibility(View.VISIBLE);
            followIcon.setVisibility(View.VISIBLE);
            centerIcon.setVisibility(View.VISIBLE);
        }

        {
            liveText.setTextColor(getResources().getColor(R.color.c_808080));
            dynamicText.setTextColor(getResources().getColor(R.color.c_808080));
            streamText.setTextColor(getResources().getColor(R.color.c_808080));
            shoppingText.setTextColor(getResources().getColor(R.color.c_808080));
            followText.setTextColor(getResources().getColor(R.color.c_808080));
            centerText.setTextColor(getResources().getColor(R.color.c_808080));
        }
    }

    /**
     * The dialog cannot be dismissed by an outside touch or the back key, so only its two buttons
     * close it. update_type must be non-null, because both listeners call equals on it.
     */
    public void showUpdateDialog(final ClientConfigModel configModel) {
        CustomDialog.Builder builder = new CustomDialog.Builder(MainActivity.this);
        builder.setTitle(R.string.update_apk_title);

        // For "force", Later finishes and exits the process, and Update starts the download while
        // leaving the dialog open. For "tips", both buttons dismiss the dialog. Any other value
        // makes both buttons do nothing.
        final String updateType = configModel.getData().getUpdate().getUpdate_type();
        builder.setMessage(configModel.getData().getUpdate().getDescription());
        builder.setCancelOnTouchOutside(false);
        builder.setBackKeyEnabled(false);

        builder.setNegativeButton(R.string.update_apk_later,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (updateType.equals("force")) {
                            dialog.dismiss();
                            MainActivity.this.finish();
                            System.exit(0);
                        } else if (updateType.equals("tips")) {
                            dialog.dismiss();
                        }
                    }
                });

        // 确定
        builder.setPositiveButton(R.string.update_apk,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (updateType.equals("force")) {
                            builder.setForceUpdate(true);
                            ToastUtils.show(MainActivity.this, R.string.pl_libmain_downloading);
                            // The download goes through UpgradeViewModel; when it ends, an
                            // update_app event with the APK path is expected to reach
                            // updateAppObserver.
                            upgradeViewModel.startDownload(configModel);
                        } else if (updateType.equals("tips")) {
                            dialog.dismiss();
                            ToastUtils.show(MainActivity.this, R.string.pl_libmain_downloading);
                            upgradeViewModel.startDownload(configModel);
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Scoped to the activity like MainViewModel, so the fragments and the dialog share one upgrade
     * instance.
     */
    public UpgradeViewModel createUpgradeViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(UpgradeViewModel.class);
    }

    /**
     * Reads the cached client config; getClientConfig, getData and getUpdate must all return
     * non-null.
     */
    private void checkUpdate() {
        final ClientConfigModel configModel = UserManager.getInstance().getClientConfig();
        // The dialog is shown only when a version string is present and non-empty; null or ""
        // means no update.
        if ((configModel.getData().getUpdate().getVersion() != null) &&
                !configModel.getData().getUpdate().getVersion().equals("")) {
            showUpdateDialog(configModel);
        }
    }

    /**
     * Opens the system installer for the APK at apkPath. Any exception, such as a FileProvider
     * failure, is caught and printed, so a failed install leaves the user on this screen without
     * an error message.
     */
    private void installApk(String apkPath) {
        try {
            File apkFile = new File(apkPath);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setType("application/vnd.android.package-archive");
            // setType and setData each clear the other's value, so the data and type that take
            // effect are the ones set by setDataAndType below.
            intent.setData(Uri.fromFile(apkFile));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                // setFlags replaces all flags, so on Android N and later the intent carries only
                // the read grant, and below N only NEW_TASK.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3 共享的文件
                Uri apkUri =
                        FileProvider
                                .getUriForFile(UserManager
                                        .getInstance()
                                        .getAppContext(), "com.sellavo.dalin.file.path.share", apkFile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转弹出青少年模式设置弹窗
     */
    private void showTeenagerDialog() {
        // The check and the write both use TimeFormatter.formatDate of the current time, so the
        // prompt appears at most once per formatted date.
        LogUtil.logWtf("Kite", "时间：" + PrefsManager.getInstance().getString(PrefKey.TEENS_TIME));
        if (!TextUtils.isEmpty(PrefsManager.getInstance().getString(PrefKey.TEENS_TIME)) && PrefsManager
                .getInstance()
                .getString(PrefKey.TEENS_TIME)
                .equals(TimeFormatter.formatDate(System.currentTimeMillis()))) {
            // Example: if the stored TEENS_TIME equals today's formatted date, the dialog has
            // already been shown today and nothing happens.
            return;
        }
        // The date is saved before the dialog is shown, so leaving the app without answering still
        // counts as today's showing.
        PrefsManager
                .getInstance()
                .putString(PrefKey.TEENS_TIME, TimeFormatter.formatDate(System.currentTimeMillis()));
        //打开青少年设置
        TeensModeDialog.Builder builder = new TeensModeDialog.Builder(this);
        TeensModeDialog dialog = builder.create();
        dialog.show();
    }
}
