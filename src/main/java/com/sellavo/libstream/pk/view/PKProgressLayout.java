/*
 * Draws a two-sided score bar. applyScores writes both score texts, turns the scores into a 0–100
 * progress value with computeProgress, and animates the progress bar while sliding iconView so its
 * centre follows the fill edge. The icon margin is computed from progressBarWidth and iconWidth,
 * which are cached in onMeasure or in one-shot global layout listeners. While progressBarWidth is
 * still 0, initViews and setScores defer their work to such a listener. When the current language
 * value equals "ar", every margin is set on the right instead of the left, so the icon is placed
 * from the opposite edge.
 */
package com.sellavo.libstream.pk.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import stream.pk.animation.PkResultAnimator;
import app.user.UserManager;

import com.sellavo.libstream.R;

public class PKProgressLayout extends RelativeLayout {

    public TextView localScoreView;
    public TextView remoteScoreView;
    public ProgressBar progressBar;
    public ImageView iconView;
    public int minProgress = 5; //一方无得分时展示的最小进度值
    /**
     * Initialised from the default minProgress, so after setPKMinProgress it is stale until
     * getPKMaxProgress recomputes it.
     */
    public int maxProgress = MAX_PROGRESS - minProgress;
    public int ownScore = 0; //当前主播得分
    public int otherScore = 0; //对手得分

    public int progressBarWidth; //保存下来用于拖动Icon位置
    public int iconWidth;
    public MarginLayoutParams iconLayoutParams;
    /**
     * applyScores replaces this on every call, so at most one progress animation is referenced at
     * a time.
     */
    public ValueAnimator progressAnimator;
    public static final int MAX_PROGRESS = 100;
    /**
     * Animation time grows by 30 ms per percent moved and is capped at MAX_ANIMATION_MS; see
     * applyScores.
     */
    public static final long MS_PER_PERCENT = 30L;
    public static final long MAX_ANIMATION_MS = 500L;
    public static final long NO_DELAY = 0L;
    /**
     * Passing this for one side in setScores keeps that side's stored score unchanged.
     */
    public static final int NO_SCORE = -101;
    public PkResultAnimator helper;

    public PKProgressLayout(Context context) {
        super(context);
        initViews(context);
    }

