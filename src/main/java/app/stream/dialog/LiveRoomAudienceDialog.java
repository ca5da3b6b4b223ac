/*
 * Shows a bottom sheet with two tabs, a paged audience list and a contribution rank list, for one
 * room. onCreate builds the views, gets a view model from the hosting activity and requests page 1
 * of the audience and the rank. While the dialog is attached to its window, it observes that view
 * model's LiveData and applies results to the adapters. Each audience row has a more popup
 * offering a timed mute, a kick-out and adding or cancelling admin. Kick-out and admin requests
 * remember their row in pendingRows, keyed by the position sent, so the returned position can find
 * the row again.
 */
package app.stream.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ButtonDialog;
import app.live.util.ViewModelUtils;
import app.net.BaseResponse;
import app.screen.util.ScreenUtils;
import app.screen.util.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.liveroom.LiveRoomAudienceModel;
import com.sellavo.libbiz.model.liveroom.LiveRoomContributionRankModel;
import com.sellavo.libstream.R;
import com.sellavo.libstream.adapter.LiveRoomAudienceAdapter;
import com.sellavo.libstream.adapter.LiveRoomContributionRankAdapter;
import com.sellavo.libstream.dialog.viewmodel.LiveRoomAudienceViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class LiveRoomAudienceDialog extends Dialog {

    public SmartRefreshLayout audienceRefreshLayout;
    public SmartRefreshLayout rankRefreshLayout;
    public RecyclerView audienceRecyclerView;

    public LiveRoomAudienceAdapter audienceAdapter;

    /**
     * Must be a FragmentActivity, since initViewModel casts it to one to get a view model shared
     * with that activity.
     */
    public Context context;

    public LiveRoomAudienceViewModel viewModel;

    /**
     * Both role flags go to the user card; their OR goes to the audience adapter, and
     * isAdminViewer alone hides the admin option in the more popup.
     */
    public boolean isHost = false;
    public boolean isAdminViewer = false;

    /**
     * Last audience page requested: raised by load-more, reset to 1 by pull-to-refresh, and
     * lowered again on error so the next load-more asks for the same page.
     */
    public int audiencePage = 1;
    /**
     * Only ever set to 1 in this class, since load-more is turned off on the rank list, so
     * rankObserver always takes its page-1 branch.
     */
    public int rankPage = 1;

    public String roomId;//房间id

    public LinearLayout audienceLayout;
    public LinearLayout rankLayout;

    public TextView audienceTab;//观众 tab
    public TextView rankTab;//排行 tab

    public View audienceIndicator;
    public View rankIndicator;

    public TextView audienceEmptyView;
    public TextView rankEmptyView;

    public RecyclerView rankRecyclerView;
    public LiveRoomContributionRankAdapter rankAdapter;
    /**
     * Created on first tap from either list and reused afterwards, so both lists share one user
     * card.
     */
    public UserCardDialog.UserCardPresenter userCardDialog;

    public View popupView;
    /**
     * Holds only the most recently built popup; onDetachedFromWindow dismisses that one.
     */
    public PopupWindow morePopupWindow;
    // Rows a kick-out or admin request was sent for, by the position sent with it. A result is
    // applied to that row wherever it is now, and a result for a request this dialog did not send
    // finds no row.
    private final Map<Integer, LiveRoomAudienceModel.DataBean.ListBean> pendingRows = new HashMap<>();

    /**
     * observeForever is not tied to any lifecycle, so every observer added here is removed in
     * onDetachedFromWindow. viewModel is already set because Dialog runs onCreate on first show,
     * before its window is attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        viewModel.audienceList.observeForever(audienceObserver);
        viewModel.contributionRank.observeForever(rankObserver);
        viewModel.kickOutResult.observeForever(kickOutObserver);
        viewModel.addAdminResult.observeForever(setAdminObserver);
        viewModel.cancelAdminResult.observeForever(removeAdminObserver);
        viewModel.forbidSpeakResult.observeForever(commonResultObserver);
    }

    public LiveRoomAudienceDialog(@NonNull Context context, String roomId, boolean isHost, boolean isAdminViewer) {
        super(context);
        this.context = context;
        this.roomId = roomId;
        this.isHost = isHost;
        this.isAdminViewer = isAdminViewer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the full-size layout params are given explicitly when the
        // view is added.
        View view = mInflater.inflate(R.layout.pl_libstream_dialog_audience_list, null);
        addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setContentView(view);
        // bindViews must run before bindRefreshListeners, which puts listeners on the refresh
        // layouts it looks up.
        bindViews(view);
        setupWindow();
        // Starts the first loads; their results reach the observers once they are registered in
        // onAttachedToWindow.
        initViewModel(context);
        bindRefreshListeners();
    }

    @Override
    public void onDetachedFromWindow() {
        // Without these removals, the activity-scoped view model would keep calling into this
        // dialog after it closes. The popup is dismissed so it does not outlive the dialog.
        super.onDetachedFromWindow();
        viewModel.audienceList.removeObserver(audienceObserver);
        viewModel.contributionRank.removeObserver(rankObserver);
        viewModel.kickOutResult.removeObserver(kickOutObserver);
        viewModel.addAdminResult.removeObserver(setAdminObserver);
        viewModel.cancelAdminResult.removeObserver(removeAdminObserver);
        viewModel.forbidSpeakResult.removeObserver(commonResultObserver);
        if (morePopupWindow != null) {
            morePopupWindow.dismiss();
        }
    }

    public Observer<LiveRoomAudienceModel> audienceObserver = new Observer<LiveRoomAudienceModel>() {
        @Override
        public void onChanged(LiveRoomAudienceModel model) {
            // On error the list is left as it is; only the refresh, adapter and page state are
            // updated.
            if (model.errCode != 0) {
                audienceRefreshLayout.finishRefresh();
                audienceAdapter.loadMoreFail();
                // E.g. a load-more for page 3 that fails sets the page back to 2, so the next
                // load-more raises it to 3 and retries.
                if (audiencePage > 1) {
                    audiencePage--;
                }
                return;
            }
            // Page 1 replaces the whole list and its empty state, while later pages append to what
            // is shown.
            if (1 == audiencePage) {
                audienceRefreshLayout.finishRefresh();
                if (model.getListData() != null && model.getListData().size() > 0) {
                    audienceAdapter.loadMoreComplete();
                } else {
                    // An empty first page tells the adapter that no further pages remain, so
                    // load-more stops.
                    audienceAdapter.loadMoreEnd(true);
                }
                updateAudienceList(model);
            } else {
                if (model.getListData() != null && model.getListData().size() > 0) {
                    audienceAdapter.loadMoreComplete();
                } else {
                    audienceAdapter.loadMoreEnd(true);
                }
                // A non-null but empty later page appends nothing after load-more has already been
                // ended; a null list also marks the load as failed.
                if (model.getListData() != null) {
                    appendAudienceList(model);
                } else {
                    audienceAdapter.loadMoreFail();
                }
            }
        }
    };
    public Observer<LiveRoomContributionRankModel> rankObserver = new Observer<LiveRoomContributionRankModel>() {
        @Override
        public void onChanged(LiveRoomContributionRankModel model) {
            // Page 1 ends the pull-to-refresh spinner and redraws the list or its empty view.
            if (1 == rankPage) {
                rankRefreshLayout.finishRefresh();
                updateRankList(model);
            } else {
                rankRefreshLayout.finishLoadMore();
            }
        }
    };

    public Observer<Integer> setAdminObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            // The value is the row position that was passed to addAdmin, or -1 on failure.
            // Updating the row's flag keeps the popup label correct the next time it opens for
            // that row, which is looked up again since the list may have changed meanwhile.
            if (integer != -1) {
                ToastUtils.show(context, R.string.success);
                // remove clears the entry for that position. indexOf then finds where that same
                // row sits now; if it is gone, for example after a refresh replaced the list,
                // nothing is changed.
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

    public Observer<Integer> removeAdminObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            if (integer != -1) {
                ToastUtils.show(context, R.string.success);
                int index = audienceAdapter.getData().indexOf(pendingRows.remove(integer));
                if (index >= 0) {
                    // Mirrors setAdminObserver but clears the flag, so the popup next offers add
                    // admin for this row.
                    audienceAdapter.getData().get(index).setIs_admin("0");
                    audienceAdapter.notifyItemChanged(index);
                }
            } else {
                ToastUtils.show(context, R.string.failure);
            }
        }
    };

    public Observer<Integer> kickOutObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            // The value is the row position passed to kickOut, or -1 on failure; on success the
            // row sent with it is removed from wherever it is now.
            if (integer != -1) {
                ToastUtils.show(context, R.string.success);
                // E.g. a kick-out sent for position 4 after rows above it were removed still finds
                // its row, now at a lower index, and removes only that one.
                int index = audienceAdapter.getData().indexOf(pendingRows.remove(integer));
                if (index >= 0) {
                    audienceAdapter.remove(index);
                }
            } else {
                ToastUtils.show(context, R.string.failure);
            }
        }
    };

    public Observer<BaseResponse> commonResultObserver = new Observer<BaseResponse>() {
        @Override
        public void onChanged(BaseResponse baseResponse) {
            // Reports mute results; on failure the server's errMsg is shown in place of a fixed
            // string.
            if (baseResponse.errCode == 0) {
                ToastUtils.show(context, R.string.success);
            } else {
                ToastUtils.show(context, baseResponse.errMsg);
            }
        }
    };

    private void setupWindow() {
        Window window = getWindow();
        // Removing the decor padding lets the sheet reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full display width, and two thirds of the screen height, e.g. 1920 px gives 1280 px,
        // anchored to the bottom.
        lp.width = 1 * window.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = ScreenUtils.getScreenHeight(context) * 2 / 3;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundResource(R.drawable.pl_libstream_bg_pk_anchor_list);
        window.setWindowAnimations(R.style.pl_libgift_BottomDialog);
    }

    private void bindViews(View view) {
        audienceLayout = view.findViewById(R.id.ll_audience);
        rankLayout = view.findViewById(R.id.ll_rank);

        rankIndicator = view.findViewById(R.id.v_live_room_contribution_rank);
        audienceIndicator = view.findViewById(R.id.v_live_room_audience);

        rankTab = view.findViewById(R.id.tv_live_room_contribution_rank);
        // The two tab listeners are mirror images: each shows its own list layout and indicator,
        // hides the other's, and sets its own label to the darker colour.
        rankTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audienceLayout.setVisibility(View.GONE);
                rankLayout.setVisibility(View.VISIBLE);
                rankTab.setTextColor(getContext().getResources().getColor(R.color.c_161616));
                rankIndicator.setVisibility(View.VISIBLE);
                audienceTab.setTextColor(getContext().getResources().getColor(R.color.c_808080));
                audienceIndicator.setVisibility(View.GONE);
            }
        });

        audienceTab = view.findViewById(R.id.tv_live_room_audience);
        audienceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audienceLayout.setVisibility(View.VISIBLE);
                rankLayout.setVisibility(View.GONE);
                rankTab.setTextColor(getContext().getResources().getColor(R.color.c_808080));
                rankIndicator.setVisibility(View.GONE);
                audienceTab.setTextColor(getContext().getResources().getColor(R.color.c_161616));
                audienceIndicator.setVisibility(View.VISIBLE);
            }
        });

        audienceRefreshLayout = view.findViewById(R.id.audience_list_refreshLayout);
        audienceRecyclerView = view.findViewById(R.id.rv_audience_list);
        audienceEmptyView = view.findViewById(R.id.tv_audience_list_empty);
        audienceRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; rows arrive through setNewData and addData from the observer.
        audienceAdapter = new LiveRoomAudienceAdapter(null, isHost || isAdminViewer);
        audienceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request so that the result observer sees the page
                // it belongs to.
                audiencePage++;
                // bindViews runs before initViewModel, so viewModel can still be null when these
                // listeners are set up.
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
            public void onMoreClick(View view, LiveRoomAudienceModel.DataBean.ListBean item, int position) {
                showMorePopup(view, item, position);
            }

            @Override
            public void onItemClick(LiveRoomAudienceModel.DataBean.ListBean item) {
                if (userCardDialog == null) {
                    userCardDialog = new UserCardDialog.UserCardPresenter(context);
                }
                if (!userCardDialog.isShowing()) {
                    // From the audience list, the card gets the room id and both role flags.
                    userCardDialog.create(item.getUserid() + "", roomId, isAdminViewer, isHost, false).show();
                }
            }
        });

        rankRefreshLayout = view.findViewById(R.id.rank_list_refreshLayout);
        rankRecyclerView = view.findViewById(R.id.rv_rank_list);
        rankRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        rankAdapter = new LiveRoomContributionRankAdapter(null);
        rankEmptyView = view.findViewById(R.id.tv_rank_list_empty);
        rankRecyclerView.setAdapter(rankAdapter);

        rankRefreshLayout.setEnableRefresh(true);
        // The rank list has no paging; only pull-to-refresh reloads it.
        rankRefreshLayout.setEnableLoadMore(false);

        rankAdapter.setRankListener(new LiveRoomContributionRankAdapter.RankItemListener() {
            @Override
            public void onItemClick(LiveRoomContributionRankModel.DataBean item) {
                if (userCardDialog == null) {
                    userCardDialog = new UserCardDialog.UserCardPresenter(context);
                }
                if (!userCardDialog.isShowing()) {
                    // From the rank list, the card gets an empty room id and all flags false.
                    userCardDialog.create(item.getUserid() + "", "", false, false, false).show();
                }
            }
        });
    }

    private void updateRankList(LiveRoomContributionRankModel model) {
        // A null model and an empty list are handled alike: the list is hidden and the empty text
        // is shown.
        if (model == null) {
            rankRefreshLayout.setVisibility(View.GONE);
            rankEmptyView.setVisibility(View.VISIBLE);
        } else {
            if (model.getData() != null && model.getData().size() > 0) {
                rankRefreshLayout.setVisibility(View.VISIBLE);
                rankEmptyView.setVisibility(View.GONE);
                rankAdapter.setNewData(model.getData());
            } else {
                rankRefreshLayout.setVisibility(View.GONE);
                rankEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateAudienceList(LiveRoomAudienceModel model) {
        if (model == null) {
            audienceRefreshLayout.setVisibility(View.GONE);
            audienceEmptyView.setVisibility(View.VISIBLE);
        } else {
            // Reads the rows through getData().getList(), while the observer tests getListData()
            // for its load-more decision.
            if (model.getData().getList() != null && model.getData().getList().size() > 0) {
                audienceRefreshLayout.setVisibility(View.VISIBLE);
                audienceEmptyView.setVisibility(View.GONE);
                audienceAdapter.setNewData(model.getData().getList());
            } else {
                audienceRefreshLayout.setVisibility(View.GONE);
                audienceEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initViewModel(Context context) {
        // The view model belongs to the activity, so it can hold results from earlier dialogs in
        // the same activity.
        viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, LiveRoomAudienceViewModel.class);
        viewModel.loadAudience(1, roomId);
        viewModel.loadContributionRank(roomId);
    }

    private void bindRefreshListeners() {
        audienceRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, so the result replaces the list rather than
                // appending to it.
                audiencePage = 1;
                if (viewModel != null) {
                    viewModel.loadAudience(audiencePage, roomId);
                }
            }
        });
        rankRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refreshing the rank reloads it in full; there is no page argument to send.
                rankPage = 1;
                if (viewModel != null) {
                    viewModel.loadContributionRank(roomId);
                }
            }
        });
    }

    private void appendAudienceList(LiveRoomAudienceModel model) {
        // Only guards a call made before bindViews has created the adapter.
        if (audienceAdapter == null) {
            return;
        }
        // Cast selects the Collection overload, which appends instead of replacing the list
        audienceAdapter.addData((Collection<LiveRoomAudienceModel.DataBean.ListBean>) model.getData().getList());
    }

    private void showMorePopup(View view, final LiveRoomAudienceModel.DataBean.ListBean item, final int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A new popup is built on each tap and replaces the field, so its listeners hold this
        // row's item and position.
        popupView = layoutInflater.inflate(R.layout.pl_libstream_layout_audience_more_pop, null);
        TextView mute = popupView.findViewById(R.id.tv_pop_audience_mute);
        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMuteDialog(roomId, item.getUserid());
                morePopupWindow.dismiss();
            }
        });
        TextView kickOut = popupView.findViewById(R.id.tv_pop_audience_kick_out);
        kickOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the row before sending, so kickOutObserver can find it when the position
                // comes back.
                pendingRows.put(position, item);
                viewModel.kickOut(roomId, item.getUserid(), position);
                morePopupWindow.dismiss();
            }
        });
        final TextView tvAdmin = popupView.findViewById(R.id.tv_pop_audience_admin);
        // Hidden for admin viewers; for others it shows the opposite of the row's current admin
        // state.
        if (isAdminViewer) {
            tvAdmin.setVisibility(View.GONE);
        } else {
            tvAdmin.setVisibility(View.VISIBLE);
        }
        if (item.getIs_admin().equals("1")) {
            tvAdmin.setText(R.string.cancel_admin);
        } else {
            tvAdmin.setText(R.string.add_admin);
        }
        tvAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen by the item's flag at click time, and the result observer
                // then updates that same flag.
                pendingRows.put(position, item);
                if (item.getIs_admin().equals("1")) {
                    viewModel.cancelAdmin(item.getUserid(), position);
                    morePopupWindow.dismiss();
                } else {
                    viewModel.addAdmin(item.getUserid(), position);
                    morePopupWindow.dismiss();
                }
            }
        });
        // Focusable and outside-touchable, with a background set, so a touch outside the popup
        // dismisses it.
        morePopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        morePopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_more_pop_bg));
        morePopupWindow.setOutsideTouchable(true);
        morePopupWindow.setFocusable(true);
        // Offsets are in pixels, shifting the popup left and up from the more button it drops down
        // from.
        morePopupWindow.showAsDropDown(view, -430, -80);
    }

    public void showMuteDialog(String channel, String userId) {
        // Six buttons: cancel just closes the dialog, and each of the other five sends one fixed
        // duration string to forbidSpeak for this user in the given channel.
        ButtonDialog.Builder builder = new ButtonDialog.Builder(context);
        builder.setCancelButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAlbumButton(R.string.minute_5, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The minute labels times 60 give the values sent, e.g. 5 × 60 = 300 and 60 × 60 =
                // 3600.
                viewModel.forbidSpeak(channel, userId, "300");
                dialog.dismiss();
            }
        });
        builder.setOrgButton(R.string.minute_10, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                viewModel.forbidSpeak(channel, userId, "600");
                dialog.dismiss();
            }
        });
        builder.setReportButton(R.string.minute_30, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                viewModel.forbidSpeak(channel, userId, "1800");
                dialog.dismiss();
            }
        });
        builder.setBlacklistButton(R.string.minute_60, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                viewModel.forbidSpeak(channel, userId, "3600");
                dialog.dismiss();
            }
        });
        builder.setFiveButton(R.string.month_3, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 7776000 equals 90 × 86400, the count of seconds in 90 days.
                viewModel.forbidSpeak(channel, userId, "7776000");
                dialog.dismiss();
            }
        });
        // The result arrives later through forbidSpeakResult and is shown by commonResultObserver.
        builder.build().show();
    }
}
