/*
 * Shows a bottom sheet with a live room's audience and, optionally, the users waiting to join,
 * each in its own paged, pull-to-refresh list. onCreate inflates the layout, binds views and
 * adapters, sizes the window, gets the view model and requests page 1 of both lists. Results come
 * back as LiveData values through observers that are registered while the window is attached and
 * removed on detach. Each list keeps its own page counter: a refresh resets it to 1 so the result
 * replaces the adapter data, a load-more raises it so the result is appended, and a failed load
 * steps it back. Row actions (mute, kick-out, admin toggle, invite) go to the view model with the
 * row's adapter position, and the matching result observer uses that position to find and update
 * the row.
 */
package app.stream.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.ScreenUtils;
import app.screen.util.ToastUtils;
import app.net.BaseResponse;
import app.dialog.ButtonDialog;
import app.live.util.ViewModelUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.base.OnlyIntModel;
import com.sellavo.libbiz.model.liveroom.LiveRoomAudienceModel;
import com.sellavo.libstream.R;
import com.sellavo.libstream.adapter.LiveRoomAudienceAdapter;
import com.sellavo.libstream.adapter.StreamRoomDialogWaitingUserAdapter;
import com.sellavo.libstream.dialog.viewmodel.LiveRoomAudienceViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The context must be a FragmentActivity, because initViewModel casts it to one. roomId is sent
 * with every list request and every moderation request.
 */
public class LiveRoomAudienceDialog2 extends Dialog {
    public RelativeLayout waitingLayout;
    public RelativeLayout audienceLayout;
    public LinearLayout audienceContainer;
    public LinearLayout waitingContainer;
    public TextView audienceTab;
    public TextView waitingUserTab;
    public View waitingUserIndicator;
    public View audienceIndicator;
    /**
     * Next audience page to request, starting at 1. When a result arrives while this is 1, the
     * observer replaces the list instead of appending to it.
     */
    public int audiencePage = 1;
    /**
     * Follows the same paging rule for the waiting list, counted separately so each tab pages on
     * its own.
     */
    public int waitingPage = 1;
    public SmartRefreshLayout audienceRefreshLayout;
    public LiveRoomAudienceAdapter audienceAdapter;
    public RecyclerView audienceRecyclerView;
    public TextView audienceEmptyView;
    public SmartRefreshLayout waitingRefreshLayout;
    public StreamRoomDialogWaitingUserAdapter waitingAdapter;
    public RecyclerView waitingRecyclerView;
    public TextView waitingEmptyView;

    /**
     * Assigned in onCreate. The attach and detach hooks use it without a null check, so they rely
     * on onCreate having run first.
     */
    public LiveRoomAudienceViewModel viewModel;
    public Context context;
    public String roomId;
    /**
     * When false, the waiting tab and its list are hidden. initViewModel still requests the first
     * waiting page.
     */
    public boolean showWaitingArea;

    /**
     * Holds only the most recently opened row menu, which onDetachedFromWindow dismisses.
     * showMorePopup replaces it each time it is called.
     */
    public PopupWindow morePopup;
    public View popupView;
    /**
     * Created on the first row tap and then reused. A tap while a card is already showing opens
     * nothing.
     */
    public UserCardDialog.UserCardPresenter userCardDialog;
    // Rows a kick-out, admin or invite request was sent for, by the position sent with it. A
    // result is applied to that row wherever it is now, and a result for a request this dialog
    // did not send finds no row.
    private final Map<Integer, LiveRoomAudienceModel.DataBean.ListBean> pendingRows = new HashMap<>();
    /**
     * Invite positions index the waiting list, so they are kept apart from the audience positions
     * in pendingRows. Kick-out and admin requests share pendingRows, so a later request for the
     * same position overwrites the earlier entry.
     */
    private final Map<Integer, LiveRoomAudienceModel.DataBean.ListBean> pendingInvites = new HashMap<>();

