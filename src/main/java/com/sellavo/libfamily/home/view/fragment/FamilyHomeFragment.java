/*
 * Shows one family's home page. It reads the family id from its arguments and asks an
 * activity-scoped FamilyHomeViewModel to fetch the home data. On success it binds the header, join
 * condition, members, anchors and activity banner. The current user's role decides which edit
 * arrows, message entry and edit button appear, and whether an unread-count fetch starts. The role
 * is patriarch when member_type is 1, admin when it is 2, otherwise neither, and only counts when
 * the logged-in user's family id matches. Clicks open other family activities, passing the id and
 * role flags; the header click reuses the values cached during binding.
 */
package com.sellavo.libfamily.home.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.live.ui.widget.banner.listener.ItemClickListener;
import app.screen.util.ToastUtils;
import app.user.UserManager;
import app.util.DeepLinkHandler;
import app.util.LevelResources;

import com.sellavo.libbiz.model.family.FamilyHomeModel;
import com.sellavo.libbiz.model.family.FamilyMessageUnreadModel;
import com.sellavo.libfamily.R;
import com.sellavo.libfamily.events.view.activity.FamilyEventsActivity;
import com.sellavo.libfamily.home.view.activity.FamilyAnchorActivity;
import com.sellavo.libfamily.home.view.activity.FamilyHomeActivity;
import com.sellavo.libfamily.home.view.activity.FamilyJoinConditionActivity;
import com.sellavo.libfamily.home.view.activity.FamilyMemberActivity;
import com.sellavo.libfamily.home.view.activity.FamilyMessageActivity;
import com.sellavo.libfamily.home.view.activity.FamilyUpdateInfoActivity;
import com.sellavo.libfamily.home.view.adapter.HomeAnchorAdapter;
import com.sellavo.libfamily.home.view.adapter.HomeMemberAdapter;
import com.sellavo.libfamily.home.view.layout.FamilyHomeBannerView;
import com.sellavo.libfamily.home.viewmodel.FamilyHomeViewModel;
import com.sellavo.libuikit.Base.BaseFragment;
import com.sellavo.libuikit.utils.HorizontalItemDecoration;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class FamilyHomeFragment extends BaseFragment implements View.OnClickListener {

    public RelativeLayout myFamilyLayout;
    public RoundedImageView familyIcon;
    public TextView familyNameView;
    public TextView nameplateView;
    public TextView prestigeView;
    public TextView rankView;
    public TextView familyIdView;
    public ImageView topArrow;
    public TextView declarationView;
    public RelativeLayout joinConditionLayout;
    public TextView joinConditionView;
    public ImageView joinConditionArrow;

    public RelativeLayout messageLayout;
    public TextView messageView;

    public RelativeLayout memberLayout;
    public TextView memberCountView;
    public RecyclerView memberList;
    public HomeMemberAdapter memberAdapter;
    /**
     * Backing list owned by memberAdapter; bindData clears and refills it in place and then
     * notifies the adapter, so the adapter keeps seeing the same list object.
     */
    public List<FamilyHomeModel.DataBean.MemberBean> members;

    public RelativeLayout anchorLayout;
    public TextView anchorCountView;
    public TextView noAnchorView;
    public RecyclerView anchorList;
    public HomeAnchorAdapter anchorAdapter;
    /**
     * Backing list for anchorAdapter, updated in place the same way as members.
     */
    public List<FamilyHomeModel.DataBean.AnchorBean> anchors;

    public RelativeLayout eventLayout;
    public TextView noActivityView;
    public TextView activityEditView;
    public FamilyHomeBannerView bannerView;

    /**
     * Overwritten in onCreate from the arguments; Bundle.getString gives null when the key is
     * absent.
     */
    public String familyId = "0";
    public FamilyHomeViewModel viewModel;

    /**
     * Both role flags are set to true only in bindData and are not cleared anywhere in this class.
     */
    public boolean isFamilyAdmin = false;
    public boolean isPatriarch = false;

    /**
     * These four values are cached from the last bound result and are sent to the update-info
     * screen; they stay null until a successful result is bound.
     */
    public String familyName;
    public String familyAvatar;
    public String familyDeclaration;
    public String familyNamePlate;

    /**
     * The fragment must be created here, because onCreate calls getArguments() without a null
     * check.
     */
    public static FamilyHomeFragment newInstance(String familyId) {
        Bundle bundle = new Bundle();
        bundle.putString("familyId", familyId);

        FamilyHomeFragment mFragment = new FamilyHomeFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libfamily_fragment_home;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        familyId = getArguments().getString("familyId");
    }

    @Override
    public void initView(View view) {
        // 我的家族
        myFamilyLayout = view.findViewById(R.id.rl_my_family);
        // Every listener registered in initView is this fragment, and onClick tells the views
        // apart by id.
        myFamilyLayout.setOnClickListener(this);
        familyIcon = view.findViewById(R.id.riv_family_icon);
        familyNameView = view.findViewById(R.id.tv_family_name);
        nameplateView = view.findViewById(R.id.tv_family_nameplate);
        prestigeView = view.findViewById(R.id.tv_week_prestige);
        rankView = view.findViewById(R.id.tv_week_rank);
        familyIdView = view.findViewById(R.id.tv_family_id);
        topArrow = view.findViewById(R.id.iv_family_top_next);
        declarationView = view.findViewById(R.id.tv_family_declaration);

        // 加入条件
        joinConditionLayout = view.findViewById(R.id.rl_family_join_condition);
        joinConditionLayout.setOnClickListener(this);
        joinConditionView = view.findViewById(R.id.tv_family_join_condition);
        joinConditionArrow = view.findViewById(R.id.iv_family_join_condition_next);

        messageLayout = view.findViewById(R.id.rl_family_message);
        messageLayout.setOnClickListener(this);
        messageView = view.findViewById(R.id.tv_family_message);

        // 家族成员
        memberLayout = view.findViewById(R.id.rl_family_member);
        memberLayout.setOnClickListener(this);
        memberCountView = view.findViewById(R.id.tv_family_member_number);
        memberList = view.findViewById(R.id.rv_family_member_icon);
        members = new ArrayList<>();
        // Members and anchors share the same row layout, each row separated horizontally by a
        // decoration built with 12 and the activity.
        memberAdapter = new HomeMemberAdapter(R.layout.pl_libfamily_adapter_home_member, members);
        memberList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        memberList.addItemDecoration(new HorizontalItemDecoration(12, getActivity()));
        memberList.setAdapter(memberAdapter);

        // 家族主播
        anchorLayout = view.findViewById(R.id.rl_family_anchor);
        anchorLayout.setOnClickListener(this);
        anchorCountView = view.findViewById(R.id.tv_family_anchor_number);
        noAnchorView = view.findViewById(R.id.tv_home_no_anchor);
        anchorList = view.findViewById(R.id.rv_family_anchor_icon);
        anchors = new ArrayList<>();
        anchorAdapter = new HomeAnchorAdapter(R.layout.pl_libfamily_adapter_home_member, anchors);
        anchorList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        anchorList.addItemDecoration(new HorizontalItemDecoration(12, getActivity()));
        anchorList.setAdapter(anchorAdapter);

        // 家族活动
        eventLayout = view.findViewById(R.id.rl_family_event);
        noActivityView = view.findViewById(R.id.tv_home_no_activity);
        activityEditView = view.findViewById(R.id.tv_family_activity_edit);
        activityEditView.setOnClickListener(this);
        bannerView = view.findViewById(R.id.bv_family_home);

        // Runs last because the observers write to the views found above, and LiveData hands an
        // already-held value to a new observer once it becomes active.
        observeViewModel();

    }

    private void observeViewModel() {
        // Scoped to the activity, so the host and other fragments share this ViewModel and its
        // LiveData. The observers use this fragment as owner and are removed when the fragment is
        // destroyed.
        viewModel = ViewModelProviders.of(getActivity()).get(FamilyHomeViewModel.class);
        // The fetch is started before observing; its result arrives later through homeLiveData.
        viewModel.fetchHome(familyId);
        viewModel.homeLiveData.observe(this, new Observer<FamilyHomeModel>() {
            @Override
            public void onChanged(FamilyHomeModel familyHomeModel) {
                // errCode 0 means success; any other code shows the server message, or the generic
                // failure string when that is empty, and closes the host activity.
                if (familyHomeModel.errCode == 0) {
                    bindData(familyHomeModel);
                } else {
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(familyHomeModel.errMsg) ? getString(R.string.failure) : familyHomeModel.errMsg);
                    getActivity().finish();
                }
            }
        });

        viewModel.unreadLiveData.observe(this, new Observer<FamilyMessageUnreadModel>() {
            @Override
            public void onChanged(FamilyMessageUnreadModel familyMessageUnreadModel) {
                if (familyMessageUnreadModel.errCode == 0) {
                    // A count above zero shows the number on the badge, zero or less hides it, and
                    // a non-zero errCode leaves the badge as it was.
                    if (familyMessageUnreadModel.getData().getUnread_count() > 0) {
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText("" + familyMessageUnreadModel.getData().getUnread_count());
                    } else {
                        messageView.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_my_family) {
            // Opening the edit screen is allowed only for the patriarch; for others this click
            // does nothing.
            if (isPatriarch) {
                Intent intent = new Intent(getActivity(), FamilyUpdateInfoActivity.class);
                intent.putExtra("familyAvatar", familyAvatar);
                intent.putExtra("familyName", familyName);
                intent.putExtra("familyDeclaration", familyDeclaration);
                intent.putExtra("familyNamePlate", familyNamePlate);
                getActivity().startActivity(intent);
            }

        } else if (v.getId() == R.id.rl_family_join_condition) {
            if (isPatriarch) {
                getActivity().startActivity(new Intent(getActivity(), FamilyJoinConditionActivity.class));
            }

        } else if (v.getId() == R.id.rl_family_message) {
            getActivity().startActivity(new Intent(getActivity(), FamilyMessageActivity.class));
            // The badge is hidden at once when the messages screen opens, without waiting for a
            // new count.
            messageView.setVisibility(View.GONE);

        } else if (v.getId() == R.id.rl_family_member) {
            Intent intent = new Intent(getActivity(), FamilyMemberActivity.class);
            intent.putExtra("familyId", familyId);
            // The role flags travel with the id so the member screen can offer role-dependent
            // actions.
            intent.putExtra("isPatriarch", isPatriarch);
            intent.putExtra("isFamilyAdmin", isFamilyAdmin);
            getActivity().startActivity(intent);

        } else if (v.getId() == R.id.rl_family_anchor) {
            Intent intent = new Intent(getActivity(), FamilyAnchorActivity.class);
            intent.putExtra("familyId", familyId);
            intent.putExtra("isPatriarch", isPatriarch);
            getActivity().startActivity(intent);

        } else if (v.getId() == R.id.tv_family_activity_edit) {
            getActivity().startActivity(new Intent(getActivity(), FamilyEventsActivity.class));
        }
    }

    private void bindData(FamilyHomeModel familyHomeModel) {
        FamilyHomeModel.DataBean model = familyHomeModel.getData();

        // Example: if the logged-in user's family id is "88" with member_type 2, viewing family
        // "88" makes the user admin, starts the unread fetch and hides the edit button, while
        // viewing family "90" matches neither branch. The check reads the user info value and its
        // family without a null check.
        if (model.getId().equals(UserManager.getInstance().getUserInfoLiveData().getValue().family.getId())
                && UserManager.getInstance().getUserInfoLiveData().getValue().family.getMember_type() == 1) {
            isPatriarch = true;
            // Only patriarchs and admins trigger the unread fetch, so the badge observer receives
            // data only for them.
            viewModel.fetchUnreadCount();
            activityEditView.setVisibility(View.VISIBLE);
        } else if (model.getId().equals(UserManager.getInstance().getUserInfoLiveData().getValue().family.getId())
                && UserManager.getInstance().getUserInfoLiveData().getValue().family.getMember_type() == 2) {
            isFamilyAdmin = true;
            viewModel.fetchUnreadCount();
            activityEditView.setVisibility(View.GONE);
        } else {
            activityEditView.setVisibility(View.GONE);
        }

        // With at least one activity the banner replaces the "no activity" text; an empty list
        // shows the text and hides the banner.
        if (familyHomeModel.getData().getActivity().size() > 0) {
            noActivityView.setVisibility(View.GONE);
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setBannerData(familyHomeModel.getData().getActivity(), true);
            bannerView.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (familyHomeModel.getData().getActivity() != null) {
                        // The tapped item's image string is passed to the deep-link handler; it is
                        // read from the model captured when this listener was set.
                        String urlString = familyHomeModel.getData().getActivity().get(position).getImage();
                        DeepLinkHandler.handle(getContext(), urlString);
                    }
                }
            });
        } else {
            noActivityView.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.GONE);
        }

        if (!model.getId().equals(UserManager.getInstance().getUserInfoLiveData().getValue().family.getId())) {
            ((FamilyHomeActivity) getActivity()).updateButtons(2);
        } else {
            ((FamilyHomeActivity) getActivity()).updateButtons(1);

            ((FamilyHomeActivity) getActivity()).updateGroupInfo(familyHomeModel.getData().getAvatar(), familyHomeModel.getData().getName());
        }

        ((RequestBuilder) ((RequestBuilder) Glide.with(getActivity())
                .load(model.getAvatar())
                .error(R.drawable.ic_default_icon))
                .placeholder(R.drawable.ic_default_icon))
                .into(familyIcon);
        // The avatar load above uses the default icon both while loading and on error.
        familyNameView.setText(model.getName());
        // These cached values are read later by the header click that opens the update-info
        // screen.
        familyName = model.getName();
        familyAvatar = model.getAvatar();
        familyDeclaration = model.getDeclaration();
        familyNamePlate = model.getNameplate();
        nameplateView.setText(familyNamePlate);
        // The level string is parsed as an integer to choose the nameplate background, so a
        // non-numeric level throws NumberFormatException.
        nameplateView.setBackgroundResource(LevelResources.familyLevelBackground(Integer.parseInt(model.getLevel())));
        prestigeView.setText(getResources().getString(R.string.prestige_week) + ":" + model.getGlory());
        rankView.setText(getResources().getString(R.string.rank_week) + ":" + model.getRank());
        familyIdView.setText(getResources().getString(R.string.family_id) + ":" + model.getId());
        // An empty or null declaration shows a placeholder string instead of the label and colon.
        if (TextUtils.isEmpty(model.getDeclaration())) {
            declarationView.setText(R.string.family_no_declaration);
        } else {
            declarationView.setText(getResources().getString(R.string.family_declaration) + ":" + model.getDeclaration());
        }

        // For example, 23 members with a limit of 50 is shown as "23/50".
        memberCountView.setText(model.getMember_count() + "/" + model.getMember_limit());
        members.clear();
        members.addAll(model.getMember());
        memberAdapter.notifyDataSetChanged();

        // The anchor list is only refilled when non-empty; with no anchors the recycler is hidden
        // and its backing list keeps its previous entries.
        if (model.getAnchor().size() > 0) {
            noAnchorView.setVisibility(View.GONE);
            anchorList.setVisibility(View.VISIBLE);
            anchors.clear();
            anchors.addAll(model.getAnchor());
            anchorAdapter.notifyDataSetChanged();
        } else {
            noAnchorView.setVisibility(View.VISIBLE);
            anchorList.setVisibility(View.GONE);
        }
        // The count text comes from the server's anchor_count field, not from the size of the
        // anchor list.
        anchorCountView.setText("" + model.getAnchor_count());

        // The condition reads as the user-level label, "≥", the number and the level label; for a
        // condition of 10 that is the label, "≥10" and the label.
        joinConditionView.setText(getActivity().getResources().getString(R.string.user_level) + "≥" + model.getJoin_condition() + getActivity().getResources().getString(R.string.level));

        // The patriarch sees messages and both edit arrows, an admin sees only messages, and
        // everyone else sees neither.
        if (isPatriarch) {
            messageLayout.setVisibility(View.VISIBLE);
            joinConditionArrow.setVisibility(View.VISIBLE);
            topArrow.setVisibility(View.VISIBLE);
        } else if (isFamilyAdmin) {
            messageLayout.setVisibility(View.VISIBLE);
            joinConditionArrow.setVisibility(View.GONE);
            topArrow.setVisibility(View.GONE);
        } else {
            messageLayout.setVisibility(View.GONE);
            joinConditionArrow.setVisibility(View.GONE);
            topArrow.setVisibility(View.GONE);
        }
    }

}
