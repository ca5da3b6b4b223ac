/*
 * Chat input panel for a live room: it inflates a message list with a hidden edit frame, a send
 * button and a barrage switch. Each value posted to controllerViewModel.roomInfo opens the editor
 * and picks the send mode, and it can also pre-fill text and a reply prefix. Touching the list
 * area, or calling isSatisfied, closes the editor again. The send button passes the text to
 * IMViewModel as a normal or barrage message, depending on sendMode. controllerViewModel is never
 * assigned here, so a subclass must set it in onLayoutReady, which runs before the observer is
 * registered.
 */
package com.sellavo.libstream.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.screen.util.KeyboardUtils;

import app.common.livedata.event.LiveEvent;
import app.screen.util.StringUtils;
import app.stream.setting.Condition;
import app.stream.setting.message.StreamMessage;
import app.live.util.ViewModelUtils;

import com.sellavo.libstream.R;
import com.sellavo.libstream.base.BaseControllerViewModel;
import com.sellavo.libstream.base.IMViewModel;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 消息相关Layout
 */

public abstract class BaseMessageRelevantLayout extends LinearLayout implements View.OnClickListener, Condition {

    /**
     * Send modes: StreamMessage.kind is compared with these values, and any other kind is copied
     * into sendMode unchanged.
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_DANMAKU = 2;
    public static final int MODE_EXTRA = 3;
    public BaseControllerViewModel controllerViewModel;
    public IMViewModel imViewModel;
    public LinearLayout editFrame;
    /**
     * Remembers the switch state, so later normal or reply openings keep barrage mode.
     */
    public boolean danmakuEnabled = false;
    public int sendMode = MODE_NORMAL;
    public LiveEvent<StreamMessage> sendState = new LiveEvent<>();
    public View internalLayout;
    public EditText inputEdit;
    public Button sendButton;
    public SwitchButton danmakuSwitch;
    /**
     * Text sent along with the next normal message; only a reply opening sets it, and every send
     * resets it.
     */
    public String replyPrefix = "";

    public BaseMessageRelevantLayout(Context context) {
        this(context, null);
    }

    public BaseMessageRelevantLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMessageRelevantLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Runs before anything is inflated or bound, so subclass code here cannot reach the views
        // yet.
        onLayoutReady(context);

        // The cast requires a FragmentActivity context, otherwise construction throws
        // ClassCastException.
        imViewModel = ViewModelUtils.getViewModel((FragmentActivity) context, IMViewModel.class);
        inflate(context, R.layout.pl_libstream_layout_relevant_message, this);
        bindViews(context);
        observeSendState(context);
    }

    /**
     * 子类可在此实现数据初始化等操作
     */
    public abstract void onLayoutReady(Context context);

    private void observeSendState(final Context context) {
        // The context is cast to LifecycleOwner, so updates stop once that activity's lifecycle
        // ends.
        controllerViewModel.roomInfo.observe((LifecycleOwner) context, new Observer<StreamMessage>() {
            @Override
            public void onChanged(@Nullable StreamMessage streamMessage) {
                if (streamMessage.kind == BaseMessageRelevantLayout.MODE_NORMAL) {
                    sendMode = danmakuEnabled ? MODE_DANMAKU : MODE_NORMAL;
                } else if (streamMessage.kind == BaseMessageRelevantLayout.MODE_EXTRA) {
                    sendMode = danmakuEnabled ? MODE_DANMAKU : MODE_NORMAL;
                    // A reply opening without a payload leaves the current text and replyPrefix
                    // unchanged.
                    if (streamMessage.payload != null) {
                        inputEdit.setText((String) streamMessage.payload);
                        // Puts the cursor after the pre-filled text.
                        inputEdit.setSelection(((String) streamMessage.payload).length());
                        if (streamMessage.extra != null) {
                            replyPrefix = (String) streamMessage.extra;
                        } else {
                            replyPrefix = "";
                        }
                    }
                } else {
                    // Example: kind 2 selects barrage even when the switch is off, while a kind
                    // outside 1 to 3 is stored as is and makes the send button send nothing.
                    sendMode = streamMessage.kind;
                }
                // Opening shows the frame, sets the editor-open state to true and raises the
                // keyboard. hideEditor undoes all three.
                editFrame.setVisibility(View.VISIBLE);
                imViewModel.editorOpenData.setValue(true);
                KeyboardUtils.showSoftInput(inputEdit);
            }
        });
    }

    private void bindViews(Context context) {
        internalLayout = findViewById(R.id.internal_layout);
        editFrame = (LinearLayout) findViewById(R.id.ll_frame_message_edit);
        danmakuSwitch = (SwitchButton) findViewById(R.id.sb_danmaku_switch_button);
        inputEdit = (EditText) findViewById(R.id.room_message_input);
        sendButton = (Button) findViewById(R.id.room_message_sent);
        internalLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editFrame.getVisibility() == VISIBLE) {
                    hideEditor();
                }
                // Returning false lets the touch continue to the view, so the list still scrolls
                // while the tap closes the editor.
                return false;
            }
        });
        findViewById(R.id.room_message_list).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editFrame.getVisibility() == VISIBLE) {
                    hideEditor();
                }
                return false;
            }
        });
        sendButton.setOnClickListener(this);
        danmakuSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The mode changes at once, so an editor that is already open sends with the new
                // mode.
                if (isChecked) {
                    inputEdit.setHint(String.format(getContext().getResources().getString(R.string.room_message_send_danmaku_hint), "20"));
                    danmakuEnabled = true;
                    sendMode = MODE_DANMAKU;
                } else {
                    inputEdit.setHint(R.string.room_message_send_normal_hint);
                    danmakuEnabled = false;
                    sendMode = MODE_NORMAL;
                }
            }
        });
    }

    @Override
    public boolean isSatisfied() {
        // Returns true only when this call closed an open editor; if the editor is already hidden,
        // nothing changes and it returns false.
        if (editFrame.getVisibility() == VISIBLE) {
            hideEditor();
            return true;
        }
        return false;
    }

    private void hideEditor() {
        editFrame.setVisibility(GONE);

        KeyboardUtils.hideSoftInput(inputEdit);

        imViewModel.editorOpenData.setValue(false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.room_message_sent) {
            String content = inputEdit.getText().toString();
            // Blank input only shows a toast; the text stays in the field and nothing is sent.
            if (StringUtils.isBlank(content)) {
                Toast.makeText(getContext(), R.string.message_room_chat_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            switch (sendMode) {
                case MODE_NORMAL:
                    // The reply prefix goes out with this message and is then cleared, so only one
                    // message carries it.
                    imViewModel.sendTextMessage(content, replyPrefix);
                    replyPrefix = "";
                    break;
                case MODE_DANMAKU:
                    imViewModel.sendBarrage(content);
                    replyPrefix = "";
                    break;
                default:
                    break;
            }
            // The field is cleared after every non-blank send attempt, including a mode that sent
            // nothing.
            inputEdit.setText("");
        }
    }

}
