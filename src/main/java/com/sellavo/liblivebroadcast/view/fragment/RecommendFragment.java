/*
 * Shows one category's live rooms as a two-column grid with pull-to-refresh from
 * BaseRefreshListFragment. The "type" and "index" arguments go through MyViewModelFactory into
 * RecommendViewModel, which supplies the list. A tap on a room stores it in selectedRecommend. The
 * tap then either opens the party, live or home page screen directly, asks for a password, or
 * calls joinLiveRoom. The observers on joinRoomResult and passwordVerifyResult finish the flow by
 * opening the stream room or entering the room. selectedRecommend, password and passwordDialog are
 * shared between the click handler, the dialog callbacks and these observers.
 */
package com.sellavo.liblivebroadcast.view.fragment;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.router.RouterNavigator;
import app.screen.util.DensityUtils;
import app.screen.util.ToastUtils;
import app.dialog.PasswordDialog;
import app.status.StatusView;
import app.user.UserManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.liveroom.PasswordVerifyModel;
import com.sellavo.libbiz.model.recommend.RecommendListModel;
import com.sellavo.liblivebroadcast.R;
import com.sellavo.liblivebroadcast.view.adapter.RecommendAdapter;
import com.sellavo.liblivebroadcast.viewmodel.RecommendViewModel;
import com.sellavo.libuikit.Base.BaseListFragment;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class RecommendFragment extends BaseRefreshListFragment<RecommendViewModel, RecommendListModel> {
    public List<ClientConfigModel.DataBean.AdBean.BannerBean> banners = null;
    /**
     * These defaults stay only when the arguments lack the keys; onCreate overwrites them.
     */
    public String type = "1";
    public int index = 0;
    public GridLayoutManager layoutManager;
    /**
     * Kept so the password-verify observer can dismiss the dialog once the password is accepted.
     */
    public PasswordDialog.Builder passwordDialog;
    /**
     * The last tapped item; enterRoom and the verify observer read it, so it must be set before
     * the password dialog or joinLiveRoom runs.
     */
    public RecommendListModel.DataBean.RecommendModel selectedRecommend;
    /**
     * Cleared on each tap, set by the dialog's confirm, and passed to joinLiveRoom or
     * openLiveRoom.
     */
    public String password = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so type and index already hold the argument values when
        // createViewModel builds the factory from them.
        type = getArguments().getString("type", "1");
        index = getArguments().getInt("index", 0);
        super.onCreate(savedInstanceState);
    }

    public static RecommendFragment newInstance(String type, int index) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("index", index);
        RecommendFragment recommendFragment = new RecommendFragment();
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libbroadcast_fragment_recommend;
    }

    @Override
    public RecommendViewModel createViewModel() {
        return createViewModel(this);
    }

    public RecommendViewModel createViewModel(Fragment fragment) {
        return BaseListFragment.getViewModel(fragment, new MyViewModelFactory(fragment.getActivity().getApplication(), type, index), RecommendViewModel.class);
    }

    /**
     * Ignores modelClass and always builds a RecommendViewModel with this tab's type and index,
     * cast unchecked to T.
     */
    public class MyViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        public String type = "1";
        public int index = 0;

        public Application application;

        public MyViewModelFactory(Application application, String type, int index) {
            super();
            this.application = application;
            this.type = type;
            this.index = index;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new RecommendViewModel(application, type, index);
        }
    }

    @Override
    public RecyclerView createRecyclerView() {
        return rootView.findViewById(R.id.recyclerview);
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return rootView.findViewById(R.id.smartrefreshlayout);
    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Starts with no data; the list fills from the view model through the base list fragment.
        return new RecommendAdapter(null);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns; items span one column unless the span lookup set for index 0 widens them.
        layoutManager = new GridLayoutManager(getActivity(),2);
        return layoutManager;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        initList();
    }

    @Override
    public void initListeners() {

    }

    private void initList(){
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                final GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanSize = lp.getSpanSize();
                int spanIndex = lp.getSpanIndex();
                outRect.top = DensityUtils.dp2px(getActivity(), 7);
                if(spanSize != layoutManager.getSpanCount()){
                    if(spanIndex == 1){
                        outRect.right = DensityUtils.dp2px(getActivity(), 7);
                    }else{
                        outRect.left = DensityUtils.dp2px(getActivity(), 7);
                        outRect.right = DensityUtils.dp2px(getActivity(), 7);
                    }
                }
            }
        });
        ((RecommendAdapter)adapter).setOnBannerClickListener(new RecommendAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(String url) {
                // Banner taps with an empty url do nothing; otherwise the url opens in a web view.
                if(!TextUtils.isEmpty(url)){
                    RouterNavigator.openWebView(url);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Cleared so a password typed for an earlier room is not passed on to this one.
                password = "";
                selectedRecommend = ((RecommendListModel.DataBean.RecommendModel) adapter.getData().get(position));
                // Banner rows take no action here; banner taps go through the banner click
                // listener above.
                if(selectedRecommend.getItemType() == RecommendListModel.RECOMMEND_BANNER){

                }else{
                    // Status 1 takes the room paths; any other status opens the streamer's
                    // personal home page instead.
                    if(selectedRecommend.getLive_status() == 1){
                        // Type 4 is checked before encryption, so for these rooms the encrypt flag
                        // is never consulted. Their owner joins through joinLiveRoom, and anyone
                        // else opens a party room with an empty password.
                        if(selectedRecommend.getLive_type() == 4){
                            if(selectedRecommend.getLive_userid().equals(UserManager.getInstance().getUserId())){
                                viewModel.joinLiveRoom(selectedRecommend.getLiveid(), password);
                            }else{
                                RouterNavigator.openPartyRoom(selectedRecommend.getLive_pull_url(), selectedRecommend.getLive_cover(), "", selectedRecommend.getLiveid(), selectedRecommend.getLive_chatid());
                            }
                        }else if(selectedRecommend.getLive_encrypt() == 1){
                            showPasswordDialog();
                        }else{
                            enterRoom();
                        }
                    }else{
                        // Integer.parseInt throws NumberFormatException if live_userid is not a
                        // decimal number.
                        RouterNavigator.openPersonalHomePage(Integer.parseInt(selectedRecommend.getLive_userid()));
                    }
                }
            }
        });

        // Only the tab at position 0 gets this lookup: items with view type 1 span both columns,
        // all others one. Other tabs keep the default of one column each.
        if(index == 0){
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = adapter.getItemViewType(position);
                    if(type != 1){
                        return 1;
                    }else{
                        return 2;
                    }
                }
            });
        }

        observeViewModels();
    }


    private void observeViewModels() {

        // Observers use this fragment as lifecycle owner, so they are removed when this tab is
        // destroyed.
        viewModel.joinRoomResult.observe(this, new Observer<JoinLiveRoomModel>() {
            @Override
            public void onChanged(JoinLiveRoomModel joinLiveRoomModel) {
                // errCode 0 with live_status 1 opens the stream room as broadcaster, using the
                // push url; the last argument is true when the wish-gift list is non-empty. Any
                // other status shows the room-closed toast.
                if (joinLiveRoomModel.errCode == 0) {
                    JoinLiveRoomModel.DataBean.LiveBean liveBean = joinLiveRoomModel.getData().getLive();
                    if (liveBean.getLive_status() == 1) {
                        RouterNavigator.openStreamRoom(liveBean.getLiveid(), liveBean.getLive_chatid(), liveBean.getLive_name(), liveBean.getLive_push_url(),
                                liveBean.getLive_cover(), liveBean.getLive_status(), liveBean.getLive_audience_now_num(), liveBean.getLive_guardian_num(),
                                liveBean.getPk_tag(), liveBean.getLive_rank(), joinLiveRoomModel.getData().getWish_gift().size() > 0);
                    } else {
                        ToastUtils.show(getActivity(), R.string.live_room_close_title);
                    }
                } else {
                    // Falls back to the generic failure text when the server sends no message.
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(joinLiveRoomModel.errMsg) ? getActivity().getResources().getString(R.string.failure) : joinLiveRoomModel.errMsg);
                }
            }
        });
        viewModel.passwordVerifyResult.observe(this, new Observer<PasswordVerifyModel>() {
            @Override
            public void onChanged(PasswordVerifyModel passwordVerifyModel) {
                if (passwordVerifyModel.errCode == 0) {
                    // Verify 1 enters the room with the stored password, then closes the dialog;
                    // any other value leaves the dialog open after the toast, so the user can try
                    // again.
                    if (passwordVerifyModel.getData().getVerify() == 1) {
                        //校验密码成功 进入房间
                        enterRoom();
                        passwordDialog.dismiss();
                    } else {
                        ToastUtils.show(getActivity(), getString(R.string.password_error));
                        //校验密码失败 提示

                    }
                } else {
                    ToastUtils.show(getActivity(), "" + passwordVerifyModel.errMsg);
                }
            }
        });
    }

    /**
     * The owner of the room joins through joinLiveRoom, whose result reaches the joinRoomResult
     * observer; anyone else opens the live room as a viewer with the current password.
     */
    private void enterRoom() {
        if (selectedRecommend.getLive_userid().equals(UserManager.getInstance().getUserId())) {
            viewModel.joinLiveRoom(selectedRecommend.getLiveid(), password);
        } else {
            RouterNavigator.openLiveRoom(selectedRecommend.getLive_pull_url(), selectedRecommend.getLive_cover(), password, selectedRecommend.getLiveid(), selectedRecommend.getLive_chatid());
        }
    }

    private void showPasswordDialog() {
        // A new builder each time replaces the stored one, so the verify observer always dismisses
        // the most recent dialog.
        passwordDialog = new PasswordDialog.Builder(getContext());
        passwordDialog.setInputListener((new PasswordDialog.Builder.InputListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog, String input) {
                // Stored before verification so that enterRoom, called by the observer on success,
                // passes the accepted password.
                password = input;
                viewModel.verifyPassword(selectedRecommend.getLiveid(), input);
            }
        }));
        passwordDialog.build().show();
    }
}
