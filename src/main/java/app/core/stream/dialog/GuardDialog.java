/*
 * Bottom dialog that ties a LiveRoomGuardViewModel from the hosting activity to two lists.
 * Observers are added when the window attaches and push each successful response into the guard or
 * rules adapter; they are removed on detach. Picking a rule marks only that row and stores its
 * position. The open button sends that position plus one with the anchor id, and a successful open
 * reloads the guard list with the same call used on attach. The context must be a
 * FragmentActivity, since the view model is fetched through it.
 */
package app.core.stream.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.BaseResponse;
import app.screen.util.ToastUtils;
import app.stream.dialog.UserCardDialog;

import com.bumptech.glide.Glide;
import com.sellavo.libbiz.model.guard.LiveRoomGuardModel;
import com.sellavo.libbiz.model.guard.LiveRoomGuardRulesModel;
import com.sellavo.libstream.R;
import com.sellavo.libstream.adapter.LiveRoomGuardAdapter;
import com.sellavo.libstream.adapter.LiveRoomGuardRulesAdapter;
import com.sellavo.libstream.dialog.viewmodel.LiveRoomGuardViewModel;

import java.util.List;

/**
 * 主播的守护团：守护列表；观众还可选择守护套餐并开通守护
 */
public class GuardDialog extends Dialog {
    public final boolean isAnchor;
    public String anchorId;
    /**
     * -1 means no rule has been picked yet. Until a row is tapped, the open button only shows a
     * prompt.
     */
    public int selectedRule = -1;
    public LiveRoomGuardViewModel viewModel;
    public LiveRoomGuardAdapter guardAdapter = new LiveRoomGuardAdapter(null);
    public LiveRoomGuardRulesAdapter rulesAdapter = new LiveRoomGuardRulesAdapter(null);

    /**
     * Responses with a non-zero errCode are dropped, leaving the list as it was.
     */
    public Observer<LiveRoomGuardModel> guardObserver = model -> {
        if (model.errCode == 0) guardAdapter.setNewData(model.getData().getList());
    };
    public Observer<LiveRoomGuardRulesModel> rulesObserver = model -> {
        if (model.errCode == 0) rulesAdapter.setNewData(model.getData().getList());
    };
    public Observer<BaseResponse> openObserver = result -> {
        if (result.errCode == 0) {
            ToastUtils.show(getContext(), R.string.success);
            // Refreshes the guard list after a successful open, using the same call made on
            // attach.
            viewModel.loadGuard(anchorId, 1);
        } else {
            // Shows the server's message when there is one, otherwise the generic failure string.
            ToastUtils.show(getContext(), TextUtils.isEmpty(result.errMsg) ? getContext().getString(R.string.failure) : result.errMsg);
        }
    };

    public GuardDialog(Context context, boolean isAnchor, String anchorId, String nickname, String avatar, int guardNum) {
        super(context, R.style.pl_libgift_BottomDialog);
        this.isAnchor = isAnchor;
        this.anchorId = anchorId;
        setContentView(R.layout.pl_libstream_dialog_guard);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Glide.with(context).load(avatar).placeholder(R.drawable.ic_default_icon).error(R.drawable.ic_default_icon)
                .into((ImageView) findViewById(R.id.iv_guard_anchor_icon));
        ((TextView) findViewById(R.id.tv_guard_anchor_name)).setText(nickname);
        ((TextView) findViewById(R.id.tv_guard_num)).setText(context.getString(R.string.guard_team) + guardNum);
        RecyclerView guardList = findViewById(R.id.rv_guard_list);
        guardList.setLayoutManager(new LinearLayoutManager(context));
        guardList.setAdapter(guardAdapter);
        // A guard tap opens that user's card, passing the userId from the row and this dialog's
        // isAnchor flag.
        guardAdapter.setGuardClickListener((position, userId) ->
                new UserCardDialog.UserCardPresenter(context).create(userId, "", false, isAnchor, false).show());
        RecyclerView rulesList = findViewById(R.id.rv_guard_rules);
        rulesList.setLayoutManager(new LinearLayoutManager(context));
        rulesList.setAdapter(rulesAdapter);
        rulesAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<LiveRoomGuardRulesModel.DataBean.ListBean> rules = rulesAdapter.getData();
            // Clears every other row's flag so exactly one rule shows as selected. For example,
            // tapping row 2 sets row 2 true and rows 0, 1 and 3 false.
            for (int i = 0; i < rules.size(); i++) rules.get(i).setSelected(i == position);
            selectedRule = position;
            rulesAdapter.notifyDataSetChanged();
        });
        View open = findViewById(R.id.tv_guard_open);
        open.setOnClickListener(v -> {
            if (selectedRule < 0) ToastUtils.show(context, R.string.guard_please);
            else viewModel.loadGuardAction(selectedRule + 1, anchorId);
        });
        // The anchor sees only the guard list; the rules list and the open button are hidden.
        rulesList.setVisibility(isAnchor ? View.GONE : View.VISIBLE);
        open.setVisibility(isAnchor ? View.GONE : View.VISIBLE);
        // Fetched in the constructor, before any window attach, which is when the observers start
        // using it. The cast fails for a context that is not a FragmentActivity.
        viewModel = ViewModelProviders.of((FragmentActivity) context).get(LiveRoomGuardViewModel.class);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses observeForever because a Dialog is not a LifecycleOwner. The matching removals in
        // onDetachedFromWindow stop the activity-scoped view model from keeping this dialog
        // reachable.
        viewModel.guardList.observeForever(guardObserver);
        viewModel.guardRules.observeForever(rulesObserver);
        viewModel.guardActionResult.observeForever(openObserver);
        viewModel.loadGuard(anchorId, 1);
        // Rules are loaded only for viewers, matching the rules list being hidden for the anchor.
        if (!isAnchor) viewModel.loadGuardRules(anchorId);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewModel.guardList.removeObserver(guardObserver);
        viewModel.guardRules.removeObserver(rulesObserver);
        viewModel.guardActionResult.removeObserver(openObserver);
    }
}
