/*
 * Shows a pull-to-refresh list of anchors for the family whose id comes from the fragment
 * arguments, and turns a tap on an anchor's live entry into entering a room. onLiveClick asks the
 * view model for room info, and the searchRoomLiveData observer decides the route. Party rooms
 * (type 4) and other rooms owned by the current user go through joinRoom, whose result arrives in
 * joinRoomLiveData and opens the streaming screen. Other users go straight to the party-room or
 * live-room viewer. The room info is kept in liveRoomData between the two observer steps.
 */
package com.sellavo.libfamily.home.view.fragment;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.router.RouterNavigator;
import app.screen.util.ToastUtils;
import app.status.StatusView;
import app.user.UserManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.family.FamilyAnchorModel;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.search.SearchLiveRoomInfoModel;
import com.sellavo.libfamily.R;
import com.sellavo.libfamily.home.view.adapter.FamilyAnchorAdapter;
import com.sellavo.libfamily.home.viewmodel.FamilyAnchorViewModel;
import com.sellavo.libuikit.Base.BaseListFragment;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class FamilyAnchorFragment extends BaseRefreshListFragment<FamilyAnchorViewModel, FamilyAnchorModel> implements FamilyAnchorAdapter.FamilyAnchorListener {


    /**
     * Replaced in onCreate by the "familyId" argument; if the arguments lack that key it becomes
     * null, not "0".
     */
    public String familyId = "0";
    /**
     * Nothing in this class assigns it, so joinRoom and openLiveRoom get an empty string unless a
     * caller sets this public field.
     */
    public String password = "";
    /**
     * Set by the searchRoomLiveData observer; enterLiveRoom reads it, so it is only valid after a
     * successful room-info result.
     */
    public SearchLiveRoomInfoModel.DataBean liveRoomData;

    @Override
    public BaseQuickAdapter createAdapter() {
        // The fragment is passed as the adapter's listener so that taps on a row call back into
        // onLiveClick and onUserClick.
        return new FamilyAnchorAdapter(R.layout.pl_libfamily_adapter_family_anchor, this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public RecyclerView createRecyclerView() {
        return rootView.findViewById(R.id.rv_recycler);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        if (statusLayoutManager != null) {
            // statusLayoutManager may be absent, so the custom no-data text and image are shown
            // only when it exists.
            statusLayoutManager.showEmpty(getResources().getString(R.string.no_datas), R.drawable.no_data);
        }
        // Clearing the adapter keeps rows from an earlier load from showing under the empty state.
        adapter.setNewData((List) null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libuikit_fragment_only_recycler;
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return rootView.findViewById(R.id.sf_layout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, and createViewModel hands familyId to the factory; a
        // fragment built without newInstance has no arguments and this call fails.
        familyId = getArguments().getString("familyId");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public FamilyAnchorViewModel createViewModel() {
        // The factory is needed because FamilyAnchorViewModel takes the application, the family id
        // and a type, here an empty string.
        return BaseListFragment.getViewModel(this, new MyViewModelFactory(getActivity().getApplication(), familyId, ""), FamilyAnchorViewModel.class);
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        viewModel.searchRoomLiveData.observe(this, new Observer<SearchLiveRoomInfoModel>() {
            @Override
            public void onChanged(SearchLiveRoomInfoModel model) {
                // errCode 0 marks success; any other code shows errMsg, or the generic failure
                // text when errMsg is empty.
                if (model.errCode == 0) {
                    liveRoomData = model.getData();
                    if (liveRoomData.getLive_type() == 4) {//派对房
                        // The numeric owner id is turned into a string to compare with the
                        // logged-in user id, e.g. 1024 becomes "1024"; the owner rejoins as host,
                        // everyone else opens the party room with an empty password.
                        if (UserManager.getInstance().getUserId().equals(liveRoomData.getLive_userid() + "")) {

                            viewModel.joinRoom(liveRoomData.getLiveid(), password);
                        } else
                            RouterNavigator.openPartyRoom(liveRoomData.getLive_pull_url(), liveRoomData.getLive_cover(), "", liveRoomData.getLiveid(), liveRoomData.getLive_chatid());
                    } else {
                        enterLiveRoom();
                    }
                } else {
                    String msg = TextUtils.isEmpty(model.errMsg) ? getString(R.string.failure) : model.errMsg;
                    ToastUtils.show(getActivity(), msg);
                }
            }
        });

        viewModel.joinRoomLiveData.observe(this, new Observer<JoinLiveRoomModel>() {
            @Override
            public void onChanged(JoinLiveRoomModel joinLiveRoomModel) {
                // Only a successful join carries live data; failures show errMsg or the generic
                // failure text.
                if (joinLiveRoomModel.errCode == 0) {
                    JoinLiveRoomModel.DataBean.LiveBean data = joinLiveRoomModel.getData().getLive();
                    int live_status = data.getLive_status();//直播状态

                    // A status of 1 opens the push-stream screen; any other value shows the
                    // room-closed toast instead.
                    if (live_status == 1) {
                        int liveid = data.getLiveid();
                        int live_audience_now_num = data.getLive_audience_now_num();
                        // The last argument is true when the join result lists at least one wish
                        // gift.
                        RouterNavigator.openStreamRoom(liveid, data.getLive_chatid(), data.getLive_name(), data.getLive_push_url(),
                                data.getLive_cover(), live_status, live_audience_now_num, data.getLive_guardian_num(), data.getPk_tag(), data.getLive_rank(), joinLiveRoomModel.getData().getWish_gift().size() > 0);
                    } else {
                        ToastUtils.show(getActivity(), R.string.live_room_close_title);
                    }

                } else {
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(joinLiveRoomModel.errMsg) ? getResources().getString(R.string.failure) : joinLiveRoomModel.errMsg);
                }
            }
        });
    }

    /**
     * Ignores modelClass and always builds a FamilyAnchorViewModel, so it must only be used for
     * that class.
     */
    public class MyViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        public Application application;
        public String familyId;
        public String type;

        public MyViewModelFactory(Application application, String familyId, String type) {
            this.application = application;
            this.familyId = familyId;
            this.type = type;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new FamilyAnchorViewModel(application, familyId, type);
        }
    }

    /**
     * The id is stored in the arguments Bundle, which Android restores when the fragment is
     * recreated, so onCreate can read it again.
     */
    public static FamilyAnchorFragment newInstance(String familyId) {

        final Bundle args = new Bundle();
        args.putString("familyId", familyId);
        final FamilyAnchorFragment fragment = new FamilyAnchorFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onLiveClick(int position) {
        // The view model maps the row position to a room; its answer arrives in the
        // searchRoomLiveData observer.
        viewModel.requestRoomInfo(position);
    }

    @Override
    public void onUserClick(int position) {
        RouterNavigator.openPersonalHomePage(position);
    }

    /**
     * Handles every room type except party rooms: the owner joins through joinRoom, others open
     * the live-room viewer with the current password.
     */
    private void enterLiveRoom() {

        if (UserManager.getInstance().getUserId().equals("" + liveRoomData.getLive_userid())) {
            viewModel.joinRoom(liveRoomData.getLiveid(), password);
        } else
            RouterNavigator.openLiveRoom(liveRoomData.getLive_pull_url(), liveRoomData.getLive_cover(), password, liveRoomData.getLiveid(), liveRoomData.getLive_chatid());

    }

}
