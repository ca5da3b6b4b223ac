/*
 * Shows a family's solteren records in a plain list backed by FamilySolterenViewModel, created
 * with the family id from the arguments. The same list LiveData that feeds the rows also feeds the
 * weekly count in timesText, which initView binds. A tap on a live entry asks the view model for
 * room info; the searchRoomLiveData observer then either calls joinRoom for the room owner or
 * opens the party-room or live-room viewer. A join result in joinRoomLiveData opens the streaming
 * screen when the room is live.
 */
package com.sellavo.libfamily.home.view.fragment;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.sellavo.libbiz.model.family.FamilySolterenRecordModel;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.search.SearchLiveRoomInfoModel;
import com.sellavo.libfamily.R;
import com.sellavo.libfamily.home.view.adapter.SolterenRecordAdapter;
import com.sellavo.libfamily.home.viewmodel.FamilySolterenViewModel;
import com.sellavo.libuikit.Base.BaseListFragment;

/**
 * Shows the solteren records and this week's solteren count, without pull-to-refresh. Tapping a live
 * entry follows the same room-info, party-room or live-room flow as the anchor list.
 */
public class FamilySolterenRecordFragment extends BaseListFragment<FamilySolterenViewModel, FamilySolterenRecordModel> implements SolterenRecordAdapter.SolterenRecordListener {
    /**
     * Overwritten in onCreate from the "familyId" argument; the empty default is only seen before
     * that runs.
     */
    public String familyId = "";

    /**
     * Bound in initView and written by the list observer with the weekly count.
     */
    public TextView timesText;

    /**
     * Nothing in this class assigns it, so joins and live-room opens pass an empty string unless a
     * caller sets this public field.
     */
    public String password = "";

    /**
     * Filled by the searchRoomLiveData observer and read by enterLiveRoom, so it only holds data
     * after a successful room-info result.
     */
    public SearchLiveRoomInfoModel.DataBean liveRoomData;

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter gets this fragment as its listener so row taps reach onLiveClick and
        // onUserClick.
        return new SolterenRecordAdapter(R.layout.pl_libfamily_adapter_solteren_record, this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public StatusView createStatusView() {
        // Returns null, so no status view is supplied to the base list.
        return null;
    }

    @Override
    public RecyclerView createRecyclerView() {
        return rootView.findViewById(R.id.rv_solteren_record);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, and createViewModel passes familyId to the factory; without
        // arguments set by newInstance this call fails.
        familyId = getArguments().getString("familyId");
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libfamily_fragment_solteren_record;
    }

    @Override
    public void initData() {

    }

    @Override
    public FamilySolterenViewModel createViewModel() {
        // The factory is needed because FamilySolterenViewModel takes the application and the
        // family id.
        return BaseListFragment.getViewModel(this, new MyViewModelFactory(getActivity().getApplication(), familyId), FamilySolterenViewModel.class);
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        // This observer is bound to the fragment and only updates the weekly count. timesText must
        // already be bound by initView when data arrives. On a nonzero errCode the previous text
        // stays.
        viewModel.getListLiveData().observe(this, new Observer<FamilySolterenRecordModel>() {
            @Override
            public void onChanged(FamilySolterenRecordModel familySolterenRecordModel) {
                if (familySolterenRecordModel.errCode == 0) {
                    // The number is joined to an empty string to turn it into text, e.g. 3 becomes
                    // "3".
                    timesText.setText("" + familySolterenRecordModel.getData().getThis_week());
                }
            }
        });


        viewModel.searchRoomLiveData.observe(this, new Observer<SearchLiveRoomInfoModel>() {
            @Override
            public void onChanged(SearchLiveRoomInfoModel model) {
                // A nonzero errCode shows errMsg, or the generic failure text when errMsg is
                // empty.
                if (model.errCode == 0) {
                    liveRoomData = model.getData();
                    if (liveRoomData.getLive_type() == 4) {//派对房
                        // The owner id is compared as a string with the logged-in user id; the
                        // owner rejoins as host, others open the party room with an empty
                        // password.
                        if (UserManager.getInstance().getUserId().equals(liveRoomData.getLive_userid() + "")) {

                            viewModel.joinRoom(liveRoomData.getLiveid(), password);
                        } else
                            RouterNavigator.openPartyRoom(liveRoomData.getLive_pull_url(), liveRoomData.getLive_cover(), "", liveRoomData.getLiveid(), liveRoomData.getLive_chatid());
                    } else {
                        // Every room type other than 4 is routed through enterLiveRoom.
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
                if (joinLiveRoomModel.errCode == 0) {
                    JoinLiveRoomModel.DataBean.LiveBean data = joinLiveRoomModel.getData().getLive();
                    int live_status = data.getLive_status();//直播状态

                    // Only status 1 opens the streaming screen; any other status shows the
                    // room-closed toast.
                    if (live_status == 1) {
                        int liveid = data.getLiveid();
                        int live_audience_now_num = data.getLive_audience_now_num();
                        // The final flag is true when the join result carries at least one wish
                        // gift.
                        RouterNavigator.openStreamRoom(liveid, data.getLive_chatid(), data.getLive_name(), data.getLive_push_url(),
                                data.getLive_cover(), live_status, live_audience_now_num, data.getLive_guardian_num(), data.getPk_tag(), data.getLive_rank(), joinLiveRoomModel.getData().getWish_gift().size() > 0);
                    } else {
                        ToastUtils.show(getActivity(), R.string.live_room_close_title);
                    }

                } else {
                    ToastUtils.show(getActivity(),TextUtils.isEmpty(joinLiveRoomModel.errMsg) ? getResources().getString(R.string.failure) : joinLiveRoomModel.errMsg);
                }
            }
        });
    }

    /**
     * Ignores modelClass and always returns a FamilySolterenViewModel built from the stored
     * application and family id.
     */
    public class MyViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        public Application application;
        public String familyId;

        public MyViewModelFactory(Application application, String familyId) {
            this.application = application;
            this.familyId = familyId;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new FamilySolterenViewModel(application, familyId);
        }
    }

    /**
     * The id goes into the arguments Bundle, which Android keeps when it recreates the fragment,
     * so onCreate can read it again.
     */
    public static FamilySolterenRecordFragment newInstance(String familyId) {

        final Bundle args = new Bundle();
        args.putString("familyId", familyId);
        final FamilySolterenRecordFragment fragment = new FamilySolterenRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLiveClick(int position) {
        // The view model resolves the row position to a room, and its answer comes back through
        // searchRoomLiveData.
        viewModel.requestRoomInfo(position);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Bound after the base initView so the list observer has a view to write the weekly count
        // into.
        timesText = view.findViewById(R.id.tv_solteren_times);
    }

    @Override
    public void onUserClick(int position) {
        RouterNavigator.openPersonalHomePage(position);
    }

    /**
     * Used for non-party rooms: the owner joins through joinRoom, and anyone else opens the
     * live-room viewer with the current password.
     */
    private void enterLiveRoom() {

        if (UserManager.getInstance().getUserId().equals("" + liveRoomData.getLive_userid())) {
            viewModel.joinRoom(liveRoomData.getLiveid(), password);
        } else
            RouterNavigator.openLiveRoom(liveRoomData.getLive_pull_url(), liveRoomData.getLive_cover(), password, liveRoomData.getLiveid(), liveRoomData.getLive_chatid());

    }
}
