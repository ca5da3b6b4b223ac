/*
 * Shows a family's home page, and its shape depends on whether the opened family is the user's
 * own. onCreate compares the intent's familyId with the cached user family id to set isOwner,
 * which decides 2 or 4 tabs, the chat group row, the quit menu entry and the delayed last-message
 * fetch on resume. Clicks go to FamilyHomeViewModel calls (join, accept, refuse, quit), and each
 * reply comes back on a LiveData observed in observeViewModel. Those observers update buttons and
 * toasts, edit the cached user info, and post "update_user_info". updateButtons and
 * updateGroupInfo are public and are not called anywhere in this class.
 */
package com.sellavo.libfamily.home.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.RequestBuilder;

import app.net.BaseResponse;
import app.router.RouterNavigator;
import app.dialog.ConfirmDialog;
import app.status.tab.TabItem;
import app.user.UserManager;
import app.core.account.event.EventBus;
import app.screen.util.ToastUtils;

import com.sellavo.libbiz.model.family.FamilyHomeLastMsgModel;
import com.sellavo.libdynamic.view.fragment.DynamicFragment;
import com.sellavo.libfamily.R;
import com.sellavo.libfamily.chatgroup.view.FamilyChatGroupActivity;
import com.sellavo.libfamily.home.view.fragment.FamilySolterenRecordFragment;
import com.sellavo.libfamily.home.view.fragment.FamilyHomeFragment;
import com.sellavo.libfamily.home.view.fragment.FamilyRankFragment;
import com.sellavo.libfamily.home.viewmodel.FamilyHomeViewModel;
import com.sellavo.libuikit.Base.BaseActivity;
import com.sellavo.libuikit.Dialog.report.ReportDialog;
import com.sellavo.libuikit.layout.rtlviewpager.RtlViewPager;
import com.sellavo.libuikit.layout.viewpager.BaseViewPagerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

@Route(path = "/dl_libfamily/home")
public class FamilyHomeActivity extends BaseActivity implements View.OnClickListener {
    public ImageView moreButton;
    public TextView applyJoinButton;

    /**
     * Shown only when isOwner is true, or when updateButtons gets member_type 1. Tapping it opens
     * the chat group and hides the unread dot.
     */
    public RelativeLayout chatGroupLayout;
    public RoundedImageView groupIcon;
    public TextView groupNameView;
    public TextView groupMsgView;
    /**
     * Shown when the last-message reply reports unread_count above 0, and hidden again on tap.
     */
    public View unreadDot;

    /**
     * Visible only when updateButtons sees a non-member who arrived with an inviteId.
     */
    public LinearLayout inviteButtonsLayout;
    public TextView refuseInviteButton;
    public TextView agreeInviteButton;

    public FamilyHomeViewModel viewModel;

    public MagicIndicator magicIndicator;
    public RtlViewPager viewPager;
    /**
     * The popup and its content view are rebuilt on every showMoreMenu call. Their listeners read
     * the morepopup field, which is assigned before the popup is shown and so before any of them
     * can fire.
     */
    public View moreView;
    public PopupWindow morepopup;
    /**
     * The navigator's getCount returns this value, so it must match the sizes of titles and
     * fragmentList. initViews sets it to 2 or 4.
     */
    public int tabCount = 4;
    public List<String> titles;
    public List<TabItem> fragmentList;

