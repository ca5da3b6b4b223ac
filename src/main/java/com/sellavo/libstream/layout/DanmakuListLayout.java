/*
 * Shows a room's chat and event messages in a vertical RecyclerView backed by a
 * DanmakuListAdapter, with each incoming item passing through addMessage. Messages come from the
 * IM manager's per-room callbacks and its PK callbacks, observed with observeForever between
 * onAttachedToWindow and onDetachedFromWindow. Two LiveData fields of the shared IMViewModel are
 * also observed, tied to the hosting activity's lifecycle. addMessage trims the list past a cap,
 * then either scrolls to the newest item or reveals newChatView, depending on autoScroll. The
 * scroll listener and the newChatView click keep autoScroll matching whether the user is at the
 * bottom, and enterStateObserver caches the local user's mount, admin and guardian values for the
 * join-success handler.
 */
package com.sellavo.libstream.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.util.ViewModelUtils;
import app.im.ImManagerImpl;
import app.user.UserManager;

import com.sellavo.libbiz.login.UserInfo;
import com.sellavo.libbiz.model.im.AdminAddModel;
import com.sellavo.libbiz.model.im.AdminCancelModel;
import com.sellavo.libbiz.model.im.BaseRoomMessage;
import com.sellavo.libbiz.model.im.GuardOpenMessage;
import com.sellavo.libbiz.model.im.PKStartModel;
import com.sellavo.libbiz.model.im.PKSurrenderModel;
import com.sellavo.libbiz.model.im.PartyTapMessage;
import com.sellavo.libbiz.model.im.RoomEnter;
import com.sellavo.libbiz.model.im.RoomGift;
import com.sellavo.libbiz.model.im.RoomMessage;
import com.sellavo.libbiz.model.im.RoomSystemMessage;
import com.sellavo.libstream.R;
import com.sellavo.libstream.adapter.DanmakuListAdapter;
import com.sellavo.libstream.base.IMViewModel;
import com.sellavo.libuikit.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * description：房间弹幕列表
 */
public class DanmakuListLayout extends RelativeLayout {
    /**
     * Created in initViews; the layout manager is also what scrollToBottom and the scroll listener
     * use to find and move to the last item.
     */
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public DanmakuListAdapter adapter;

    /**
     * Looked up from the hosting FragmentActivity, and its room id selects which per-room IM
     * callbacks this view observes.
     */
    public IMViewModel viewModel;
    /**
     * 有更多弹幕未查看
     */
    public View newChatView;
    
    /**
     * 是否自动滚动
     */
    public boolean autoScroll = true;
    /**
     * Gates only party-tap messages, which are added only while this is true; set through
     * setAnchor.
     */
    public boolean anchor = false;

    
    public DanmakuListLayout(Context context) {
        this(context, null);
    }

