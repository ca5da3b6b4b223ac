/*
 * Shows a bottom sheet listing a live room's audience, loaded page by page through a
 * LiveRoomAudienceViewModel, and lets the user open a user's card or invite them. Pull-to-refresh
 * resets the page counter to 1, and load-more advances it before asking the view model for that
 * page. audienceObserver reads the same counter to decide whether a result replaces the rows or is
 * appended to them. Invites are kept in pendingInvites by list position until the view model
 * reports the result for that position. Both observers are registered on attach and removed on
 * detach, and this relies on onCreate having already fetched the view model.
 */
package app.stream.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.util.ViewModelUtils;
import app.screen.util.ScreenUtils;
import app.screen.util.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.sellavo.libbiz.model.base.OnlyIntModel;
import com.sellavo.libbiz.model.liveroom.LiveRoomAudienceModel;
import com.sellavo.libstream.R;
import com.sellavo.libstream.adapter.StreamRoomDialogWaitingUserAdapter;
import com.sellavo.libstream.dialog.viewmodel.LiveRoomAudienceViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class AudienceListDialog extends Dialog {

    public Context context;
    public String roomId;
    public boolean isHost;
    public SmartRefreshLayout refreshLayout;
    public StreamRoomDialogWaitingUserAdapter adapter;
    public LiveRoomAudienceViewModel viewModel;
    public TextView emptyView;
    public RelativeLayout waitingArea;
    public LinearLayout waitingUserLayout;
    public RecyclerView userList;
    /**
     * Created on the first user click and reused for every later click.
     */
    public UserCardDialog.UserCardPresenter inviteDialog;
    /**
     * One-based number of the page last requested. The refresh and load-more listeners write it,
     * and audienceObserver reads it to choose between replacing and appending rows.
     */
    public int page = 1;
    /**
     * Maps a list position to the row whose invite result is still pending. Any result for a
     * position removes its entry. A second click on the same row before the first result arrives
     * overwrites the entry, so the later result finds nothing and only shows a toast.
     */
    private final Map<Integer, LiveRoomAudienceModel.DataBean.ListBean> pendingInvites = new HashMap<>();

    public AudienceListDialog(@NonNull Context context, String roomId, boolean isHost) {
        super(context);
        this.context = context;
        this.roomId = roomId;
        this.isHost = isHost;
    }

    /**
     * Ends whichever indicator matches the page, refresh for page 1 and load-more otherwise. A
     * later page with an empty list ends load-more and appends nothing.
     */
    public Observer<LiveRoomAudienceModel> audienceObserver = new Observer<LiveRoomAudienceModel>() {
        @Override
        public void onChanged(LiveRoomAudienceModel model) {
            // A failed load returns before any row is replaced or appended, and a failed later
            // page is requested again by the next load-more.
            if (model.errCode != 0) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                adapter.loadMoreFail();
                // On page 1 the counter stays at 1, so a failed refresh retries the first page. A
                // failure on page 3 drops the counter back to 2.
                if (page > 1) {
                    page--;
                }
                return;
            }
            // the first page replaces the list, later pages are appended
            if (1 == page) {
                refreshLayout.finishRefresh();
                if (model.getListData() != null && model.getListData().size() > 0) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
                // showWaitingUsers also switches between the list and the empty view.
                showWaitingUsers(model);
            } else {
                refreshLayout.finishLoadMore();
                if (model.getListData() != null && model.getListData().size() > 0) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
                if (model.getListData() != null) {
                    appendUsers(model);
                } else {
                    adapter.loadMoreFail();
                }
            }
        }
    };

    public Observer<OnlyIntModel> inviteObserver = new Observer<OnlyIntModel>() {
        @Override
        public void onChanged(OnlyIntModel model) {
            // The entry is removed before checking the outcome, so failed invites don't stay in
            // the map.
            LiveRoomAudienceModel.DataBean.ListBean listBean = pendingInvites.remove(model.getPosition());
            // A position of -1 is treated as a failure even when errCode is 0.
            if (model.errCode != 0 || model.getPosition() == -1) {
                // Falls back to the generic failure string when the server message is empty.
                ToastUtils.show(getHostContext(),
                        TextUtils.isEmpty(model.errMsg) ?
                                getHostContext().getResources().getString(R.string.failure)
                                :
                                model.errMsg
                );
            } else {
                ToastUtils.show(getHostContext(), R.string.success);

                // The position is the one sent with inviteUser from onInviteClick, and the row
                // registered for it there is looked up again in the current list, since the list
                // may have been reloaded in between. Only that row is redrawn.
                if (null != listBean) {
                    listBean.setInvited(true);
                    int index = adapter.getData().indexOf(listBean);
                    if (index >= 0) {
                        adapter.notifyItemChanged(index);
                    }
                }
            }
        }
    };


    private Context getHostContext() {
        return context;

    }
    private String getRoomId() {
        return  roomId;
    }
    private int getPage() {
        return  page;
    }
    private void setPage(int value) {
        page = value;
    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever is not bound to any lifecycle, so the removal in onDetachedFromWindow is
        // the only thing that stops callbacks after the dialog closes.
        viewModel.audienceListAlt.observeForever(audienceObserver);
        viewModel.positionResult.observeForever(inviteObserver);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewModel.audienceListAlt.removeObserver(audienceObserver);
        viewModel.positionResult.removeObserver(inviteObserver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.pl_libstream_dialog_party_room_audience_list, null);
        addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(contentView);
        initViews(contentView);
        configureWindow();
        // The cast requires the dialog to be built with a FragmentActivity; any other context
        // throws a ClassCastException here.
        initViewModel(context);
        // The listeners are installed after the view model exists, but each one still checks for
        // null before loading.
        setupRefresh();
    }

    private void configureWindow() {
        final Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = window.getAttributes();
        // Full display width, and two thirds of the screen height. For example, a 2400 px tall
        // screen gives a 1600 px sheet anchored at the bottom.
        lp.width = 1 * window.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = 2 * ScreenUtils.getScreenHeight(context) / 3;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundResource(R.drawable.pl_libstream_bg_pk_anchor_list);
        window.setWindowAnimations(R.style.pl_libgift_BottomDialog);
    }

    private void initViews(View view) {
        waitingArea = (RelativeLayout) view.findViewById(R.id.rl_party_waiting_area);
        waitingUserLayout = (LinearLayout) view.findViewById(R.id.ll_party_waiting_user);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.party_waiting_user_list_refreshLayout);
        userList = (RecyclerView) view.findViewById(R.id.rv_party_waiting_user);
        userList.setLayoutManager(new LinearLayoutManager(context));

        // Starts with no rows; data arrives later through setNewData for page 1 and addData for
        // later pages.
        adapter = new StreamRoomDialogWaitingUserAdapter(null, isHost);
        emptyView = (TextView) view.findViewById(R.id.tv_party_waiting_user_list_empty);
        userList.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        adapter.setListener(new StreamRoomDialogWaitingUserAdapter.WaitingUserListener() {
            @Override
            public void onUserClick(LiveRoomAudienceModel.DataBean.ListBean bean) {
                if (null == inviteDialog) {
                    inviteDialog = new UserCardDialog.UserCardPresenter(getHostContext());
                }
                // Skipping the call while the card is showing stops rapid taps from stacking a
                // second card.
                if (!inviteDialog.isShowing()) {
                    // The numeric user id is turned into a string by concatenating it with an
                    // empty string.
                    inviteDialog.create(bean.getUserid() + "", "", false, false, true).show();
                }
            }

            @Override
            public void onInviteClick(LiveRoomAudienceModel.DataBean.ListBean bean, int position) {
                // The row is registered before the request so that inviteObserver can find it when
                // the result for this position arrives.
                pendingInvites.put(position, bean);
                viewModel.inviteUser(bean.getUserid(), getRoomId(), position);
            }
        });
    }

    private void showWaitingUsers(LiveRoomAudienceModel model) {
        // A null model shows the empty state instead of the list.
        if (null == model) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        if (null != model.getData().getList() && model.getData().getList().size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Replaces every row, so a refresh discards any pages appended earlier.
            adapter.setNewData(model.getData().getList());
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void initViewModel(Context context) {
        viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, LiveRoomAudienceViewModel.class);
        // Requests page 1 as soon as the dialog is created, which matches the initial value of
        // page.
        viewModel.loadAudienceAlt(1, roomId);

    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
               // A refresh always restarts from the first page, so the next result replaces the
               // list.
               setPage(1);
                if (null != viewModel) {
                    viewModel.loadAudienceAlt(getPage(), getRoomId());
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter advances before the request. After page 1, this requests page 2; if
                // that fails, audienceObserver moves the counter back.
                setPage(getPage() + 1);
                if (null != viewModel) {
                    viewModel.loadAudienceAlt(getPage(), getRoomId());
                }
            }
        });
    }

    private void appendUsers(LiveRoomAudienceModel model) {
        // Guards against a result arriving before initViews has created the adapter.
        if (null == adapter) {
            return;
        }
        // The raw Collection cast passes the list to addData without a generic type check.
        adapter.addData((Collection) model.getData().getList());
    }
}