    public PKProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PKProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PKProgressLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        helper = new PkResultAnimator();
        RelativeLayout.inflate(getContext(), R.layout.pl_libstream_layout_pk_progress, this);
        progressBar = findViewById(R.id.pb_pk);
        localScoreView = findViewById(R.id.tv_local_score);
        remoteScoreView = findViewById(R.id.tv_remote_score);
        iconView = findViewById(R.id.iv_pk);
        // All icon positioning below edits this one params object in place and then calls
        // requestLayout so the change is applied.
        iconLayoutParams = (MarginLayoutParams) iconView.getLayoutParams();
        // Widths are only known after measurement, so otherwise the first global layout is
        // awaited. Either way the icon is centred at half the bar, which matches the 50 that
        // computeProgress gives for 0:0. For example, a 300 px bar and a 40 px icon give a 130 px
        // margin.
        if (progressBarWidth != 0) {
            if (UserManager.getInstance().getStore().getCurrentLanguage().getValue().equals("ar")) {
                iconLayoutParams.setMargins(0, 0, progressBarWidth / 2 - iconWidth / 2, 0);
            } else {
                iconLayoutParams.setMargins(progressBarWidth / 2 - iconWidth / 2, 0, 0, 0);
            }
            iconView.requestLayout();
        } else {
            progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    progressBarWidth = progressBar.getMeasuredWidth();
                    iconWidth = iconView.getMeasuredWidth();

                    // Removing the listener on its first call makes the centring run once; the
                    // older API level only has the deprecated removal method.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        progressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        progressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    if (UserManager.getInstance().getStore().getCurrentLanguage().getValue().equals("ar")) {
                        iconLayoutParams.setMargins(0, 0, progressBarWidth / 2 - iconWidth / 2, 0);
                    } else {
                        iconLayoutParams.setMargins(progressBarWidth / 2 - iconWidth / 2, 0, 0, 0);
                    }
                    iconView.requestLayout();
                }
            });
        }
    }

    /**
     * Recomputes maxProgress from the current minProgress so a changed minimum takes effect; with
     * the default of 5 this returns 95.
     */
    public int getPKMaxProgress() {
        maxProgress = MAX_PROGRESS - minProgress;
        return maxProgress;
    }

    /**
     * Only later computeProgress calls see the new value; the bar is not redrawn until the next
     * setScores.
     */
    public void setPKMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    /**
     * Refreshes the cached widths on every measure pass, so the margin maths in applyScores
     * follows size changes.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        progressBarWidth = progressBar.getMeasuredWidth();
        iconWidth = iconView.getMeasuredWidth();
    }

    /**
     * 重置进度条为双方都平分秋色
     */
    public void reset() {
        // With 0:0, computeProgress returns 50 and the bar animates back to the middle.
        setScores(0, 0);
    }

    /**
     * 更新双方得分
     *
     * @param ownScore   当前主播得分
     * @param otherScore 对面的得分
     */
    public void setScores(final int ownScore, final int otherScore) {
        final int finalOwnScore;
        final int finalOtherScore;
        if (progressBarWidth == 0) {
            //progressBarWidth 未初始化，在onGlobalLayout回调中取得宽度后再显示带动画的分数
            finalOwnScore = ownScore;
            finalOtherScore = otherScore;
            // Each call made while the width is still 0 registers its own one-shot listener, and
            // each listener applies its own captured scores once layout happens.
            progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    progressBarWidth = progressBar.getMeasuredWidth();
                    iconWidth = iconView.getMeasuredWidth();

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        progressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        progressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    applyScores(finalOwnScore, finalOtherScore);
                }
            });
        } else {
            //progressBar 已取得宽度
            applyScores(ownScore, otherScore);
        }

    }

    /**
     * A NO_SCORE argument keeps the stored value, so a caller can update one side only. For
     * example, setScores(12, NO_SCORE) sets ownScore to 12 and leaves otherScore as it was.
     */
    private void applyScores(int virtualOwn, int virtualOther) {

        if (virtualOwn != NO_SCORE) {
            this.ownScore = virtualOwn;
        }

        if (virtualOther != NO_SCORE) {
            this.otherScore = virtualOther;
        }

        //显示得分
        localScoreView.setText(getContext().getString(R.string.own_side) + String.valueOf(this.ownScore));
        remoteScoreView.setText(String.valueOf(this.otherScore) + getContext().getString(R.string.other_side));

        // The target comes from the stored fields, not the arguments, so a side passed as NO_SCORE
        // still counts with its previous score.
        final int toProgress = computeProgress(this.ownScore, this.otherScore);
        final int currentProgress = progressBar.getProgress();

        //取消动画
        if (progressAnimator != null && (progressAnimator.isRunning() || progressAnimator.isStarted())) {
            progressAnimator.cancel();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator = null;
        }

        //进度条动画
        progressAnimator = ValueAnimator.ofInt(currentProgress, toProgress);
        // Signed: this is negative when the bar shrinks toward a lower value.
        final int delta = toProgress - currentProgress;
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The position is derived from the animated fraction times delta rather than from
                // the animator's int value. For example, going from 50 to 30 at fraction 0.5 gives
                // 40.
                float progress = animation.getAnimatedFraction();
                int currentProgress1 = (int) (currentProgress + progress * delta);
                progressBar.setProgress(currentProgress1);
                if (UserManager.getInstance().getStore().getCurrentLanguage().getValue().equals("ar")) {
                    // The offset is bar width × progress / 100, so a 400 px bar at progress 30
                    // gives 120 px. Subtracting half the icon width centres the icon on that
                    // point, and the "ar" branch uses the same offset as a right margin.
                    float iconViewLeft = (float) progressBarWidth * 1.0f / MAX_PROGRESS * currentProgress1;
                    iconLayoutParams.setMargins(0, 0, (int) (iconViewLeft - iconWidth / 2), 0);
                } else {
                    float iconViewLeft = (float) progressBarWidth * 1.0f / MAX_PROGRESS * currentProgress1;
                    iconLayoutParams.setMargins((int) (iconViewLeft - iconWidth / 2), 0, 0, 0);
                }
                //必须调用requestLayout才能起到效果
                iconView.requestLayout();
            }
        });

        // Moving 10 percent takes 300 ms, while moving 20 would take 600 ms and is capped to 500
        // ms; a delta of 0 gives 0 ms.
        long animationDuration = MS_PER_PERCENT * Math.abs(delta);
        if (animationDuration > MAX_ANIMATION_MS) {
            animationDuration = MAX_ANIMATION_MS;
        }
        progressAnimator.setDuration(animationDuration);
        progressAnimator.start();

    }

    /**
     * 根据双方分数计算得到PK进度条显示的进度值
     *
     * @param ownScore   我方得分
     * @param otherScore 对方得分
     * @return 进度条的进度值(0 - 100）
     */
    private int computeProgress(int ownScore, int otherScore) {
        // 0:0 gives 50, and a single zero side pins the bar to the minimum or maximum. Otherwise
        // the bar shows own score as a share of the total, clamped into minProgress..max. For
        // example, 30 vs 70 gives 30, 1 vs 99 gives 1 clamped up to 5, and 99 vs 1 clamps to 95.
        // Multiplying as long keeps ownScore × 100 from overflowing int.
        int toProgress;
        if (ownScore == 0 && otherScore == 0) { //初始值
            toProgress = 50;
        } else if (ownScore == 0 && otherScore != 0) {
            toProgress = minProgress;
        } else if (ownScore != 0 && otherScore == 0) {
            toProgress = this.getPKMaxProgress();
        } else {
            toProgress = (int) (Long.valueOf(ownScore) * MAX_PROGRESS / Long.valueOf(otherScore + ownScore));
            // getPKMaxProgress refreshes maxProgress here, so the next line assigns the current
            // maximum.
            if (toProgress > this.getPKMaxProgress()) {
                toProgress = maxProgress;
            } else if (toProgress < minProgress) {
                toProgress = minProgress;
            }
        }
        return toProgress;
    }
}
