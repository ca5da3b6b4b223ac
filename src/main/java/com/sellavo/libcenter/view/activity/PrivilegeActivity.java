/*
 * Shows the user's privilege page: a header with avatar, name, gender and age, and level, an
 * animated progress bar toward the next level, and a three-tab pager for the level, guardian and
 * rank fragments. Level and experience figures come as string extras on the launching Intent,
 * while avatar, name, age, sex and the level used for the unlocked tip come from UserManager's
 * user info. readIntentExtras derives the progress percentage and schedules a Timer task that
 * posts to a Handler, which animates the bar on the thread that built the activity; onDestroy
 * cancels both. Selecting a tab, by swipe or by tapping its title, swaps the header background,
 * bottom color and title.
 */
package com.sellavo.libcenter.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.status.tab.TabItem;
import app.user.UserManager;
import com.bumptech.glide.Glide;

import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.fragment.PrivilegeGuardFragment;
import com.sellavo.libcenter.view.fragment.PrivilegeLevelFragment;
import com.sellavo.libcenter.view.fragment.PrivilegeRankFragment;
import com.sellavo.libuikit.Base.BaseActivity;
import com.sellavo.libuikit.layout.GenderAgeInflateView;
import com.sellavo.libuikit.layout.LevelInflateView;
import com.sellavo.libuikit.layout.viewpager.BaseViewPagerAdapter;
import com.sellavo.libuikit.widget.AnimateHorizontalProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 特权页
 */

public class PrivilegeActivity extends BaseActivity {

    public TextView titleView2;

    public ImageView topBackground;
    public View bottomBackground;
    public RoundedImageView userIcon;
    public TextView userNameView;
    public GenderAgeInflateView genderAgeView;
    public LevelInflateView levelView;
    public TextView levelText;
    public AnimateHorizontalProgressBar levelProgressBar;
    public TextView unlockedText;

    public MagicIndicator indicator;
    public ViewPager viewPager;
    public BaseViewPagerAdapter pagerAdapter;

    /**
     * Filled from Intent string extras; each stays 0 when its extra is missing or empty.
     */
    public int experience = 0;
    public int level = 0;
    public int lastLevelExperience = 0;
    public int nextLevelExperience = 0;
    /**
     * Experience still needed for the next level, never below 0.
     */
    public int levelGap = 0;
    /**
     * levelRange and levelProgress give the position within the current level, and progressPercent
     * is their ratio as 0-100 for whole levels.
     */
    public int levelRange = 0;
    public int levelProgress = 0;
    public int progressPercent = 0;

    /**
     * Indexed by tab position, in the same order as the fragments added in initViews; iconResIds
     * must keep the same length and order.
     */
    private int[] titleResIds = new int[]{
            R.string.privilege_level,
            R.string.privilege_guardian,
            R.string.privilege_rank,
    };

    private int[] iconResIds = new int[]{
            R.drawable.ic_privilege_icon_level,
            R.drawable.ic_privilege_icon_guard,
            R.drawable.ic_privilege_icon_rank,
    };