    /**
     * Only stores the arguments. Views, adapters and the view model are set up in onCreate when
     * the dialog is first shown.
     */
    public LiveRoomAudienceDialog2(@NonNull Context context, String roomId, boolean showWaitingArea) {
        super(context);
        this.context = context;
        this.roomId = roomId;
        this.showWaitingArea = showWaitingArea;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever ignores lifecycle, so each observer stays registered until the matching
        // removeObserver call in onDetachedFromWindow. The same field instances must be passed to
        // both calls, or removal finds nothing.
        viewModel.audienceList.observeForever(audienceObserver);
        viewModel.audienceListAlt.observeForever(waitingObserver);
        viewModel.kickOutResult.observeForever(kickOutObserver);
        viewModel.addAdminResult.observeForever(addAdminObserver);
        viewModel.cancelAdminResult.observeForever(removeAdminObserver);
        viewModel.forbidSpeakResult.observeForever(muteObserver);
        viewModel.positionResult.observeForever(inviteObserver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = mInflater.inflate(R.layout.pl_libstream_dialog_stream_room_audience_list, null);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);
        // Adapters and refresh layouts have to exist before initViewModel sends requests, because
        // the observers touch them as soon as results arrive.
        bindViews(view);
        configureWindow();
        // Requests page 1 of both lists. The results are applied by audienceObserver and
        // waitingObserver once the window is attached.
        initViewModel(context);
        // Refresh listeners are bound last, after both refresh layouts have been found in
        // bindViews.
        bindRefreshLayouts();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewModel.audienceList.removeObserver(audienceObserver);
        viewModel.audienceListAlt.removeObserver(waitingObserver);
        viewModel.kickOutResult.removeObserver(kickOutObserver);
        viewModel.addAdminResult.removeObserver(addAdminObserver);
        viewModel.cancelAdminResult.removeObserver(removeAdminObserver);
        viewModel.forbidSpeakResult.removeObserver(muteObserver);
        viewModel.positionResult.removeObserver(inviteObserver);
        // morePopup stays null until a row menu has been opened at least once.
        if (null != morePopup) {
            morePopup.dismiss();
        }
    }

    /**
     * 观众列表
     */
    public Observer<LiveRoomAudienceModel> audienceObserver = new Observer<LiveRoomAudienceModel>() {
        @Override
        public void onChanged(LiveRoomAudienceModel liveRoomAudienceModel) {
            // A nonzero errCode means the load failed. On page 1 the refresh spinner is stopped
            // and the result replaces the adapter data. On later pages the result is appended, and
            // an empty page calls loadMoreEnd(true), which stops further load-more requests and
            // hides the footer.
            if (liveRoomAudienceModel.errCode == 0) {
                if (1 == audiencePage) {
                    audienceRefreshLayout.finishRefresh();
                    if (liveRoomAudienceModel.getListData().size() > 0) {
                        audienceAdapter.loadMoreComplete();
                    } else {
                        audienceAdapter.loadMoreEnd(true);
                    }
                    setAudienceList(liveRoomAudienceModel);
                } else {
                    if (null != liveRoomAudienceModel.getListData() && liveRoomAudienceModel.getListData().size() > 0) {
                        audienceAdapter.loadMoreComplete();
                    } else {
                        audienceAdapter.loadMoreEnd(true);
                    }
                    // A null list on a later page both ends and fails load-more. Only a non-null
                    // list is appended.
                    if (null != liveRoomAudienceModel.getListData()) {
                        addAudienceList(liveRoomAudienceModel);
                    } else {
                        audienceAdapter.loadMoreFail();
                    }

                }
            } else {
                // Undoes the increment made by the load-more listener, so a retry asks for the
                // same page. Example: page 3 fails, the counter goes back to 2, and the next
                // load-more asks for 3 again. Page 1 is never lowered.
                if (audiencePage > 1) audiencePage--;
                audienceRefreshLayout.finishRefresh();
                audienceAdapter.loadMoreFail();
            }
        }
    };

