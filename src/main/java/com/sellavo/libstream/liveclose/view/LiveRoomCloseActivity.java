/*
 * Shows the screen a viewer sees after a live stream ends: the anchor's avatar, name and audience
 * count, and a follow button. Everything shown comes from the launching Intent's extras. initViews
 * binds the widgets, observeFollowResult creates the view model and listens for follow results,
 * and refreshViews fills in the data. A click sends the anchor id to
 * LiveRoomCloseViewModel.follow. The response comes back through resultLiveData, and a success
 * switches the button to its followed state.
 */
package com.sellavo.libstream.liveclose.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.screen.util.ToastUtils;
import app.net.BaseResponse;

import com.sellavo.libstream.R;
import com.sellavo.libstream.liveclose.viewmodel.LiveRoomCloseViewModel;
import com.sellavo.libuikit.Base.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * @Description 主播结束直播活动
 */
public class LiveRoomCloseActivity extends BaseActivity {
    public int personalNum;
    public String anchorIcon;
    public String anchorName;
    public String anchorId;
    public boolean isFollowed;

    public TextView personalNumView;
    public RoundedImageView anchorIconView;
    public TextView anchorNameView;
    public LinearLayout followLayout;
    public TextView followButton;

    public LiveRoomCloseViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libstream_activity_live_room_close);
        // Missing extras fall back to 0 and false, so the button starts enabled. The string extras
        // stay null, and with a null name the name view is simply left empty.
        personalNum = getIntent().getIntExtra("personalNum", 0);
        anchorIcon = getIntent().getStringExtra("anchorIcon");
        anchorName = getIntent().getStringExtra("anchorName");
        anchorId = getIntent().getStringExtra("anchorId");
        isFollowed = getIntent().getBooleanExtra("isFollowed", false);
        // This order matters: the widgets must be bound before either of the next two calls
        // touches them, and viewModel must exist before the follow button can be clicked.
        initViews();
        observeFollowResult();
        refreshViews();
    }

    private void refreshViews() {
        // The count is joined to the suffix, so 120 shows as "120人看过". The avatar falls back to
        // the default icon both while loading and if loading fails.
        personalNumView.setText(personalNum + "人看过");
        ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                .load(anchorIcon)
                .placeholder(R.drawable.ic_default_icon))
                .error(R.drawable.ic_default_icon))
                .into(anchorIconView);
        anchorNameView.setText(anchorName);
        // Each branch sets the text, colour, background and enabled state, so the button never
        // keeps a mix of the two looks. The followed branch matches what the observer applies
        // after a successful follow.
        if (isFollowed) {
            followButton.setTextColor(getResources().getColor(R.color.c_646464));
            followButton.setText(R.string.followed);
            followButton.setBackgroundResource(R.drawable.pl_libstream_close_live_followed_button_bg);
            followButton.setEnabled(false);
        } else {
            followButton.setText(R.string.follow);
            followButton.setTextColor(getResources().getColor(R.color.white));
            followButton.setBackgroundResource(R.drawable.base_button_bg);
            followButton.setEnabled(true);
        }
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.follow(anchorId);
            }
        });
    }

    private void observeFollowResult() {
        // Scoped to this activity, so the same view model instance, and its last result, survives
        // a configuration change.
        viewModel = ViewModelProviders.of(this).get(LiveRoomCloseViewModel.class);
        // Results arrive only while the activity is started. A recreated activity gets the last
        // stored response again, which shows its toast again.
        viewModel.resultLiveData.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse response) {
                // An errCode of 0 means success. Any other code, including the -1 the view model
                // uses for an unparseable code, shows errMsg and leaves the button clickable.
                if (response.errCode == 0) {
                    ToastUtils.show(LiveRoomCloseActivity.this, R.string.success);
                    followButton.setTextColor(getResources().getColor(R.color.c_646464));
                    followButton.setText(R.string.followed);
                    followButton.setBackgroundResource(R.drawable.pl_libstream_close_live_followed_button_bg);
                    followButton.setEnabled(false);
                } else {
                    ToastUtils.show(LiveRoomCloseActivity.this, response.errMsg);
                }
            }
        });
    }

    private void initViews() {
        // The close icon only finishes the activity; it sends nothing.
        findViewById(R.id.iv_live_close_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        personalNumView = findViewById(R.id.tv_live_close_personal_num);
        anchorIconView = findViewById(R.id.iv_live_close_anchor_icon);
        anchorNameView = findViewById(R.id.tv_live_close_anchor_name);
        followLayout = findViewById(R.id.ll_live_close_follow);
        followButton = findViewById(R.id.tv_live_close_follow);
    }
}
