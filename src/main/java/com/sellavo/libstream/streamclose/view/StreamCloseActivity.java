/*
 * Shows a summary screen after a live stream ends. onCreate inflates the layout, then
 * readIntentData fills the fields and initViews binds them to views, so those two must run in that
 * order. Nickname, avatar, age, sex and level come from the current user held by UserManager.
 * Profit, audience count and duration arrive as intent extras. The close button just finishes the
 * activity.
 */
package com.sellavo.libstream.streamclose.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import app.user.UserManager;

import com.sellavo.libbiz.login.UserInfo;
import com.sellavo.libstream.R;
import com.sellavo.libuikit.Base.BaseActivity;
import com.sellavo.libuikit.layout.GenderAgeInflateView;
import com.sellavo.libuikit.layout.LevelInflateView;
import com.makeramen.roundedimageview.RoundedImageView;

public class StreamCloseActivity extends BaseActivity {

    public String nickname = "";
    public String avatarUrl = "";
    public int profit = 0;
    public int audienceNum = 0;
    public int liveSeconds = 0;

    public RoundedImageView anchorIconView;
    public TextView usernameView;
    public GenderAgeInflateView genderAgeView;
    public LevelInflateView levelView;
    public TextView profitView;
    public TextView audienceNumView;
    public TextView liveSecondsView;


    /**
     * Only the three counters come from the intent, and each defaults to 0 when its extra is
     * absent. The user info LiveData must already hold a value here, because getValue() is
     * dereferenced directly, here and again in initViews.
     */
    private void readIntentData() {
        nickname = UserManager.getInstance().getUserInfoLiveData().getValue().nickname;
        avatarUrl = UserManager.getInstance().getUserInfoLiveData().getValue().avatar;

        profit = getIntent().getIntExtra("profit", 0);
        audienceNum = getIntent().getIntExtra("audience_num", 0);
        liveSeconds = getIntent().getIntExtra("live_seconds", 0);
    }

    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        anchorIconView = findViewById(R.id.iv_stream_close_anchor_icon);
        Glide.with(this).load(avatarUrl).into(anchorIconView);

        usernameView = findViewById(R.id.tv_stream_close_username);
        usernameView.setText(nickname);

        genderAgeView = findViewById(R.id.iv_user_sex);
        genderAgeView.bindGenderAge(UserManager.getInstance().getUserInfoLiveData().getValue().age, UserManager.getInstance().getUserInfoLiveData().getValue().sex);
        levelView = findViewById(R.id.iv_user_level);
        int level = UserManager.getInstance().getUserInfoLiveData().getValue().level;
        levelView.setData(level);

        profitView = findViewById(R.id.tv_live_profit);
        // Concatenating with an empty string passes a String, so setText does not treat the int as
        // a string resource id.
        profitView.setText(profit + "");

        audienceNumView = findViewById(R.id.tv_live_audience_num);
        audienceNumView.setText(audienceNum + "");

        // shown in minutes
        liveSecondsView = findViewById(R.id.tv_live_seconds);
        // Integer division truncates partial minutes, so 125 seconds shows as 2 and 59 seconds
        // shows as 0.
        liveSecondsView.setText((liveSeconds / 60) + "");
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, which looks up every view by id in it.
        setContentView(R.layout.pl_libstream_activity_stream_close);
        readIntentData();
        initViews();
    }
}
