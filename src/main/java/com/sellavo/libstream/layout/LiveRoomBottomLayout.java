/*
 * Bottom control bar of the viewer live room. The constructor inflates the bar, fetches
 * LiveRoomControllerViewModel and IMViewModel from the hosting FragmentActivity, then observes
 * editorOpenData. Each button click only sets a value on a controller LiveData: chat posts a
 * normal-mode StreamMessage to roomInfo, gift and more post true, and close posts null.
 */
package com.sellavo.libstream.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.stream.setting.message.StreamMessage;
import app.live.util.ViewModelUtils;

import com.sellavo.libstream.R;
import com.sellavo.libstream.base.IMViewModel;
import com.sellavo.libstream.liveroom.viewmodel.LiveRoomControllerViewModel;

public class LiveRoomBottomLayout extends RelativeLayout implements View.OnClickListener {
    // 评论按钮
    public LinearLayout chatButton;
    // 礼物按钮
    public ImageView giftButton;
    // 更多按钮
    public ImageView moreButton;
    // 关闭按钮
    public ImageView closeButton;

    // 底部布局
    public RelativeLayout bottomLayout;

    //评论的显示的ViewModel
    public IMViewModel imViewModel;

    public LiveRoomControllerViewModel controllerViewModel;

    public LiveRoomBottomLayout(Context context) {
        this(context, null);
    }

    public LiveRoomBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: views come first because the observer touches bottomLayout, and view
        // models come before observeChatVisibility because it reads imViewModel.
        initViews(context);
        initViewModels(context);
        observeChatVisibility();
    }


    // 初始化控件
    private void initViews(Context context) {
        inflate(context, R.layout.pl_libstream_layout_live_room_bottom, this);

        //底部布局
        bottomLayout = findViewById(R.id.rl_live_room_bottom_layout);

        //评论
        chatButton = findViewById(R.id.ll_live_room_chat);
        // All four buttons share this view as their listener; onClick tells them apart by view id.
        chatButton.setOnClickListener(this);

        //礼物
        giftButton = findViewById(R.id.iv_live_room_gift);
        giftButton.setOnClickListener(this);

        //更多
        moreButton = findViewById(R.id.iv_live_room_more);
        moreButton.setOnClickListener(this);

        //关闭
        closeButton = findViewById(R.id.iv_live_room_close);
        closeButton.setOnClickListener(this);
    }

    private void initViewModels(@NonNull Context context) {
        // The context must be a FragmentActivity or this cast throws; the same context also serves
        // as the LifecycleOwner in observeChatVisibility.
        FragmentActivity fragmentActivity = (FragmentActivity) context;

        controllerViewModel = ViewModelUtils.getViewModel(fragmentActivity, LiveRoomControllerViewModel.class);

        // 初始化ViewModel，使用Activity作为Owner
        imViewModel = ViewModelUtils.getViewModel(fragmentActivity, IMViewModel.class);
    }

    /**
     * 监听聊天显示状态
     */
    private void observeChatVisibility() {
        // Observed with the activity as owner, so the observer stays registered until the activity
        // is destroyed, even after this view detaches.
        imViewModel.editorOpenData.observe((LifecycleOwner)getContext(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The bar is hidden while editorOpenData is true and shown otherwise. A null value
                // fails on unboxing.
                if(aBoolean){
                    bottomLayout.setVisibility(View.GONE);
                }else{
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Each branch only posts to a LiveData; setValue must run on the main thread, which click
     * callbacks do.
     */
    public void onClick(View view) {

        if (view.getId() == R.id.ll_live_room_chat) {
            // Posts a new StreamMessage in MODE_NORMAL, with both other arguments null, to
            // roomInfo.
            controllerViewModel.roomInfo.setValue(new StreamMessage(BaseMessageRelevantLayout.MODE_NORMAL,null,null));

        }else if (view.getId() == R.id.iv_live_room_gift) {
            controllerViewModel.giftEvent.setValue(true);

        }
        else if (view.getId() == R.id.iv_live_room_more) {
            controllerViewModel.moreEvent.setValue(true);
        }
        else if (view.getId() == R.id.iv_live_room_close) {
            // closeEvent carries null, so its observers learn only that it fired.
            controllerViewModel. closeEvent.setValue(null);
        }

    }

}