    /**
     * 等待上麦的人员
     */
    public Observer<LiveRoomAudienceModel> waitingObserver = new Observer<LiveRoomAudienceModel>() {
        @Override
        public void onChanged(LiveRoomAudienceModel liveRoomAudienceModel) {
            // Same flow as audienceObserver, applied to waitingPage, waitingRefreshLayout and
            // waitingAdapter.
            if (liveRoomAudienceModel.errCode == 0) {
                if (1 == waitingPage) {
                    waitingRefreshLayout.finishRefresh();
                    if (liveRoomAudienceModel.getListData().size() > 0) {
                        waitingAdapter.loadMoreComplete();
                    } else {
                        waitingAdapter.loadMoreEnd(true);
                    }
                    setWaitingList(liveRoomAudienceModel);
                } else {
                    if (null != liveRoomAudienceModel.getListData() && liveRoomAudienceModel.getListData().size() > 0) {
                        waitingAdapter.loadMoreComplete();
                    } else {
                        waitingAdapter.loadMoreEnd(true);
                    }
                    if (null != liveRoomAudienceModel.getListData()) {
                        addWaitingList(liveRoomAudienceModel);
                    } else {
                        waitingAdapter.loadMoreFail();
                    }

                }
            } else {
                // Steps back the same way audiencePage does, so a retry requests the page that
                // failed.
                if (waitingPage > 1) waitingPage--;
                waitingRefreshLayout.finishRefresh();
                waitingAdapter.loadMoreFail();
            }

        }
    };


