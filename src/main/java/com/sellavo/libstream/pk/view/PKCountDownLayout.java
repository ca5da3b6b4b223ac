/*
 * Shows a PK phase countdown. startCountDown sets a title for the state code, then runs a
 * one-second CountDownTimer that updates the remaining-time text. In the last 30 seconds of a
 * normal countdown, it also plays a numbered breathing icon. When the timer ends, it posts true to
 * the PKViewModel's result or status LiveData, depending on resultPhase. At most one countdown
 * timer is live, because each start, and every hide, cancels the previous one first.
 */
package com.sellavo.libstream.pk.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import app.screen.util.TimeFormatUtils;
import stream.pk.animation.PkCountdown;
import app.live.util.ViewModelUtils;

import com.sellavo.libstream.R;
import com.sellavo.libstream.pk.viewmodel.PKViewModel;

/**
 * PK对战布局 - 倒计时
 *
 **/

public class PKCountDownLayout extends RelativeLayout {
    /**
     * The state codes the caller passes to startCountDown, mapped to bottom titles there.
     */
    public static int stateCountDown = 1;
    public static int statePunishing = 2;
    public static int stateSettling = 3;
    public static int stateCommunicating = 4;
    /**
     * 30 seconds in milliseconds; startIconTimer uses it as the length of its standalone icon
     * countdown.
     */
    public static final Long countDownDuration = 1000 * 30L; // 倒计时展示时长
    public ImageView centerIcon; // 中央icon图标
    public TextView bottomTitleView; // 底部文本标题
    public TextView bottomTextView; // 底部文本内容
    public PKViewModel viewModel;
    public CountDownTimer iconTimer;
    public CountDownTimer countDownTimer;
    /**
     * Icon frames start once fewer than warningSeconds + 1 seconds remain.
     */
    public int warningSeconds = 30; // 倒计时警告时长
    public PKCountDownLayout(Context context) {
        super(context);
        initViews(context);
    }

    public PKCountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PKCountDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PKCountDownLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.pl_libstream_layout_pk_countdown, this);
        centerIcon = findViewById(R.id.iv_count_down_center);
        bottomTitleView = findViewById(R.id.tv_count_down_bottom_txt);
        bottomTextView = findViewById(R.id.tv_count_down_bottom);
        initViewModel(context);
    }

    /**
     * 初始化viewModel
     */
    private void initViewModel(Context context) {
        viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, PKViewModel.class);
    }

    /**
     * 开始倒计时
     *
     * @param resultPhase 是否为结果阶段
     * @param second      倒计时时长，单位：秒
     * @param state       状态
     */
    public void startCountDown(boolean resultPhase, int second, int state) {
        // An unknown state code leaves the previous title in place.
        if (state == stateCountDown) {
            bottomTitleView.setText(R.string.count_down);
        } else if (state == statePunishing) {
            bottomTitleView.setText(R.string.punishing);
        } else if (state == stateSettling) {
            bottomTitleView.setText(R.string.settlementing);
        } else if (state == stateCommunicating) {
            bottomTitleView.setText(R.string.communicating);
        }
        // A zero or negative duration hides the layout and stops any running timer without
        // starting a new one. onFinish does not run in this case, so nothing is posted to the view
        // model.
        if (second <= 0) {
            setVisibility(View.INVISIBLE);
            cancelCountDownTimer();
            return;
        } else {
            cancelCountDownTimer();
            setVisibility(View.VISIBLE);
            // second * 1000L is done in long arithmetic, and a tick fires about every 1000 ms.
            countDownTimer = new CountDownTimer(second * 1000L, 1000) {
                @Override
                public void onTick(long mss) {
                    bottomTextView.setText(TimeFormatUtils.formatDuration(mss));

                    // Settling countdowns and result-phase countdowns only update the text and
                    // never show the icon.
                    if (state == stateSettling || resultPhase) {
                        return;
                    }
                    // With warningSeconds at 30, the icon appears once mss drops below 31000. For
                    // example, a 45 s countdown starts showing icons about 15 s in.
                    if (mss < (warningSeconds + 1) * 1000) {
                        centerIcon.setVisibility(View.VISIBLE);
                        // No frame is drawn when less than a whole second remains, which avoids a
                        // frame for 0.
                        if ((int) (mss / 1000) >= 1) {
                            animateIcon(centerIcon, (int) mss / 1000);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // The finish of a result-phase countdown goes to getPkResult, and every other
                    // finish goes to getPkStatus.
                    if (resultPhase) {
                        viewModel.getPkResult().setValue(true);
                    } else {
                        viewModel.getPkStatus().setValue(true);
                    }
                    centerIcon.setVisibility(View.GONE);
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * 结束倒计时
     */
    public void hideCountDown() {
        // The layout's own visibility and the last text are left as they are. Only the icon and
        // the timer are cleared.
        centerIcon.setVisibility(View.GONE);
        cancelCountDownTimer();
    }

    /**
     * 开始icon动画
     */
    private void startIconTimer() {
        centerIcon.setVisibility(View.VISIBLE);
        // The extra 500 ms lets the first tick read as 30 whole seconds instead of 29.
        iconTimer = new CountDownTimer(countDownDuration + 500, 1000) {
            @Override
            public void onTick(long mss) {
                if ((int) (mss / 1000) >= 1) {
                    animateIcon(centerIcon, (int) mss / 1000);
                }
            }

            @Override
            public void onFinish() {
                centerIcon.setVisibility(GONE);
            }
        }.start();
    }

    /**
     * 取消icon定时器
     */
    public void cancelIconTimer() {
        if (iconTimer != null) {
            iconTimer.cancel();
            iconTimer = null;
        }
    }

    /**
     * 取消倒计时
     */
    public void cancelCountDownTimer() {
        // Nulling the field lets repeated calls work without error, and marks that no countdown is
        // running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 执行倒计时icon呼吸动画
     */
    private void animateIcon(ImageView imageView, int num) {
        // The frame for num comes from PkCountdown. A 1000 ms scale pulse from 0.5 to 1 and back
        // matches the one-second tick.
        imageView.setBackground(this.getContext().getResources().getDrawable(PkCountdown.getCountdownFrame(num)));
        ObjectAnimator.ofPropertyValuesHolder(imageView,
                PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f, 0.5f),
                PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f, 0.5f)).setDuration(1000).start();
    }

}
