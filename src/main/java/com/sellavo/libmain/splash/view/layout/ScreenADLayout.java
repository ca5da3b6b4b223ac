/*
 * Overlay that shows startup ads from the SplashViewModel shared with its hosting activity and
 * counts down to leaving the splash. It observes the view model's startup ad list: a non-empty
 * list is copied into adList, shown and given a countdown, while an empty or null list calls
 * navigateToMain at once. The skip button, a tap on an ad with a jump URL and the countdown's end
 * all call navigateToMain. Selecting another banner page only cancels the timer, and detaching
 * from the window also cancels it.
 */
package com.sellavo.libmain.splash.view.layout;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import app.live.ui.widget.banner.listener.ItemClickListener;
import app.user.UserManager;

import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.libmain.R;
import com.sellavo.libmain.splash.view.SplashActivity;
import com.sellavo.libmain.splash.viewmodel.SplashViewModel;

import java.util.ArrayList;
import java.util.List;

public class ScreenADLayout extends FrameLayout {

    public ScreenADBannerView bannerView;
    public SplashViewModel viewModel;
    public CountDownTimer countDownTimer;
    public TextView skipButton;
    /**
     * Countdown length in whole seconds; the timer runs for this many seconds plus 500 ms.
     */
    public int skipSeconds = 3;

    /**
     * Item click positions index this list, so it must hold the same items, in the same order, as
     * the banner.
     */
    public List<ClientConfigModel.DataBean.AdBean.StartupBean> adList = new ArrayList<>();

    public ScreenADLayout(Context context) {
        super(context);
        initView(context);
    }

    public ScreenADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScreenADLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling here stops pending ticks, so a view removed from the window cannot call
        // navigateToMain later.
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void initView(Context context) {
        // The context must be a FragmentActivity, and it is also used as the LifecycleOwner for
        // the observer below; with SplashActivity as host, this is the same view model that
        // activity observes.
        viewModel = SplashActivity.createViewModel((FragmentActivity) context);
        inflate(context, R.layout.pl_libmain_layout_screen_ad, this);

        bannerView = findViewById(R.id.vp_ad);

        skipButton = findViewById(R.id.tv_skip);
        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.navigateToMain();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });

        bannerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Any page selection stops the countdown and drops the seconds from the label, so
                // from then on only skip or an ad tap calls navigateToMain from this view.
                skipButton.setText(getContext().getString(R.string.splash_skip_ad));
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        bannerView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (adList != null) {
                    ClientConfigModel.DataBean.AdBean.StartupBean startupBean = adList.get(position);
                    // Taps on ads without a jump URL are ignored; otherwise the URL is stored with
                    // the user manager first, then navigation starts.
                    if (!TextUtils.isEmpty(startupBean.getJumpurl())) {
                            UserManager.getInstance().setPendingJumpUrl(startupBean.getJumpurl());
                            viewModel.navigateToMain();
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                    }
                }
            }
        });

        viewModel.getStartupAds().observe((LifecycleOwner) getContext(), new Observer<List<ClientConfigModel.DataBean.AdBean.StartupBean>>() {
            @Override
            public void onChanged(@Nullable List<ClientConfigModel.DataBean.AdBean.StartupBean> startupBeans) {
                if (startupBeans != null) {
                    if (startupBeans.size() > 0) {
                        adList.clear();
                        adList.addAll(startupBeans);
                        setVisibility(VISIBLE);
                        bannerView.setAdData(adList, true);

                        // Cancels a countdown left from an earlier emission so two timers never
                        // tick together.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // Example with skipSeconds 3: 3500 ms in total, with ticks every 1000 ms.
                        // Integer division turns about 3500, 2500 and 1500 ms left into 3, 2 and 1
                        // for the label, and a tick under 1000 ms gives 0, which navigates and
                        // cancels instead of showing 0s.
                        countDownTimer = new CountDownTimer((skipSeconds * 1000 + 500), 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                long time = millisUntilFinished / 1000;
                                if (time == 0) {
                                    viewModel.navigateToMain();
                                    cancel();
                                } else {
                                    String text = getContext().getString(R.string.splash_skip_ad) + time + "s";
                                    skipButton.setText(text);
                                }
                            }

                            @Override
                            public void onFinish() {
                                // Reached when no tick saw 0 before the time ran out, so
                                // navigation still happens.
                                viewModel.navigateToMain();
                            }
                        };
                        countDownTimer.start();
                    } else {
                        // An empty list has no ads to show, so the splash leaves at once and the
                        // layout's visibility is left unchanged.
                        viewModel.navigateToMain();
                    }
                } else {
                    viewModel.navigateToMain();
                }
            }
        });
    }
}
