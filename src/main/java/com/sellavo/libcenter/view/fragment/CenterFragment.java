/*
 * Builds the tab from one CenterViewModel: initView wires click listeners and four LiveData
 * observers, and initData fires the four loads whose results flow back through those observers
 * into text views and badges. The latest user bean is kept in the user field, so clicks that pass
 * user data on (privilege, family) read whatever the last load delivered, or the empty default
 * before any load returns. initData relies on the viewModel that initView creates, so initView has
 * to run first; onHiddenChanged repeats initData each time the tab is shown again.
 */
package com.sellavo.libcenter.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.router.RouterNavigator;
import app.status.StatusView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.sellavo.libbiz.model.center.CenterUserInfoModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.chat.chatcenter.view.ChatCenterActivity;
import com.sellavo.libcenter.view.activity.ActivityActivity;
import com.sellavo.libcenter.view.activity.CdKeyActivity;
import com.sellavo.libcenter.view.activity.EquipmentShoppingActivity;
import com.sellavo.libcenter.view.activity.FollowActivity;
import com.sellavo.libcenter.view.activity.LiveIncomeActivity;
import com.sellavo.libcenter.view.activity.PrivilegeActivity;
import com.sellavo.libcenter.viewmodel.CenterViewModel;
import com.sellavo.libuikit.Base.BaseStatusFragment;

/**
 * The "me" tab: the user's profile and balances, order counts, unread chat and family notices, and the
 * entries to the personal centre's screens. Reloaded whenever the tab is shown.
 */
@Route(path = "/dl_libcenter/centerfragment")
public class CenterFragment extends BaseStatusFragment implements View.OnClickListener {
    public CenterViewModel viewModel;
    /**
     * Starts as an empty bean so a click before the first user-info response still has an object
     * to read; each user-info result replaces it.
     */
    public CenterUserInfoModel.DataBean user = new CenterUserInfoModel.DataBean();

    @Override
    public int getLayoutId() {
        return R.layout.pl_libcenter_fragment_center;
    }

