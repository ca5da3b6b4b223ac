/*
 * Shows a PK battle panel made of four child layouts: a score progress bar, a countdown, a top-3
 * rank strip and a result view. All of them are inflated from one layout file and driven by the
 * public methods here. While the view is attached, it listens to the IM room's PK score stream and
 * keeps the highest profit seen for each side, pushing both values to the progress bar. startPk
 * seeds those values, and reset clears every child and hides the panel.
 */
package com.sellavo.libstream.pk.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.im.ImManagerImpl;
import app.screen.util.ViewUtils;
import app.live.util.ViewModelUtils;

import com.sellavo.libbiz.model.im.PKScoreModel;
import com.sellavo.libbiz.model.pk.StreamPKStartModel;
import com.sellavo.libstream.R;
import com.sellavo.libstream.pk.viewmodel.PKViewModel;

import java.util.List;

public class BasePKLayout extends RelativeLayout {

    /**
     * The child layouts are found once in initViews and are assumed to exist in the inflated
     * layout.
     */
    public PKResultLayout resultLayout;
    public PKProgressLayout progressLayout;
    public PKCountDownLayout countDownLayout;
    public PKTop3RankLayout top3RankLayout;
    /**
     * ownProfit and anotherProfit only grow between resets. They return to 0 on attach and detach,
     * and startPk can set them.
     */
    public int ownProfit = 0;
    public int anotherProfit = 0;
    /**
     * Captured once at construction, so later room changes in the view model are not reflected
     * here.
     */
    public String currentLiveId;

    public PKViewModel viewModel;

    public BasePKLayout(Context context) {
        super(context);
        initViews(context);
    }

    public BasePKLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BasePKLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BasePKLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever is not tied to a lifecycle, so the matching removeObserver in
        // onDetachedFromWindow is what stops updates to this view. Both calls must use the same
        // room id.
        ImManagerImpl.getInstance().getOrCreateRoomCallback(viewModel.getRoomId()).pkScoreCallback.observeForever(scoreObserver);
        ownProfit = 0;
        anotherProfit = 0;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ImManagerImpl.getInstance().getOrCreateRoomCallback(viewModel.getRoomId()).pkScoreCallback.removeObserver(scoreObserver);
        ownProfit = 0;
        anotherProfit = 0;
    }

    /**
     * Runs from every constructor, so viewModel is set before onAttachedToWindow can use it.
     */
    private void initViews(Context context) {
        inflate(getContext(), R.layout.pl_libstream_layout_live_room_pk, this);
        resultLayout = findViewById(R.id.pk_result_layout);
        progressLayout = findViewById(R.id.pk_progress_layout);
        countDownLayout = findViewById(R.id.pk_countdown_layout);
        top3RankLayout = findViewById(R.id.pk_top_3_rank_layout);
        initViewModel(context);
    }

    public void initViewModel(Context context) {
        // The context must be a FragmentActivity, or the cast throws ClassCastException.
        viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, PKViewModel.class);
        currentLiveId = viewModel.getRoomId();
    }

    public Observer<PKScoreModel> scoreObserver = new Observer<PKScoreModel>() {
        @Override
        public void onChanged(@Nullable PKScoreModel scoreMode) {
            // A score message makes the panel visible even if startPk was not called first.
            if (scoreMode != null) {
                if (getVisibility() != View.VISIBLE) {
                    setVisibility(View.VISIBLE);
                }

                String ownLiveId = viewModel.getRoomId();
                // The changed live id is turned into a String, so it can be compared with the room
                // id.
                String anotherId = scoreMode.getExtra().getChange_liveid() + "";


                // A message for this room updates ownProfit, and any other id counts as the
                // opponent. Each side keeps its maximum, so a late, lower value is ignored. For
                // example, with ownProfit at 80, a profit of 60 leaves 80, while 95 raises it to
                // 95.
                if (ownLiveId.equals(anotherId)) {
                    int profit = scoreMode.getExtra().getProfit();
                    if (profit > ownProfit) {
                        ownProfit = profit;
                    }
                    progressLayout.setScores(ownProfit, anotherProfit);
                } else {
                    int profit = scoreMode.getExtra().getProfit();
                    if (profit > anotherProfit) {
                        anotherProfit = profit;
                    }
                    progressLayout.setScores(ownProfit, anotherProfit);
                }


            }
        }


    };


    /**
     * PK开始
     *
     * @param ownPk            自己的积分
     * @param anotherPK        对手的积分
     * @param ownTop1          自己的榜单第一头像
     * @param ownTop2          自己的榜单第二头像
     * @param anothertop1      对手的榜单第一头像
     * @param anotherToplayout 对手的榜单第二头像
     */
    public void startPk(int ownPk, int anotherPK, String ownTop1, String ownTop2, String anothertop1, String anotherToplayout) {
        setVisibility(View.VISIBLE);
        // Overwrites the stored maxima, so later score messages are compared against these
        // starting values.
        this.ownProfit = ownPk;
        this.anotherProfit = anotherPK;
        progressLayout.setScores(ownPk, anotherPK);
        top3RankLayout.bindAnchors(ownTop1, ownTop2, anothertop1, anotherToplayout);
        top3RankLayout.playIntroAnimation();
    }

    public boolean isPkRunning() {
        // Subclasses may override this, and the shown override also returns false.
        return false;
    }

    public void updateScores(int snAnchorScore, int otherAnchorScore) {
        // These counts go only to the rank strip; the progress bar is driven by setScores.
        top3RankLayout.setHotCounts(snAnchorScore, otherAnchorScore);
    }


    /**
     * @param whitmvp PK结束后的MVP
     */
    public void showResult(String whitmvp, String result) {


        // The MVP is shown only for a non-empty value. The result text and the loser marking on
        // the rank strip are always applied.
        if (!TextUtils.isEmpty(whitmvp)) {
            resultLayout.showMvp(whitmvp);
        }
        resultLayout.showResult(result);
        top3RankLayout.setAdapterLoser(result);
    }

    /**
     * 更新连接中或处罚中的倒计时
     */
    public void updateCountDown(boolean isRed, int seconds, int state) {
        countDownLayout.startCountDown(isRed, seconds, state);
    }

    public void updateTopRank(List<StreamPKStartModel.DataBean.OwnTopBean> ownTopLists,
                              List<StreamPKStartModel.DataBean.AnotherTopBean> anotherTopLists) {
        top3RankLayout.setTopLists(ownTopLists, anotherTopLists);
    }
    /**
     * 复位
     */
    public void reset() {
        progressLayout.reset();
        top3RankLayout.reset();
        resultLayout.hideAll();
        countDownLayout.hideCountDown();
        // Children are cleared first, then the whole panel is hidden, so a later startPk or score
        // message has to make it visible again.
        ViewUtils.hide(new View[]{this});
    }




}
