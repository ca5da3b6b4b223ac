/*
 * Bottom control bar of the streaming side. Construction inflates the views, fetches
 * StreamControllerViewModel and IMViewModel from the hosting FragmentActivity, and hides the bar
 * while editorOpenData is true. Clicks swap button backgrounds through resetButtonStates, post to
 * controller LiveData (roomInfo, giftEvent, toolsSelectedState, closeEvent) or open dialogs. The
 * dialogs are the tools dialog and a confirmation whose positive button posts finishPkEvent.
 * setFinishPkVisible lets callers show or hide the finish-PK text.
 */
package com.sellavo.libstream.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.gift.dialog2.DiyDialog;
import app.stream.setting.message.StreamMessage;
import app.stream.dialog2.StreamToolsDialog;
import app.live.util.ViewModelUtils;

import com.sellavo.libstream.R;
import com.sellavo.libstream.base.IMViewModel;
import com.sellavo.libstream.stream.viewmodel.StreamControllerViewModel;

public class StreamBottomLayout extends RelativeLayout implements View.OnClickListener {
    // 评论左按钮
    public ImageView chatLeftButton;
    // 评论中间按钮
    public ImageView chatCenterButton;
    // 礼物按钮
    public ImageView giftButton;
    // 工具按钮
    public ImageView toolsButton;
    // 关闭按钮
    public ImageView closeButton;

    // 结束pk
    public TextView finishPkText;

    // 底部布局
    public RelativeLayout bottomLayout;

    //评论的显示的ViewModel
    public IMViewModel imViewModel;

    public StreamControllerViewModel controllerViewModel;

    public StreamBottomLayout(Context context) {
        this(context, null);
    }

    public StreamBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreamBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views come first because the observer touches bottomLayout, and view models come before
        // observeChatVisibility because it reads imViewModel.
        initViews(context);
        initViewModels(context);
        observeChatVisibility();
    }


    // 初始化控件
    private void initViews(Context context) {
        inflate(context, R.layout.pl_libstream_layout_stream_bottom, this);

        //底部布局
        bottomLayout = findViewById(R.id.rl_stream_bottom_layout);

        //评论左
        chatLeftButton = findViewById(R.id.iv_stream_chat_left);
        chatLeftButton.setOnClickListener(this);

        //结束PK
        finishPkText = findViewById(R.id.tv_stream_finish_pk);
        // The finish-PK text shares the click listener and is shown or hidden only through
        // setFinishPkVisible.
        finishPkText.setOnClickListener(this);

        //礼物
        giftButton = findViewById(R.id.iv_stream_gift);
        giftButton.setOnClickListener(this);

        //评论中
        chatCenterButton = findViewById(R.id.iv_stream_chat_center);
        chatCenterButton.setOnClickListener(this);

        //工具
        toolsButton = findViewById(R.id.iv_stream_tools);
        toolsButton.setOnClickListener(this);

        //关闭
        closeButton = findViewById(R.id.iv_stream_close);
        closeButton.setOnClickListener(this);
    }

    public void setFinishPkVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden text takes no space in the bar.
        if(visible) {
            finishPkText.setVisibility(VISIBLE);
        } else {
            finishPkText.setVisibility(GONE);
        }
    }

    private void initViewModels(@NonNull Context context) {
        // The context must be a FragmentActivity or this cast throws; it is also the
        // LifecycleOwner for the editorOpenData observer.
        FragmentActivity fragmentActivity = (FragmentActivity) context;

        controllerViewModel = ViewModelUtils.getViewModel(fragmentActivity, StreamControllerViewModel.class);

        // 初始化ViewModel，使用Activity作为Owner
        imViewModel = ViewModelUtils.getViewModel(fragmentActivity, IMViewModel.class);
    }

    /**
     * 监听聊天显示状态
     */
    private void observeChatVisibility() {
        // Same rule as the viewer bar: hidden while editorOpenData is true and bound to the
        // activity lifecycle.
        imViewModel.editorOpenData.observe((LifecycleOwner)getContext(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    bottomLayout.setVisibility(View.GONE);
                }else{
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void onClick(View view) {

        // Chat-left posts a MODE_NORMAL StreamMessage to roomInfo, then highlights
        // chatCenterButton; chatLeftButton's own background is never changed in this class.
        if (view.getId() == R.id.iv_stream_chat_left) {
            controllerViewModel.roomInfo.setValue(new StreamMessage(BaseMessageRelevantLayout.MODE_NORMAL,null,null));
            resetButtonStates();
            chatCenterButton.setBackground(getContext().getResources().getDrawable(R.drawable.ic_stream_chat_icon_center_press));

        }else if (view.getId() == R.id.iv_stream_gift) {
            // resetButtonStates sends toolsSelectedState false first, so gift leaves it false.
            resetButtonStates();
            giftButton.setBackground(getContext().getResources().getDrawable(R.drawable.ic_stream_chat_icon_gift_press));
            controllerViewModel.giftEvent.setValue(true);

        }
        else if (view.getId() == R.id.iv_stream_chat_center) {
            // Center chat only moves the highlight; the only thing it posts is the false
            // toolsSelectedState from the reset.
            resetButtonStates();
            chatCenterButton.setBackground(getContext().getResources().getDrawable(R.drawable.ic_stream_chat_icon_center_press));
        }
        else if (view.getId() == R.id.iv_stream_tools) {
            // The reset sends false before the send(true) below, so tools ends with
            // toolsSelectedState true. Swapping them would leave it false.
            showToolsDialog();
            resetButtonStates();
            toolsButton.setBackground(getContext().getResources().getDrawable(R.drawable.ic_stream_chat_icon_tools_press));
            controllerViewModel.toolsSelectedState.setValue(true);
        }
        else if (view.getId() == R.id.tv_stream_finish_pk) {
            // Nothing is posted here; finishPkEvent waits for the dialog's positive button.
            showFinishPkDialog();
        }
        else if (view.getId() == R.id.iv_stream_close) {
            // Close sends closeEvent; finishPkEvent is sent only from the finish-PK confirmation.
            controllerViewModel. closeEvent.setValue(null);
        }

    }

    /**
     * Restores all three unpressed drawables and always sends toolsSelectedState false. Each
     * highlight branch calls this first, so at most one button looks pressed.
     */
    private void resetButtonStates(){
        giftButton.setBackground(getContext().getResources().getDrawable(R.drawable.ic_stream_chat_icon_gift));
        chatCenterButton.setBackground(getContext().getResources().getDrawable(R.drawable.ic_stream_chat_icon_center));
        toolsButton.setBackground(getContext().getResources().getDrawable(R.drawable.ic_stream_chat_icon_tools));

        controllerViewModel.toolsSelectedState.setValue(false);
    }

    private void showToolsDialog() {
        // A new dialog is built on every call, so each tap on tools opens a separate one.
        new StreamToolsDialog.Builder(getContext()).build().show();
    }

    /**
     * Only the positive button sends finishPkEvent; cancel just dismisses.
     */
    private void showFinishPkDialog() {
        DiyDialog.Builder builder = new DiyDialog.Builder(getContext());
        builder.setMessage("是否提前结束PK");
        builder.setNegativeButton(
                R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton(
                R.string.confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Dismisses first, then posts null to finishPkEvent; the event firing is
                        // the whole signal.
                        controllerViewModel. finishPkEvent.setValue(null);
                    }
                });

        builder.create().show();
    }

}