    /**
     * The page the pager starts on in initViews. 0 is the home tab in both layouts.
     */
    public int currentTab = 0;
    public boolean isOwner = false;
    public String familyId = "0";
    /**
     * A non-empty value makes updateButtons show accept and refuse. The same value is sent to
     * acceptInvitation and refuseInvitation.
     */
    public String inviteId = "";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libfamily_activity_home);

        familyId = getIntent().getStringExtra("familyId");
        inviteId = getIntent().getStringExtra("inviteId");
        // For example, a user whose cached family id is "35" is the owner on family "35" but not
        // on family "12". The comparison needs a non-null familyId and a cached family object.
        Boolean update_user_info = familyId.equals(UserManager.getInstance().getUserInfoLiveData().getValue().family.getId());
        if (update_user_info) {
            isOwner = true;
        } else {
            isOwner = false;
        }

        // initViews builds the tabs from isOwner, so isOwner must be set first. viewModel stays
        // null until observeViewModel runs, which is before any click can be handled.
        initViews();
        observeViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Non-owners skip the fetch, since their chat group row is hidden. The fetch runs on every
        // resume, so coming back from the chat group refreshes the preview and the unread dot
        // after 1500 ms.
        if(isOwner) {
            // new Handler() binds to the current thread's looper, here the main thread, so the
            // ViewModel call runs there.
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    viewModel.fetchLastMessage();
                }
            }, 1500);
        }
    }

    private void initViews() {
        findViewById(R.id.iv_family_home_back).setOnClickListener(this);
        moreButton = findViewById(R.id.iv_family_home_more);
        moreButton.setOnClickListener(this);

        applyJoinButton = findViewById(R.id.tv_apply_join);
        applyJoinButton.setOnClickListener(this);
        chatGroupLayout = findViewById(R.id.rl_to_chat_group);
        initGroupViews();
        chatGroupLayout.setOnClickListener(this);

        inviteButtonsLayout = findViewById(R.id.ll_agree_invite_button);
        refuseInviteButton = findViewById(R.id.tv_refuse_invite);
        agreeInviteButton = findViewById(R.id.tv_agree_invite);
        refuseInviteButton.setOnClickListener(this);
        agreeInviteButton.setOnClickListener(this);

        magicIndicator = findViewById(R.id.magic_indicator_family_home);
        viewPager = findViewById(R.id.vp_family_home);


        titles = new ArrayList<>();
        // Outsiders get two tabs (home, solteren record). The user's own family adds rank and
        // dynamic circle. Title i must match fragment i.
        if (!isOwner) {
            titles.add(getString(R.string.personal_home_page));
            titles.add(getString(R.string.solteren_record));
            tabCount = 2;

            fragmentList = new ArrayList<>(tabCount);
            fragmentList.add(new TabItem(titles.get(0), FamilyHomeFragment.newInstance(familyId)));
            fragmentList.add(new TabItem(titles.get(1), FamilySolterenRecordFragment.newInstance(familyId)));

            chatGroupLayout.setVisibility(View.GONE);
        } else {
            titles.add(getString(R.string.personal_home_page));
            titles.add(getString(R.string.rank_list));
            titles.add(getString(R.string.dynamic_circle));
            titles.add(getString(R.string.solteren_record));
            tabCount = 4;

            fragmentList = new ArrayList<>(tabCount);
            fragmentList.add(new TabItem(titles.get(0), FamilyHomeFragment.newInstance(familyId)));
            fragmentList.add(new TabItem(titles.get(1), FamilyRankFragment.newInstance(familyId)));
            fragmentList.add(new TabItem(titles.get(2), DynamicFragment.newInstance(0, 0, familyId)));
            fragmentList.add(new TabItem(titles.get(3), FamilySolterenRecordFragment.newInstance(familyId)));

            chatGroupLayout.setVisibility(View.VISIBLE);
        }

        // The navigator reads tabCount and titles, so both must be filled before this call.
        initMagicIndicator();
        BaseViewPagerAdapter mPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        // The ViewPager keeps one page on each side of the current one attached. Pages further
        // away can be torn down and rebuilt as the user swipes.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(mPagerAdapter);
        viewPager.setCurrentItem(currentTab);
    }

    private void initGroupViews() {
        groupIcon = findViewById(R.id.riv_home_group_icon);
        groupNameView = findViewById(R.id.tv_home_group_name);
        groupMsgView = findViewById(R.id.tv_home_group_msg);
        unreadDot = findViewById(R.id.v_home_group);
    }

    private void initMagicIndicator(){
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the titles across the full width instead of letting them scroll,
        // which suits 2 or 4 tabs.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabCount;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 20 dp width, whatever the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, (double) 2f));
                indicator.setLineWidth(UIUtil.dip2px(context, (double) 20f));
                indicator.setRoundRadius(UIUtil.dip2px(context, (double) 3f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.white));
                indicator.setYOffset(0);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new SimplePagerTitleView(context);
                // index runs from 0 to tabCount minus 1, which is why titles must hold at least
                // tabCount entries.
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setTextSize(13);
                colorTransitionPagerTitleView.setSelectedBold(true);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.white));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tapped title selects its page. ViewPagerHelper.bind below feeds pager
                        // scrolls back into the indicator, so swipes and taps stay in step.
                        viewPager.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void observeViewModel() {
        // ViewModelProviders.of(this) scopes the ViewModel to this activity, so the same instance
        // survives a configuration change.
        viewModel = ViewModelProviders.of(this).get(FamilyHomeViewModel.class);

        // Answers quitFamily, which the quit dialog's confirm button sends. On errCode 0 it closes the
        // screen and resets the cached family to member_type 0 and id "0". It then posts
        // "update_user_info" so other screens refresh.
        viewModel.quitLiveData.observe(
                this,
                new Observer<BaseResponse>() {
                    @Override
                    public void onChanged(BaseResponse response) {
                        if (response.errCode == 0) {
                            finish();
                            ToastUtils.show(FamilyHomeActivity.this, getString(R.string.quit_family_success));
                            //更新个人信息
                            UserManager.getInstance().getUserInfoLiveData().getValue().family.setMember_type(0);
                            // With the id back at "0", updateButtons later counts the user as
                            // having no family and shows the apply button again.
                            UserManager.getInstance().getUserInfoLiveData().getValue().family.setId("0");
                            EventBus.getInstance().with("update_user_info", Boolean.class).setValue(true);
                        } else {
                            // TextUtils.isEmpty is true for null and "", so a missing error
                            // message falls back to the generic failure string. The same fallback
                            // appears in every observer here.
                            String result = TextUtils.isEmpty(response.errMsg) ? getResources().getString(R.string.failure) : "" + response.errMsg;
                            ToastUtils.show(FamilyHomeActivity.this, result);
                        }
                    }
                });
        viewModel.lastMessageLiveData.observe(
                this,
                new Observer<FamilyHomeLastMsgModel>() {
                    @Override
                    public void onChanged(FamilyHomeLastMsgModel response) {
                        if (response.errCode == 0) {
                            FamilyHomeLastMsgModel.DataBean.LastMessageBean lastMessageBean = response.getData().getLast_message();
                            // Only a non-empty txt replaces the preview as "nickname:text".
                            // Otherwise the earlier preview text stays in place.
                            if (!TextUtils.isEmpty(lastMessageBean.getTxt())) {
                                groupMsgView.setText(lastMessageBean.getUser().getNickname() + ":" + lastMessageBean.getTxt());
                            }
                            if (response.getData().getUnread_count() > 0) unreadDot.setVisibility(View.VISIBLE);
                            else unreadDot.setVisibility(View.GONE);
                        }
                    }
                });
        viewModel.joinLiveData.observe(
                this,
                new Observer<BaseResponse>() {
                    @Override
                    public void onChanged(BaseResponse response) {
                        if (response.errCode == 0) {
                            // On success the button is greyed, disabled and relabelled "applied".
                            // On failure it is re-enabled so the user can retry.
                            applyJoinButton.setEnabled(false);
                            applyJoinButton.setText(R.string.applied);
                            applyJoinButton.setBackground(getResources().getDrawable(R.drawable.pl_libuikit_dcdcdc_40));
                            applyJoinButton.setTextColor(getResources().getColor(R.color.white));
                            ToastUtils.show(FamilyHomeActivity.this, getString(R.string.apply_success_admin_review));
                        } else {
                            applyJoinButton.setEnabled(true);
                            String result = TextUtils.isEmpty(response.errMsg) ? getResources().getString(R.string.failure) : "" + response.errMsg;
                            ToastUtils.show(FamilyHomeActivity.this, result);
                        }
                    }
                });

        viewModel.acceptInvitationLiveData.observe(
                this,
                new Observer<BaseResponse>() {
                    @Override
                    public void onChanged(BaseResponse response) {
                        if (response.errCode == 0) {
                            //更新个人信息
                            UserManager.getInstance().getUserInfoLiveData().getValue().family.setId(familyId);
                            finish();
                            RouterNavigator.openFamilyHome(familyId);
                            EventBus.getInstance().with("update_user_info", Boolean.class).setValue(true);
                            ToastUtils.show(FamilyHomeActivity.this, getResources().getString(R.string.join_success));
                        } else {
                            String result = TextUtils.isEmpty(response.errMsg) ? getResources().getString(R.string.failure) : "" + response.errMsg;
                            ToastUtils.show(FamilyHomeActivity.this, result);
                        }
                    }
                });
        viewModel.refuseInvitationLiveData.observe(
                this,
                new Observer<BaseResponse>() {
                    @Override
                    public void onChanged(BaseResponse response) {
                        // Answers refuseInvitation, sent from the refuse-invite button. On
                        // errCode 0 it closes the screen with the refused toast.
                        if (response.errCode == 0) {
                            finish();
                            ToastUtils.show(FamilyHomeActivity.this, getResources().getString(R.string.refused));
                        } else {
                            String result = TextUtils.isEmpty(response.errMsg) ? getResources().getString(R.string.failure) : "" + response.errMsg;
                            ToastUtils.show(FamilyHomeActivity.this, result);
                        }
                    }
                });
    }

    /**
     * The left button (think again) only dismisses. The right button dismisses and sends
     * quitFamily, whose reply arrives on quitLiveData.
     */
    private void showQuitDialog() {
        new ConfirmDialog(this, getString(R.string.reminder_tips_title), getString(R.string.confirm_quit_family), getString(R.string.think_again), getString(R.string.confirm), new ConfirmDialog.ButtonListener() {
            @Override
            public void onLeftClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(DialogInterface dialog) {
                dialog.dismiss();
                viewModel.quitFamily();
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        // All six views registered in initViews share this one listener, which tells them apart by
        // view id.
        int viewId = v.getId();
        if (viewId == R.id.iv_family_home_back) {
            finish();
        } else if (viewId == R.id.iv_family_home_more) {
            showMoreMenu(moreButton);
        } else if (viewId == R.id.tv_apply_join) {
            // The reply arrives on joinLiveData.
            viewModel.joinFamily(familyId);
        } else if (viewId == R.id.rl_to_chat_group) {
            // The dot is hidden at once on tap. The next onResume fetch can show it again if
            // unread messages remain.
            unreadDot.setVisibility(View.GONE);
            Intent intent = new Intent(this, FamilyChatGroupActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.tv_refuse_invite) {
            viewModel.refuseInvitation(inviteId);
        } else if (viewId == R.id.tv_agree_invite) {
            viewModel.acceptInvitation(inviteId);
        }
    }

    private void showMoreMenu(View parent) {
        // A fresh view is inflated on each call, so the quit entry always matches the current
        // isOwner.
        moreView = LayoutInflater.from(this).inflate(R.layout.pl_libfamily_pop_home_more, null);
        moreView.findViewById(R.id.tv_home_more_square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterNavigator.openFamilySquare();
                morepopup.dismiss();
            }
        });
        moreView.findViewById(R.id.tv_home_more_directions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the family explanation page in a web view and closes the popup.
                RouterNavigator.openWebView("https://resource.example/prod/public/protocol/family-explain/index.html");
                morepopup.dismiss();
            }
        });
        moreView.findViewById(R.id.tv_home_more_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morepopup.dismiss();
                ReportDialog report = new ReportDialog(FamilyHomeActivity.this, familyId, 4);
                report.show();
            }
        });
        // Only owners see the quit entry and its divider, and that entry leads to showQuitDialog.
        if (isOwner){
            moreView.findViewById(R.id.tv_home_quit_family).setVisibility(View.VISIBLE);
            moreView.findViewById(R.id.v_home_quit_family).setVisibility(View.VISIBLE);
            moreView.findViewById(R.id.tv_home_quit_family).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    morepopup.dismiss();
                    showQuitDialog();
                }
            });
        }else{
            moreView.findViewById(R.id.tv_home_quit_family).setVisibility(View.GONE);
            moreView.findViewById(R.id.v_home_quit_family).setVisibility(View.GONE);
        }

        // -2 is WRAP_CONTENT for both width and height. setFocusable(true) below overrides the
        // false passed here.
        morepopup = new PopupWindow(moreView, -2, -2, false);
        morepopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_family_home_more_bg));
        // A background drawable plus outside-touchable lets a tap outside the popup dismiss it.
        morepopup.setOutsideTouchable(true);
        morepopup.setFocusable(true);

        // The popup drops below the more button, shifted 10 px down.
        morepopup.showAsDropDown(parent, 0, 10);
    }

    /**
     * Picks the bottom controls in three cases. member_type 1 means member: show the chat row and
     * hide the rest. Otherwise a non-empty inviteId shows accept and refuse. Otherwise the apply
     * button shows only if the cached family id is empty or "0". For example, member_type 0, no
     * inviteId and cached id "0" shows the apply button only, while a cached id of "35" hides all
     * three.
     */
    public void updateButtons(int member_type) {
        if (member_type == 1) {
            applyJoinButton.setVisibility(View.GONE);
            chatGroupLayout.setVisibility(View.VISIBLE);
            inviteButtonsLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(inviteId)) {
            applyJoinButton.setVisibility(View.GONE);
            chatGroupLayout.setVisibility(View.GONE);
            inviteButtonsLayout.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfoLiveData().getValue().family.getId())
                    && !UserManager.getInstance().getUserInfoLiveData().getValue().family.getId().equals("0")) {
                applyJoinButton.setVisibility(View.GONE);
            } else {
                applyJoinButton.setVisibility(View.VISIBLE);
            }
            chatGroupLayout.setVisibility(View.GONE);
            inviteButtonsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only owners get the group header filled. Glide loads the avatar and shows the default icon
     * both while loading and on error, and the nickname is formatted into the family_home_group
     * string.
     */
    public void updateGroupInfo(String avatarUrl, String nickname) {
        if (isOwner) {
            //显示群信息
            ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(this)
                    .load(avatarUrl)
                    .error(R.drawable.ic_default_icon))
                    .placeholder(R.drawable.ic_default_icon))
                    .into(groupIcon);
            groupNameView.setText(String.format(getString(R.string.family_home_group), nickname));
        }
    }
}