    /**
     * 设置管理员
     */
    public Observer<Integer> addAdminObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            // The value is the adapter position passed to addAdmin, and -1 means failure.
            // The row sent with that position is looked up again, since the list may have changed
            // between the request and the result.
            if (integer != -1) {
                ToastUtils.show(context, R.string.success);
                // Removing the entry clears it, whatever the outcome. If the row has since been
                // removed or replaced by a refresh, indexOf returns -1 and nothing is marked.
                int index = audienceAdapter.getData().indexOf(pendingRows.remove(integer));
                if (index >= 0) {
                    audienceAdapter.getData().get(index).setIs_admin("1");
                    audienceAdapter.notifyItemChanged(index);
                }
            } else {
                ToastUtils.show(context, R.string.failure);
            }
        }
    };
    /**
     * 取消管理员
     */
    public Observer<Integer> removeAdminObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            // The value is the position passed to cancelAdmin, with -1 meaning failure.
            // is_admin is kept as the string "0" or "1", matching the check in showMorePopup.
            if (integer != -1) {
                ToastUtils.show(context, R.string.success);
                // Same lookup as in addAdminObserver. Only the found row's label state changes;
                // the list is not reloaded.
                int index = audienceAdapter.getData().indexOf(pendingRows.remove(integer));
                if (index >= 0) {
                    audienceAdapter.getData().get(index).setIs_admin("0");
                    audienceAdapter.notifyItemChanged(index);
                }
            } else {
                ToastUtils.show(context, R.string.failure);
            }
        }
    };


    /**
     * 踢人
     */
    public Observer<Integer> kickOutObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            // The value is the position passed to kickOut, with -1 meaning failure. On success
            // the row sent with it is removed from wherever it is now.
            if (integer != -1) {
                ToastUtils.show(context, R.string.success);
                // The row is looked up again by its stored object, so a kick-out still removes the
                // right user after earlier rows have shifted positions.
                int index = audienceAdapter.getData().indexOf(pendingRows.remove(integer));
                if (index >= 0) {
                    audienceAdapter.remove(index);
                }
            } else {
                ToastUtils.show(context, R.string.failure);
            }
        }
    };

    /**
     * 禁言
     */
    public Observer<BaseResponse> muteObserver = new Observer<BaseResponse>() {
        @Override
        public void onChanged(BaseResponse result) {
            // An errCode of 0 means success. Otherwise the server's errMsg is shown as it is. A
            // mute changes nothing in either list.
            if (result.errCode == 0) {
                ToastUtils.show(context, R.string.success);
            } else {
                ToastUtils.show(context, result.errMsg);
            }
        }
    };

    /**
     * 邀请连麦
     */
    public Observer<OnlyIntModel> inviteObserver = new Observer<OnlyIntModel>() {
        @Override
        public void onChanged(OnlyIntModel result) {
            // The position is the one passed to inviteUser. Both a zero errCode and a real
            // position are required before the row is marked as invited.
            if (result.errCode == 0 && result.getPosition() != -1) {
                ToastUtils.show(context, R.string.success);
                int index = waitingAdapter.getData().indexOf(pendingInvites.remove(result.getPosition()));
                if (index >= 0) {
                    waitingAdapter.getData().get(index).setInvited(true);
                    waitingAdapter.notifyItemChanged(index);
                }
            } else {
                // An empty or null errMsg falls back to the failure string, so the toast is never
                // blank.
                ToastUtils.show(context, TextUtils.isEmpty(result.errMsg) ? context.getResources().getString(R.string.failure) : result.errMsg);
            }
        }
    };

    private void configureWindow() {
        Window window = getWindow();
        // Clearing the decor padding lets the sheet fill the full width set below.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the full display width. Height is two thirds of the screen height, e.g. 2400 px
        // gives 1600 px, and the sheet is anchored to the bottom.
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth() * 1;
        lp.height = ScreenUtils.getScreenHeight(context) * 2 / 3;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        window.getDecorView().setBackgroundResource(R.drawable.pl_libstream_bg_pk_anchor_list);
        window.setWindowAnimations(R.style.pl_libgift_BottomDialog);
    }

    private void bindViews(View view) {
        audienceLayout = view.findViewById(R.id.rl_stream_audience);
        waitingLayout = view.findViewById(R.id.rl_stream_waiting_area);
        audienceContainer = view.findViewById(R.id.ll_audience);
        waitingContainer = view.findViewById(R.id.ll_waiting_user);
        // Hides both the waiting tab strip and its list container, so only the audience list can
        // be seen.
        if (!showWaitingArea) {
            waitingContainer.setVisibility(View.GONE);
            waitingLayout.setVisibility(View.GONE);
        } else {
            waitingLayout.setVisibility(View.VISIBLE);
        }
        waitingUserIndicator = view.findViewById(R.id.v_party_waiting_user);
        audienceIndicator = view.findViewById(R.id.v_live_room_audience);

        waitingUserTab = view.findViewById(R.id.tv_party_waiting_user);
        // Switching tabs only swaps visibility, text colors and indicators. No data is reloaded.
        // The audience tab listener below does the reverse.
        waitingUserTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audienceContainer.setVisibility(View.GONE);
                waitingContainer.setVisibility(View.VISIBLE);
                waitingUserTab.setTextColor(getContext().getResources().getColor(R.color.c_161616));
                waitingUserIndicator.setVisibility(View.VISIBLE);
                audienceTab.setTextColor(getContext().getResources().getColor(R.color.c_808080));
                audienceIndicator.setVisibility(View.GONE);
            }
        });
        audienceTab = view.findViewById(R.id.tv_live_room_audience);
        audienceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audienceContainer.setVisibility(View.VISIBLE);
                waitingContainer.setVisibility(View.GONE);
                waitingUserTab.setTextColor(getContext().getResources().getColor(R.color.c_808080));
                waitingUserIndicator.setVisibility(View.GONE);
                audienceTab.setTextColor(getContext().getResources().getColor(R.color.c_161616));
                audienceIndicator.setVisibility(View.VISIBLE);
            }
        });
        audienceRefreshLayout = view.findViewById(R.id.audience_list_refreshLayout);
        audienceRecyclerView = view.findViewById(R.id.rv_audience_list);
        audienceEmptyView = view.findViewById(R.id.tv_audience_list_empty);
        audienceRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data until the first page result calls setNewData.
        audienceAdapter = new LiveRoomAudienceAdapter(null, true);
        // Raises the page before requesting it; the observer steps it back on failure. The null
        // check covers a load-more that fires before initViewModel has assigned viewModel.
        audienceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                audiencePage++;
                if (viewModel != null) {
                    viewModel.loadAudience(audiencePage, roomId);
                }
            }
        }, audienceRecyclerView);
        audienceRecyclerView.setAdapter(audienceAdapter);
        audienceRefreshLayout.setEnableRefresh(true);
        audienceRefreshLayout.setEnableLoadMore(true);

        audienceAdapter.setItemListener(new LiveRoomAudienceAdapter.AudienceItemListener() {
            @Override
            public void onMoreClick(View v, LiveRoomAudienceModel.DataBean.ListBean data, int position) {
                // The adapter position passed here becomes the key the kick-out and admin results
                // are matched by.
                showMorePopup(v, data, position);
            }

            @Override
            public void onItemClick(LiveRoomAudienceModel.DataBean.ListBean data) {
                if (null == userCardDialog) {
                    userCardDialog = new UserCardDialog.UserCardPresenter(context);
                }
                if (!userCardDialog.isShowing()) {
                    // The user id is turned into a string by concatenation, and the flags are
                    // passed unchanged to the user card.
                    userCardDialog.create(data.getUserid() + "", roomId,false,true,false).show();
                }
            }
        });

        waitingRefreshLayout = view.findViewById(R.id.waiting_user_list_refreshLayout);
        waitingRecyclerView = view.findViewById(R.id.rv_waiting_user);
        waitingRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        waitingAdapter = new StreamRoomDialogWaitingUserAdapter(null, true);
        waitingAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                waitingPage++;
                if (viewModel != null) {
                    viewModel.loadAudienceAlt(waitingPage, roomId);
                }
            }
        }, waitingRecyclerView);
        waitingEmptyView = view.findViewById(R.id.tv_waiting_user_list_empty);
        waitingRecyclerView.setAdapter(waitingAdapter);
        waitingRefreshLayout.setEnableRefresh(true);
        waitingRefreshLayout.setEnableLoadMore(true);
        waitingAdapter.setListener(new StreamRoomDialogWaitingUserAdapter.WaitingUserListener() {
            @Override
            public void onUserClick(LiveRoomAudienceModel.DataBean.ListBean data) {
                if (null == userCardDialog) {
                    userCardDialog = new UserCardDialog.UserCardPresenter(context);
                }
                if (!userCardDialog.isShowing()) {
                    userCardDialog.create(data.getUserid() + "", roomId,false,true,false).show();
                }
            }

            @Override
            public void onInviteClick(LiveRoomAudienceModel.DataBean.ListBean data, int position) {
                // Recorded before the request, so inviteObserver can find this row from the
                // position the result carries.
                pendingInvites.put(position, data);
                viewModel.inviteUser(data.getUserid(), roomId, position);
            }
        });
    }

    private void initViewModel(Context context) {
        // Throws ClassCastException unless the dialog was built with a FragmentActivity context.
        viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, LiveRoomAudienceViewModel.class);
        viewModel.loadAudience(1, roomId);
        viewModel.loadAudienceAlt(1, roomId);
    }

    private void bindRefreshLayouts() {
        audienceRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the observer replace the list rather than append, which
                // drops rows loaded from later pages.
                audiencePage = 1;
                if (viewModel != null) {
                    viewModel.loadAudience(audiencePage, roomId);
                }
            }
        });
        waitingRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                waitingPage = 1;
                if (viewModel != null) {
                    viewModel.loadAudienceAlt(waitingPage, roomId);
                }
            }
        });
    }

    private void setAudienceList(LiveRoomAudienceModel liveRoomAudienceModel) {
        // A null model, or a null or empty list, hides the list and shows the empty text instead.
        // Otherwise the rows replace the adapter data.
        if (null == liveRoomAudienceModel) {
            audienceRefreshLayout.setVisibility(View.GONE);
            audienceEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        if (null != liveRoomAudienceModel.getData().getList() && liveRoomAudienceModel.getData().getList().size() > 0) {
            audienceRefreshLayout.setVisibility(View.VISIBLE);
            audienceEmptyView.setVisibility(View.GONE);
            audienceAdapter.setNewData(liveRoomAudienceModel.getData().getList());
        } else {
            audienceRefreshLayout.setVisibility(View.GONE);
            audienceEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void addAudienceList(LiveRoomAudienceModel liveRoomAudienceModel) {
        // Called only for pages after the first, once the observer has checked that the list is
        // non-null.
        if (null == audienceAdapter) return;
        // Appends to the current items
        audienceAdapter.addData((Collection) liveRoomAudienceModel.getData().getList());
    }

    private void setWaitingList(LiveRoomAudienceModel liveRoomAudienceModel) {
        // Same rule as setAudienceList, applied to the waiting list and its empty text.
        if (null == liveRoomAudienceModel) {
            waitingRefreshLayout.setVisibility(View.GONE);
            waitingEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        if (null != liveRoomAudienceModel.getData().getList() && liveRoomAudienceModel.getData().getList().size() > 0) {
            waitingRefreshLayout.setVisibility(View.VISIBLE);
            waitingEmptyView.setVisibility(View.GONE);
            waitingAdapter.setNewData(liveRoomAudienceModel.getData().getList());
        } else {
            waitingRefreshLayout.setVisibility(View.GONE);
            waitingEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void addWaitingList(LiveRoomAudienceModel liveRoomAudienceModel) {
        // Appends a later waiting page, in the same way addAudienceList does for the audience
        // list.
        if (null == waitingAdapter) return;
        // Appends to the current items
        waitingAdapter.addData((Collection) liveRoomAudienceModel.getData().getList());
    }


    private void showMorePopup(View v, LiveRoomAudienceModel.DataBean.ListBean data, int position) {
        // A new view and a new PopupWindow are built on every call. The listeners capture this
        // row's data and position.
        popupView = LayoutInflater.from(context).inflate(R.layout.pl_libstream_layout_audience_more_pop, null);
        TextView tvMute = popupView.findViewById(R.id.tv_pop_audience_mute);
        tvMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMuteDurationDialog(roomId, data.getUserid());
                morePopup.dismiss();
            }
        });
        TextView tvKickOut = popupView.findViewById(R.id.tv_pop_audience_kick_out);
        tvKickOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before sending, so kickOutObserver can find the row from the position
                // it returns.
                pendingRows.put(position, data);
                viewModel.kickOut(roomId, data.getUserid(), position);
                morePopup.dismiss();
            }
        });
        TextView tvAdmin = popupView.findViewById(R.id.tv_pop_audience_admin);
        // is_admin is compared with the string "1". Any other value, including "0", makes the menu
        // offer add admin.
        if (data.getIs_admin().equals("1")) {
            tvAdmin.setText(R.string.cancel_admin);
        } else {
            tvAdmin.setText(R.string.add_admin);
        }
        tvAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The admin state is read again at click time, so the request matches the row's
                // current is_admin value.
                pendingRows.put(position, data);
                if (data.getIs_admin().equals("1")) {
                    viewModel.cancelAdmin(data.getUserid(), position);
                    morePopup.dismiss();
                } else {
                    viewModel.addAdmin(data.getUserid(), position);
                    morePopup.dismiss();
                }
            }
        });
        morePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        morePopup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_more_pop_bg));
        // Touching outside closes the popup. Making it focusable also lets the back key dismiss
        // it.
        morePopup.setOutsideTouchable(true);
        morePopup.setFocusable(true);
        morePopup.showAsDropDown(v, -430, -80);
    }

    // Mute durations are passed in seconds
    public void showMuteDurationDialog(String roomId, String userId) {
        // Each option sends its duration as a string of seconds to forbidSpeak. Cancel only
        // closes the dialog.
        ButtonDialog.Builder builder = new ButtonDialog.Builder(context);
        // Cancel only closes the dialog and sends nothing.
        builder.setCancelButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAlbumButton(R.string.minute_5, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each option converts its label to seconds: 300 is 5 minutes, 600 is 10, 1800 is
                // 30 and 3600 is 60.
                viewModel.forbidSpeak(roomId, userId, "300");
                dialog.dismiss();
            }
        });
        builder.setOrgButton(R.string.minute_10, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                viewModel.forbidSpeak(roomId, userId, "600");
                dialog.dismiss();
            }
        });
        builder.setReportButton(R.string.minute_30, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                viewModel.forbidSpeak(roomId, userId, "1800");
                dialog.dismiss();
            }
        });
        builder.setBlacklistButton(R.string.minute_60, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                viewModel.forbidSpeak(roomId, userId, "3600");
                dialog.dismiss();
            }
        });
        builder.setFiveButton(R.string.month_3, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 7776000 seconds is 90 days (86400 × 90), which matches the three-month label.
                viewModel.forbidSpeak(roomId, userId, "7776000");
                dialog.dismiss();
            }
        });
        // The result of any chosen duration comes back through muteObserver.
        builder.build().show();
    }

}
