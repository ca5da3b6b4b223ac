/*
 * Shows a bottom dialog, two thirds of the screen tall, that lists a popularity ranking with
 * pull-to-refresh and a follow toggle on each row. onCreate binds the views, styles the window,
 * gets the view model through ViewModelUtils and starts the rank load. rankObserver ends the
 * refresh indicators and renders either the list or the empty text. A follow tap stores the row in
 * pendingFollows under its position and calls addAttention or cancelAttention. attentionObserver
 * gets that position back and flips the stored row's has_attention flag. Both observers are
 * registered on window attach and removed on detach.
 */
package app.stream.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.ScreenUtils;
import app.screen.util.ToastUtils;
import app.live.util.ViewModelUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.sellavo.libbiz.model.rank.RankPopularityModel;
import com.sellavo.libstream.R;
import com.sellavo.libstream.adapter.LiveRoomTopRankAdapter;
import com.sellavo.libstream.dialog.viewmodel.LiveRoomTopRankViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomTopRankDialog extends Dialog {

    public Context context;
    public TextView emptyText;
    public RecyclerView rankList;
    public LiveRoomTopRankAdapter rankAdapter;
    public LiveRoomTopRankViewModel viewModel;
    public List<RankPopularityModel.DataBean.ListBean> rankData = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    /**
     * Rows waiting for a follow result, keyed by adapter position; an entry is removed when its
     * result arrives.
     */
    private final SparseArray<RankPopularityModel.DataBean.ListBean> pendingFollows = new SparseArray<>();

    public LiveRoomTopRankDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pl_libstream_dialog_live_room_top_rank, null);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(view);
        bindViews(view);
        setupWindow();
        initViewModel(context);
        bindListeners();
    }

    private void setupWindow() {
        Window window = getWindow();
        // Remove default white space
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth() * 1;
        // Two thirds of the screen height; for example, a 1920 px screen gives 1280 px.
        layoutParams.height = ScreenUtils.getScreenHeight(context) * 2 / 3;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        window.getDecorView().setBackgroundResource(R.drawable.pl_libstream_bg_pk_anchor_list);
        window.setWindowAnimations(R.style.pl_libgift_BottomDialog);
    }

    private void initViewModel(Context context) {
        // The cast requires the dialog's context to be a FragmentActivity.
        viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, LiveRoomTopRankViewModel.class);
        viewModel.loadPopularityRank();
    }

    private void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.top_rank_list_refreshLayout);
        rankList = view.findViewById(R.id.rv_top_rank_list);
        emptyText = view.findViewById(R.id.tv_top_rank_list_empty);
        rankAdapter = new LiveRoomTopRankAdapter(R.layout.pl_libstream_adapter_live_room_top_rank, rankData);
        rankList.setLayoutManager(new LinearLayoutManager(getContext()));
        rankList.setAdapter(rankAdapter);
        rankAdapter.setOnFollowListener(new LiveRoomTopRankAdapter.RankFollowListener() {
            @Override
            public void onFollowClick(boolean isFollow, int attentionId, int position) {
                // Keeps the row object so the result handler can flip its flag; a second tap on
                // the same position before the result arrives replaces the stored entry.
                pendingFollows.put(position, rankAdapter.getData().get(position));
                // Unfollowed rows call addAttention and followed rows call cancelAttention. The
                // position is passed along so the result can name the row to update.
                if (!isFollow) {
                    viewModel.addAttention(attentionId, position);
                } else {
                    viewModel.cancelAttention(attentionId, position);
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        viewModel.popularityRank.observeForever(rankObserver);
        viewModel.attentionResult.observeForever(attentionObserver);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewModel.popularityRank.removeObserver(rankObserver);
        viewModel.attentionResult.removeObserver(attentionObserver);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Skips the reload if the view model hasn't been created yet.
                if (viewModel != null) {
                    viewModel.loadPopularityRank();
                }
            }
        });
    }

    public Observer<RankPopularityModel> rankObserver = new Observer<RankPopularityModel>() {
        @Override
        public void onChanged(RankPopularityModel rankPopularityModel) {
            // Both refresh and load-more indicators are ended on every result, whether or not it
            // has rows.
            refreshLayout.finishRefresh();
            renderRank(rankPopularityModel);
            refreshLayout.finishLoadMore();
        }
    };

    public Observer<Integer> attentionObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer onAttention) {
            // A non-negative value is the row position echoed back. For example, 3 flips the row
            // stored at 3 from has_attention 1 to 0 or from 0 to 1. A negative value shows the
            // failure toast.
            if (onAttention >= 0) {
                RankPopularityModel.DataBean.ListBean s = pendingFollows.get(onAttention);
                pendingFollows.remove(onAttention);
                // A position with no pending entry is dropped silently.
                if (s == null) {
                    return;
                }
                if (s.getHas_attention() == 1) {
                    s.setHas_attention(0);
                } else {
                    s.setHas_attention(1);
                }
                rankAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(getContext(), R.string.failure);
            }
        }
    };

    private void renderRank(RankPopularityModel rankPopularityModel) {
        if (rankPopularityModel == null) {
            refreshLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            // Null data or an empty list hides the list and shows the empty text, leaving the
            // previous rankData in place.
            if (rankPopularityModel.getData() != null && rankPopularityModel.getData().getListX().size() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                rankData.clear();
                rankData.addAll(rankPopularityModel.getData().getListX());
                rankAdapter.notifyDataSetChanged();
            } else {
                refreshLayout.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

}