    /**
     * Starting tab, overridden by the "index" Intent extra.
     */
    public int selectedIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libcenter_activity_privilege);

        // initViews must run first because readIntentExtras drives levelProgressBar, and
        // loadUserInfo must follow readIntentExtras because it shows the level parsed there.
        initViews();
        readIntentExtras();

        loadUserInfo();
    }

    private String getUnlockedTip(int level) {
        // Maps level to a tier: level 14 gives 1, 20 gives 2, and 50 or more gives 3.
        int unlockedLevel = 1;
        if (level < 15) {
            unlockedLevel = 1;
        } else if (level >= 15 && level < 50) {
            unlockedLevel = 2;
        } else {
            unlockedLevel = 3;
        }
        // The tier is substituted into the unlocked_privilege string resource.
        return String.format(getResources().getString(R.string.unlocked_privilege), unlockedLevel);
    }

    private void updateTabTheme(int index) {
        // Index 0 is the level theme and 1 the guardian theme; any other index falls to the rank
        // theme.
        if (index == 0) {
            topBackground.setBackground(getResources().getDrawable(R.drawable.ic_privilege_level_bg));
            bottomBackground.setBackgroundColor(getResources().getColor(R.color.c_0197ff));
            titleView2.setText(R.string.privilege_level);
        } else if (index == 1) {
            topBackground.setBackground(getResources().getDrawable(R.drawable.ic_privilege_guard_bg));
            bottomBackground.setBackgroundColor(getResources().getColor(R.color.c_f36a73));
            titleView2.setText(R.string.privilege_guardian);
        } else {
            topBackground.setBackground(getResources().getDrawable(R.drawable.ic_privilege_rank_bg));
            bottomBackground.setBackgroundColor(getResources().getColor(R.color.c_0197ff));
            titleView2.setText(R.string.privilege_rank);
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The default icon serves both while loading and when the avatar fails to load.
        Glide.with(this)
                .load(UserManager.getInstance().getUserInfoLiveData().getValue().avatar)
                .error(R.drawable.ic_default_icon)
                .placeholder(R.drawable.ic_default_icon)
                .into(userIcon);
        userNameView.setText(UserManager.getInstance().getUserInfoLiveData().getValue().nickname);
        genderAgeView.bindGenderAge(UserManager.getInstance().getUserInfoLiveData().getValue().age, UserManager.getInstance().getUserInfoLiveData().getValue().sex);
        // Uses the level from the Intent, while the unlocked tip uses the level stored in user
        // info.
        levelView.setData(level);
        levelText.setText("LV." + level);
    }

    /**
     * 解析透传的参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Each extra is parsed only when non-empty; a non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(intent.getStringExtra("experience"))) {
            experience = Integer.parseInt(intent.getStringExtra("experience"));
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("level"))) {
            level = Integer.parseInt(intent.getStringExtra("level"));
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("last_level_experience"))) {
            lastLevelExperience = Integer.parseInt(intent.getStringExtra("last_level_experience"));
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("next_level_experience"))) {
            nextLevelExperience = Integer.parseInt(intent.getStringExtra("next_level_experience"));
        }

        // With next 300 and experience 150, levelGap is 150; once experience reaches next, it is
        // 0.
        if (nextLevelExperience > experience) {
            levelGap = nextLevelExperience - experience;
        } else {
            levelGap = 0;
        }

        // With last 100, next 300 and experience 150, range is 200 and progress 50; when next is
        // not above last, both become 100 so the bar shows full.
        if (nextLevelExperience > lastLevelExperience) {
            levelRange = nextLevelExperience - lastLevelExperience;
            levelProgress = experience - lastLevelExperience;
        } else {
            levelRange = 100;
            levelProgress = 100;
        }

        // Integer arithmetic: 100 * 50 / 200 gives 25; levelRange is never 0 here, since both
        // branches give a positive value.
        progressPercent = 100 * levelProgress / levelRange;

        // A max of 1000 lets the handler pass percent times 10, so 25 percent becomes 250.
        levelProgressBar.setMax(1000);
        // Runs the task once, 100 ms later, on the Timer's own thread.
        timer.schedule(progressTask, 100);
    }

    /**
     * Built without a Looper argument, it binds to the thread constructing the activity, so
     * handleMessage runs there and may touch the progress bar.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Animates to the percentage scaled to the bar's max of 1000.
                    levelProgressBar.setProgressWithAnim(progressPercent * 10);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public Timer timer = new Timer();

    /**
     * Runs on the Timer thread, so it only posts message 1 and leaves the view work to the
     * handler.
     */
    public TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    @Override
    public void onDestroy() {
        // Cancelling the timer stops a pending run, and clearing the handler drops a posted
        // message, so the bar is not updated after destroy.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One title per entry of titleResIds, matching the three pages.
                return titleResIds == null ? 0 : titleResIds.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; selection is shown only by title alpha.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // The left margin is in pixels, not dp.
                params.setMargins(28, 0, 0, 0);
                titleView.setContentView(LayoutInflater.from(PrivilegeActivity.this).inflate(R.layout.pl_libcenter_layout_privilege_title_item, null), params);
                ImageView icon = titleView.findViewById(R.id.iv_introduce_title);
                TextView title = titleView.findViewById(R.id.tv_introduce_title);
                icon.setImageResource(iconResIds[index]);
                title.setText(titleResIds[index]);
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // Unselected titles are dimmed to 0.6 and restored to full opacity when
                        // selected.
                        titleView.setAlpha(0.6f);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleView.setAlpha(1.0f);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }
                });

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moving the pager also fires onPageSelected below, which updates the
                        // theme.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow pager swipes and scroll offsets.
        ViewPagerHelper.bind(indicator, viewPager);
    }


    private void initViews() {
        titleView2 = findViewById(R.id.tv_privilege_title);
        findViewById(R.id.iv_privilege_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topBackground = findViewById(R.id.iv_privilege_bg_top);
        bottomBackground = findViewById(R.id.iv_privilege_bg_bottom);

        userIcon = findViewById(R.id.iv_privilege_user_icon);
        userNameView = findViewById(R.id.tv_privilege_user_name);
        genderAgeView = findViewById(R.id.tv_privilege_user_age);
        levelView = findViewById(R.id.tv_privilege_user_level);
        levelText = findViewById(R.id.tv_privilege_level);

        levelProgressBar = findViewById(R.id.pb_privilege_level);

        unlockedText = findViewById(R.id.tv_privilege_user_unlocked);
        // The tip uses the level stored in user info, not the Intent's level extra.
        unlockedText.setText(getUnlockedTip(UserManager.getInstance().getUserInfoLiveData().getValue().level));

        indicator = findViewById(R.id.mi_privilege_introduce);
        viewPager = findViewById(R.id.vp_privilege);

        selectedIndex = this.getIntent().getIntExtra("index", selectedIndex);
        ArrayList<TabItem> tabItems = new ArrayList<>();
        tabItems.add(new TabItem("", "", PrivilegeLevelFragment.newInstance()));
        tabItems.add(new TabItem("", "", PrivilegeGuardFragment.newInstance()));
        tabItems.add(new TabItem("", "", PrivilegeRankFragment.newInstance()));
        pagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), tabItems);
        // Keeps one page on each side alive, so the two neighbours of the current tab stay loaded.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter, since the indicator is bound to the pager here.
        initMagicIndicator();

        // The page listener is added only afterwards, so the starting tab's theme is applied
        // directly here.
        viewPager.setCurrentItem(selectedIndex);
        updateTabTheme(selectedIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabTheme(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }



}