    public DanmakuListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs exactly once per instance.
     */
    public DanmakuListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initViewModel(Context context) {
        // The context is cast to FragmentActivity, so inflating this view with any other kind of
        // context throws ClassCastException.
        viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, IMViewModel.class);
    }

    private void init(Context context) {
        // The view model must exist before observeViewModel subscribes to its LiveData.
        initViewModel(context);

        // Inflation has to come before initViews, whose findViewById calls need the inflated
        // children.
        inflate(context, R.layout.pl_libstream_layout_chatlist, this);
        initViews(context);
        observeViewModel(context);
    }

    private void initViews(Context context) {
        newChatView = findViewById(R.id.rl_new_chat);
        recyclerView = findViewById(R.id.room_message_list);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // A transparent divider that only adds 6dp of spacing between items.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .size(R.dimen.dp_6)
                .color(R.color.transparent)
                .build());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts only once scrolling stops. For example, with 20 items and item 19 visible,
                // autoScroll turns on and the prompt hides; if item 15 is the last visible,
                // autoScroll turns off so new messages show the prompt instead of moving the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int itemCount = recyclerView.getLayoutManager().getItemCount();
                    if (lastVisibleItemPosition == itemCount - 1) {
                        autoScroll = true;
                        if (newChatView.getVisibility() == View.VISIBLE) {
                            newChatView.setVisibility(View.GONE);
                        }
                    } else {
                        autoScroll = false;
                    }
                }
            }
        });

        adapter = new DanmakuListAdapter(context);
        recyclerView.setAdapter(adapter);

        // Tapping the prompt hides it, turns auto-scroll back on and jumps to the newest message.
        newChatView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                newChatView.setVisibility(GONE);
                autoScroll = true;
                scrollToBottom();
            }
        });
    }

    /**
     * Observers are kept in fields so the same instances can be passed to removeObserver in
     * onDetachedFromWindow.
     */
    public Observer<RoomMessage> roomMessageObserver = new Observer<RoomMessage>() {
        @Override
        public void onChanged(@Nullable RoomMessage roomMessage) {
            addMessage(roomMessage);
        }
    };

    public Observer<RoomEnter> roomEnterObserver = new Observer<RoomEnter>() {
        @Override
        public void onChanged(@Nullable RoomEnter roomEnter) {
            // The local user id is a string and is parsed to int for the comparison; a non-numeric
            // id throws NumberFormatException.
            if (roomEnter.from.userid == Integer.parseInt(UserManager.getInstance().getUserId())) {
                // 进入过滤自己
                return;
            }
            if (!roomEnter.from.mountid.equals("0")) {
                // 进入房间有座驾则显示
                addMessage(roomEnter);
            }
        }
    };
    /**
     * Defaults mean no mount, not admin and not guardian until enterStateObserver receives the
     * local user's entry.
     */
    public String mountId = "0";
    public int admin = 0;
    public int guardian = 0;
    /**
     * Adds no message; it only records values that the join-success handler reads later.
     */
    public Observer<RoomEnter> enterStateObserver = new Observer<RoomEnter>() {

        @Override
        public void onChanged(@Nullable RoomEnter roomEnter) {
            mountId = roomEnter.from.mountid;
            admin = roomEnter.from.isadmin;
            guardian = roomEnter.from.is_guardian;
        }
    };
    public Observer<RoomGift> roomGiftObserver = new Observer<RoomGift>() {
        @Override
        public void onChanged(@Nullable RoomGift roomGift) {
            addMessage(roomGift);
        }
    };

    public Observer<PKStartModel> pkStartObserver = new Observer<PKStartModel>() {
        @Override
        public void onChanged(@Nullable PKStartModel pkStartModel) {
            addMessage(pkStartModel);
        }
    };

    public Observer<PKSurrenderModel> pkSurrenderObserver = new Observer<PKSurrenderModel>() {
        @Override
        public void onChanged(@Nullable PKSurrenderModel pkSurrenderModel) {
            addMessage(pkSurrenderModel);
        }
    };
    public Observer<RoomSystemMessage> systemMessageObserver = new Observer<RoomSystemMessage>() {
        @Override
        public void onChanged(@Nullable RoomSystemMessage roomSystemMessage) {
            addMessage(roomSystemMessage);
        }
    };
    public Observer<GuardOpenMessage> guardOpenObserver = new Observer<GuardOpenMessage>() {
        @Override
        public void onChanged(@Nullable GuardOpenMessage guardOpenMessage) {
            // When the local user opened the guard, the new level is written straight into the
            // UserInfo object held by UserManager's LiveData, and the join-success handler later
            // reads the level from that object.
            if (UserManager.getInstance().getUserId().equals(String.valueOf(guardOpenMessage.from.userid))) {
                UserManager.getInstance().getUserInfoLiveData().getValue().level = guardOpenMessage.from.level;
            }
            addMessage(guardOpenMessage);
        }
    };
    public Observer<PartyTapMessage> partyTapObserver = new Observer<PartyTapMessage>() {
        @Override
        public void onChanged(@Nullable PartyTapMessage partyTapMessage) {
            // Non-anchor viewers drop party-tap messages.
            if (anchor) {
                addMessage(partyTapMessage);
            }
        }

    };
    public Observer<AdminAddModel> adminAddObserver = new Observer<AdminAddModel>() {
        @Override
        public void onChanged(@Nullable AdminAddModel adminAddModel) {
            addMessage(adminAddModel);
        }
    };
    public Observer<AdminCancelModel> adminCancelObserver = new Observer<AdminCancelModel>() {
        @Override
        public void onChanged(@Nullable AdminCancelModel adminCancelModel) {
            addMessage(adminCancelModel);
        }
    };
    /**
     * These two observers are bound to the activity's lifecycle, unlike the IM callbacks, which
     * use observeForever and are removed by hand on detach.
     */
    private void observeViewModel(Context context) {
        viewModel.joinSuccessData.observe((LifecycleOwner) context, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void v) {

                // On a successful join, a white system notice built from a string resource is
                // added first.
                addMessage(new RoomSystemMessage("","",context.getResources().getString(R.string.live_room_writing_system),"#ffffff","",""));

                // Shows the local user's own mount entry; roomEnterObserver filters the user's own
                // entries out. The RoomEnter is built from UserManager's cached info, and
                // experience and isValid are parsed with Integer.parseInt, so a non-numeric value
                // throws.
                if (!mountId.equals("0")) {
                    RoomEnter roomEnter = new RoomEnter();
                    roomEnter.getExtra().setSort_score(1L);
                    roomEnter.from.level = UserManager.getInstance().getUserInfoLiveData().getValue().level;
                    roomEnter.from.avatar = UserManager.getInstance().getUserInfoLiveData().getValue().avatar;
                    roomEnter.from.experience = Integer.parseInt(UserManager.getInstance().getUserInfoLiveData().getValue().experience);
                    roomEnter.from.isvalid = Integer.parseInt(UserManager.getInstance().getUserInfoLiveData().getValue().isValid);
                    roomEnter.from.nickname = UserManager.getInstance().getUserInfoLiveData().getValue().nickname;
                    roomEnter.from.userid = Integer.parseInt(UserManager.getInstance().getUserId());
                    roomEnter.from.mountid = mountId;
                    roomEnter.from.isadmin = admin;
                    roomEnter.from.is_guardian = guardian;
                    addMessage(roomEnter);
                }
            }
        });
        viewModel.systemMessageData.observe((LifecycleOwner) context, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String text) {
                // The received text is not used; a fixed join-failure string resource is shown
                // instead.
                addMessage(new RoomSystemMessage("","",context.getResources().getString(R.string.live_room_writing_join_failure),"#ffffff","",""));
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach looks the callbacks up again by the room id current at that time, so removal
        // reaches the same callbacks only while the id is unchanged.
        String roomId = viewModel.getRoomId();
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).chatCallback.observeForever(roomMessageObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).audienceJoinCallback.observeForever(roomEnterObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).roomEnterCallback.observeForever(enterStateObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).giftCallback.observeForever(roomGiftObserver);
        // PK callbacks are held once on the IM manager rather than per room.
        ImManagerImpl.getInstance().pkCallbacks.startCallback.observeForever(pkStartObserver);
        ImManagerImpl.getInstance().pkCallbacks.surrenderCallback.observeForever(pkSurrenderObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).systemMessageCallback.observeForever(systemMessageObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).guardOpenCallback.observeForever(guardOpenObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).partyTapCallback.observeForever(partyTapObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).adminAddCallback.observeForever(adminAddObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).adminCancelCallback.observeForever(adminCancelObserver);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        String roomId = viewModel.getRoomId();
        // Every observeForever in onAttachedToWindow is matched by a removeObserver here; without
        // it the callbacks would keep calling into a detached view.
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).chatCallback.removeObserver(roomMessageObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).audienceJoinCallback.removeObserver(roomEnterObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).roomEnterCallback.removeObserver(enterStateObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).giftCallback.removeObserver(roomGiftObserver);
        ImManagerImpl.getInstance().pkCallbacks.startCallback.removeObserver(pkStartObserver);
        ImManagerImpl.getInstance().pkCallbacks.surrenderCallback.removeObserver(pkSurrenderObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).systemMessageCallback.removeObserver(systemMessageObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).guardOpenCallback.removeObserver(guardOpenObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).partyTapCallback.removeObserver(partyTapObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).adminAddCallback.removeObserver(adminAddObserver);
        ImManagerImpl.getInstance().getOrCreateRoomCallback(roomId).adminCancelCallback.removeObserver(adminCancelObserver);
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    /**
     * Carries the layer count from the decoration's onDraw to the restoreToCount in onDrawOver.
     */
    public int saveCount;
    /**
     * RecyclerView 渐隐色
     */
    public void applyFadeEdge(RecyclerView recyclerView) {
        // onDraw runs before the children and opens an offscreen layer; onDrawOver runs after them
        // and draws a gradient rect with DST_IN, which keeps what is drawn scaled by the
        // gradient's alpha. The gradient goes from transparent at y=0 to black at y=100 and clamps
        // past that, so rows 100–200 stay fully opaque while the top 100 pixels fade in;
        // restoreToCount then composites the layer.
        if (recyclerView == null) {
            return;
        }
        Paint paint = new Paint();
        Xfermode xf = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(xf);
        LinearGradient linearGradient = new LinearGradient(0f, 0f,
                0f, 100f, new int[]{ Color.TRANSPARENT, Color.BLACK
        }, null, Shader.TileMode.CLAMP);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                saveCount = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                paint.setXfermode(xf);
                paint.setShader(linearGradient);
                c.drawRect(0, 0, parent.getRight(), 200, paint);
                paint.setXfermode(null);
                c.restoreToCount(saveCount);
            }
        });
    }

    public void addMessage(BaseRoomMessage message) {
        // Appends to the list returned by adapter.getData(), then refreshes the adapter.
        List<BaseRoomMessage> list = adapter.getData();
        list.add(message);
        int size = list.size();
        // Above 230 entries the list becomes subList(size - 171, size): the newest 171 entries,
        // the one just added included.
        if (size > 230) {
            List<BaseRoomMessage> list1 = list.subList(size - 230 + 59, size);
            // subList returns a view backed by the list just appended to, and that view becomes
            // the adapter's new data.
            adapter.setNewData(list1);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Without auto-scroll the list is not moved under a reading user; the prompt shows that
        // newer messages exist instead.
        if (autoScroll) {
            scrollToBottom();
        } else {
            newChatView.setVisibility(View.VISIBLE);
        }
    }

    public void scrollToBottom() {
        // Scrolls to the last index, i.e. the message just appended when called from addMessage.
        layoutManager.scrollToPosition(adapter.getItemCount() - 1);
    }
}