    @Override
    public StatusView createStatusView() {
        return null;
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void initView(View view) {
        // Every listed view routes to onClick below, which branches on the view id; an id added
        // here without a matching branch there does nothing when tapped.
        for (int id : new int[]{R.id.iv_center_avatar, R.id.tv_center_edit, R.id.ll_center_follow, R.id.ll_center_fans,
                R.id.ll_center_order, R.id.ll_center_order_pay, R.id.ll_center_order_send, R.id.ll_center_order_receive,
                R.id.ll_center_order_comment, R.id.rl_center_recharge, R.id.rl_center_income, R.id.rl_center_equipment,
                R.id.rl_center_privilege, R.id.rl_center_chat, R.id.rl_center_family, R.id.rl_center_activity,
                R.id.rl_center_cdkey, R.id.rl_center_star, R.id.rl_center_setting}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Scoped to this fragment, so showing the tab again reuses the same view model instead of
        // creating a new one.
        viewModel = ViewModelProviders.of(this).get(CenterViewModel.class);
        // The fragment is the lifecycle owner, so LiveData stops delivering to these observers
        // once that lifecycle ends.
        viewModel.userInfoLiveData.observe(this, model -> {
            user = model.getData();
            Glide.with(this).load(user.getAvatar()).placeholder(R.drawable.ic_default_icon).into((ImageView) view.findViewById(R.id.iv_center_avatar));
            setText(R.id.tv_center_nickname, user.getNickname());
            // The id line comes from a formatted string resource with the user id as its argument.
            setText(R.id.tv_center_id, getString(R.string.center_id, user.getUserid()));
            // Shown with a prefix, e.g. level 12 becomes "Lv.12".
            setText(R.id.tv_center_level, "Lv." + user.getLevel());
            // Appending "" turns the int counts into strings for setText; a count of 0 still shows
            // as "0" here, unlike the badges below.
            setText(R.id.tv_center_follow_num, user.getAttention_num() + "");
            setText(R.id.tv_center_fans_num, user.getFans_num() + "");
            setText(R.id.tv_center_coin, user.getCoin() + "");
            setText(R.id.tv_center_point, user.getPoint() + "");
            setText(R.id.tv_center_profit, user.getProfit() + "");
        });
        // One badge per waiting order state; each goes through setBadge, so it hides at 0.
        viewModel.orderCountLiveData.observe(this, model -> {
            setBadge(R.id.tv_center_order_pay_num, model.getData().getPay_wait());
            setBadge(R.id.tv_center_order_send_num, model.getData().getSend_wait());
            setBadge(R.id.tv_center_order_receive_num, model.getData().getConfirm_wait());
            setBadge(R.id.tv_center_order_comment_num, model.getData().getComment_wait());
        });
        // Reads the public data field directly; a count of 3 shows "3" and makes the badge
        // visible, while 0 hides it.
        viewModel.chatUnreadLiveData.observe(this, model -> setBadge(R.id.tv_center_chat_unread, model.data.unread_count));
        viewModel.familyUnreadLiveData.observe(this, model -> setBadge(R.id.tv_center_family_unread, model.data.unread_count));
    }

    @Override
    public void initData() {
        // Four separate requests; each result updates only the views of its own observer, so the
        // order in which they come back does not matter.
        viewModel.loadUserInfo();
        viewModel.loadOrderCount();
        viewModel.loadChatUnreadCount();
        viewModel.loadFamilyUnread();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the tab becomes visible, so switching back refreshes the profile,
        // counts and badges, while hiding it loads nothing.
        if (!hidden) initData();
    }

    /**
     * Looks the view up from rootView on each call rather than caching it.
     */
    private void setText(int id, String text) {
        ((TextView) rootView.findViewById(id)).setText(text);
    }

    /**
     * Writes the number even when the badge ends up hidden; it is visible only for count > 0, so 5
     * shows "5" while 0 or a negative count leaves it gone.
     */
    private void setBadge(int id, int count) {
        setText(id, count + "");
        rootView.findViewById(id).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the target class on an intent that may already carry extras, so callers build the
     * extras first and name the screen here.
     */
    private void open(Class<?> screen, Intent intent) {
        startActivity(intent.setClass(getActivity(), screen));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The avatar and the edit text lead to the same edit screen.
        if (id == R.id.iv_center_avatar || id == R.id.tv_center_edit) {
            ARouter.getInstance().build("/dl_libpersonal/personal_edit_userinfo").navigation();
        } else if (id == R.id.ll_center_follow || id == R.id.ll_center_fans) {
            // One screen serves both lists; the type extra is "follow" for the follow entry and
            // "fans" for the fans entry.
            open(FollowActivity.class, new Intent().putExtra("type", id == R.id.ll_center_follow ? "follow" : "fans"));
        } else if (id == R.id.ll_center_order) {
            // The int passed to openMyOrder is 0 for the all-orders entry, then 1 to 4 for the
            // pay, send, receive and comment entries in that order.
            RouterNavigator.openMyOrder(0);
        } else if (id == R.id.ll_center_order_pay) {
            RouterNavigator.openMyOrder(1);
        } else if (id == R.id.ll_center_order_send) {
            RouterNavigator.openMyOrder(2);
        } else if (id == R.id.ll_center_order_receive) {
            RouterNavigator.openMyOrder(3);
        } else if (id == R.id.ll_center_order_comment) {
            RouterNavigator.openMyOrder(4);
        } else if (id == R.id.rl_center_recharge) {
            RouterNavigator.openPayCoin();
        } else if (id == R.id.rl_center_income) {
            open(LiveIncomeActivity.class, new Intent());
        } else if (id == R.id.rl_center_equipment) {
            open(EquipmentShoppingActivity.class, new Intent());
        } else if (id == R.id.rl_center_privilege) {
            // level_process may be null, so both experience bounds fall back to empty strings
            // then; every extra is sent as a string, e.g. level 7 as "7".
            CenterUserInfoModel.DataBean.levelProcessBean level = user.getLevel_process();
            open(PrivilegeActivity.class, new Intent().putExtra("experience", user.getExperience() + "")
                    .putExtra("level", user.getLevel() + "")
                    .putExtra("last_level_experience", level == null ? "" : level.getLast_level_experience() + "")
                    .putExtra("next_level_experience", level == null ? "" : level.getNext_level_experience() + ""));
        } else if (id == R.id.rl_center_chat) {
            open(ChatCenterActivity.class, new Intent());
        } else if (id == R.id.rl_center_family) {
            // A family with an id other than "0" opens that family's home; a null family or the id
            // "0" opens the family square instead.
            if (user.getFamily() != null && !"0".equals(user.getFamily().id)) RouterNavigator.openFamilyHome(user.getFamily().id);
            else RouterNavigator.openFamilySquare();
        } else if (id == R.id.rl_center_activity) {
            open(ActivityActivity.class, new Intent());
        } else if (id == R.id.rl_center_cdkey) {
            open(CdKeyActivity.class, new Intent());
        } else if (id == R.id.rl_center_star) {
            RouterNavigator.openPersonalStarCheck();
        } else if (id == R.id.rl_center_setting) {
            ARouter.getInstance().build("/dl_libsetting/setting").navigation();
        }
    }
}
