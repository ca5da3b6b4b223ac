/*
 * Shows a full-screen bottom dialog for picking and sending gifts, with a room-gift tab and a
 * backpack tab. The constructor builds the views, and show() refreshes the balance and shows the
 * current tab. The send button either sends one gift or starts a combo, depending on the gift's
 * configured type. A combo sends one gift at once, and every later long-press on the progress view
 * sends another and restarts the countdown. Server replies update the coin text or the backpack
 * counts. dismiss() stops any combo and releases the sound pool, which show() builds again.
 */
package app.gift.dialog;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.animation.frames.AnimationFrames;
import app.gift.api.GiftApi;
import app.gift.dialog2.TemplateDialog;
import app.live.balance.BalanceApi;
import app.net.ResultCallback;
import app.screen.util.LongPressHelper;
import app.screen.util.ToastUtils;
import app.screen.util.StringUtils;
import app.screen.util.ViewUtils;
import app.user.UserManager;
import app.core.account.event.EventBus;

import com.sellavo.libbiz.model.balance.LiveRoomBalanceModel;
import com.sellavo.libbiz.model.config.GiftJsonModel;
import com.sellavo.libbiz.model.gift.GiftListModel;
import com.sellavo.libbiz.model.gift.LiveRoomSendGiftModel;
import com.sellavo.libbiz.model.gift.event.GiftShowPayDialogEvent;
import com.sellavo.libgift.R;
import com.sellavo.libgift.adapter.BaseRecyclerAdapter;
import com.sellavo.libgift.view.layout.BaseLiveRoomGiftLayout;
import com.sellavo.libgift.view.layout.LiveRoomGiftLayout;
import com.sellavo.libgift.widget.countdownprogress.CountDownProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns both gift layouts and the combo timer, and switches between them through currentTab. Every
 * path that ends a combo (gift reselection, tab switch, send error, timer finish, dismiss) hides
 * the combo area and shows the send button again.
 */
public class SendGiftDialog extends TemplateDialog implements View.OnClickListener {

    public LiveRoomGiftLayout roomGiftLayout;
    public BaseLiveRoomGiftLayout backpackLayout;
    public LinearLayout giftListContainer;
    public TextView moneyText;
    public Button sendButton;
    public LinearLayout comboSendLayout;
    public TextView comboNumText;
    public TextView comboStageText;
    public CountDownProgress comboProgress;
    public TextView recommendTab;
    public View recommendIndicator;
    public TextView backpackTab;
    public View backpackIndicator;
    public SoundPool soundPool;
    public View bannerView;
    public View bannerHintView;
    public GiftDialogListener listener;

    // State
    public ArrayList<ArrayList<GiftListModel.DataBean>> giftPages;
    /**
     * currentTab decides which layout the send button reads from and which branch a send reply
     * takes; only TAB_ROOM and TAB_BACKPACK are handled.
     */
    public int pageIndex;
    public int currentTab = TAB_ROOM;
    public int initialTab = TAB_ROOM;
    public int pendingGiftId = -1;
    public int hostId = 0;
    public String roomId;
    /**
     * Overwritten both by the balance fetch and by each successful room-tab send reply.
     */
    public int coinBalance = 0;
    /**
     * Holds the combo length in seconds, as passed to startCombo, not a count of sends.
     */
    public int comboTimes = 0;
    /**
     * Replaced by a new instance on each startCombo, so its send count starts again from zero.
     */
    public ComboTimer comboTimer;
    public Context context2;

    /** Constants */
    public static final int TAB_ROOM = 1;
    public static final int TAB_BACKPACK = 3;
    /**
     * Tick spacing for the combo countdown; with a 3-second combo this gives about 30 ticks.
     */
    public static final long TICK_INTERVAL_MS = 100L;
    public static final int GRID_COLUMNS = 8;

    @Override
    public int getLayoutId() {
        return R.layout.pl_libgift_dialog_room_gifts;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onViewCreated() {
    }

    /**
     *
     * @param context 上下文对象
     * @param hostId 主播ID
     * @param roomId 房间ID
     */
    public SendGiftDialog(Context context, int hostId, String roomId) {
        // hostId and roomId must be assigned before onCreateContent runs, because initViews passes
        // them to the gift layouts straight away.
        super(context, R.style.pl_libgift_TransparentDialog);
        this.context2 = context;
        this.hostId = hostId;
        this.roomId = roomId;
        onCreateContent();
    }

    private void loadBalance() {
        BalanceApi.getInstance().fetchBalance(null, new ResultCallback<LiveRoomBalanceModel>() {
            @Override
            public void onSuccess(String requestId, LiveRoomBalanceModel result) {
                // The balance text is coin, "+", point, then the point label; coin 120 and point
                // 30 show as "120+30" followed by that label. Errors leave the old text in place.
                coinBalance = result.getData().getCoin();
                ViewUtils.setText(moneyText, coinBalance + "+" + result.getData().getPoint()+context2.getResources().getString(R.string.point));
            }

            @Override
            public void onError(String method, String errCode, String errMsg) {
            }
        });
    }

    private void initSoundPool() {
        // From API 21 the builder is used, with the legacy music stream type. Older versions use
        // the constructor with the same stream. Both allow one stream at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
    }

    private void initViews() {
        sendButton = findViewById(R.id.room_gifts_tool_send);
        sendButton.setOnClickListener(this);

        // Combo send area
        comboSendLayout = findViewById(R.id.ll_combo_send_gift);
        comboNumText = findViewById(R.id.tv_combo_gift_num);
        comboStageText = findViewById(R.id.tv_combo_gift_stage_num);
        comboProgress = findViewById(R.id.cdp_combo_send_gift);

        // Long-press for combo trigger
        LongPressHelper.bindLongPress(new Handler(), comboProgress, 0L, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                playComboSound();
                Vibrator vib = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(50);
                if (comboTimer != null) {
                    comboTimer.cancel();
                    comboTimer.triggerCombo();
                }
                return false;
            }
        });

        giftListContainer = findViewById(R.id.ll_dialog_room_gifts);
        moneyText = findViewById(R.id.room_gifts_show_money);
        findViewById(R.id.room_gifts_tool_recharge).setOnClickListener(this);
        findViewById(R.id.view_dialog_close_room_gifts).setOnClickListener(this);

        findViewById(R.id.ll_room_gifts_backpack).setOnClickListener(this);
        findViewById(R.id.ll_room_gifts).setOnClickListener(this);
        recommendTab = findViewById(R.id.tv_room_gifts_recommend);
        recommendIndicator = findViewById(R.id.v_room_gifts_recommend);
        backpackTab = findViewById(R.id.tv_room_gifts_backpack);
        backpackIndicator = findViewById(R.id.v_room_gifts_backpack);

        // The room layout is keyed by roomId and requests its gifts here, while the backpack
        // layout gets hostId turned into a string.
        roomGiftLayout = findViewById(R.id.giftLayout);
        roomGiftLayout.setHostId(roomId);
        roomGiftLayout.requestGifts();
        backpackLayout = findViewById(R.id.packagelayout);
        backpackLayout.setHostId(hostId + "");

        bindGiftClickListeners();
    }

    private void playComboSound() {
        // The sound is loaded again on each call. The listener set here replaces any earlier one
        // and plays the new sample only when its load status is 0, meaning success.
        final int soundId = soundPool.load(getContext(), R.raw.send_combo_gift_bgm, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int loadStatus) {
                if (loadStatus == 0) {
                    pool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
            }
        });
    }

    private void bindGiftClickListeners() {
        // Selecting another gift in either layout ends any running combo and brings back the plain
        // send button.
        roomGiftLayout.setOnGiftItemClickListener(new BaseLiveRoomGiftLayout.OnGiftItemClickListener() {
            @Override
            public void onGiftSelected(GiftListModel.DataBean gift) {
                if (comboTimer != null) comboTimer.cancel();
                ViewUtils.hide(comboSendLayout);
                ViewUtils.show(sendButton);
            }
        });

        backpackLayout.setOnGiftItemClickListener(new BaseLiveRoomGiftLayout.OnGiftItemClickListener() {
            @Override
            public void onGiftSelected(GiftListModel.DataBean gift) {
                if (comboTimer != null) comboTimer.cancel();
                ViewUtils.hide(comboSendLayout);
                ViewUtils.show(sendButton);
            }
        });
    }

    @Override
    public int getAnimationStyle() {
        return R.style.pl_libgift_Dialog_Anim_Bottom;
    }

    @Override
    public void show() {
        super.show();
        // dismiss() releases and nulls the pool, so a dialog shown again needs a fresh one here.
        if (soundPool == null) initSoundPool();
        if (listener != null) listener.onShow();
        loadBalance();
        ViewUtils.hide(bannerView, bannerHintView);

        // Shows whichever tab was active when the dialog was last closed; the first time, this is
        // the room tab.
        if (currentTab == TAB_ROOM) {
            refreshLayout(roomGiftLayout);
            initContent(TAB_ROOM);
        } else if (currentTab == TAB_BACKPACK) {
            initContent(TAB_BACKPACK);
            refreshLayout(backpackLayout);
        }
    }

    private void refreshLayout(BaseLiveRoomGiftLayout layout) {
    }

    @Override
    public void dismiss() {
        // Besides closing, this resets the combo UI so the next show starts with the send button.
        // It gives back the banner views that show() hid and frees the sound pool.
        super.dismiss();
        if (comboTimer != null) comboTimer.cancel();
        ViewUtils.hide(comboSendLayout);
        ViewUtils.show(sendButton);
        ViewUtils.show(bannerView, bannerHintView);
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (listener != null) listener.onDismiss();
    }

    @Override
    public void onCreateContent() {
        // Views are found before the window settings and sound pool are set up; setting them later
        // would leave findViewById results null.
        initViews();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        initSoundPool();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.room_gifts_tool_recharge) {
            // Posts an event on the "show_pay_dialog" channel so another screen can open payment,
            // then closes this dialog.
            EventBus.getInstance().with("show_pay_dialog", GiftShowPayDialogEvent.class)
                    .setValue(new GiftShowPayDialogEvent(true));
            dismiss();
        } else if (id == R.id.room_gifts_tool_send) {
            // Room sends use type 0 and backpack sends use type 1, the same mapping triggerCombo
            // uses.
            if (currentTab == TAB_ROOM) {
                sendFromLayout(roomGiftLayout, 0);
            } else if (currentTab == TAB_BACKPACK) {
                sendFromLayout(backpackLayout, 1);
            }
        } else if (id == R.id.view_dialog_close_room_gifts) {
            dismiss();
        } else if (id == R.id.ll_room_gifts ) {
            // Clicking the tab that is already active does nothing, so a running combo is not
            // cancelled.
            if (currentTab != TAB_ROOM) initContent(TAB_ROOM);
        } else if (id == R.id.ll_room_gifts_backpack) {            if (currentTab != TAB_BACKPACK) initContent(TAB_BACKPACK);

        }
    }

    private void sendFromLayout(BaseLiveRoomGiftLayout layout, int type) {
        GiftListModel.DataBean gift = layout.selectedGift;
        // A send needs both a selected gift and a selected index of 0 or more. Otherwise the "no
        // gift selected" toast is shown.
        if (gift != null && layout.selectedIndex >= 0) {
            // The list item's numeric id is turned into a string to look up its configured entry.
            // If no entry exists, a failure toast is shown and nothing is sent.
            GiftJsonModel.GiftsBean giftBean = findGift(String.valueOf(gift.getGiftid()));
            if (giftBean != null) {
                // Configured gift type 1 starts a combo, with UserManager's combo seconds as its
                // length in seconds. Other types send once.
                if (1 == giftBean.getType()) {
                    startCombo(giftBean, UserManager.getInstance().getComboSeconds());
                } else {
                    // An empty requestId marks a single send, so a successful reply closes the
                    // dialog.
                    sendGift(giftBean, "", type);
                }
            } else {
                ToastUtils.show(context, R.string.send_fil);
            }
        } else {
            ToastUtils.show(context, R.string.non_select_gift);
        }
    }

    public SendGiftDialog setListener(GiftDialogListener listener) {
        this.listener = listener;
        return this;
    }

    private void loadImage(ImageView imageView, String imageUrl) {
        AnimationFrames.playDirectoryFrames(imageUrl, imageView, null, null);
    }

    public GiftJsonModel.GiftsBean findGift(String giftId) {
        // Returns the resource manager's result, so an unknown id gives null.
        GiftJsonModel.GiftsBean gift = UserManager.getInstance().getGiftResourceManager().findGiftById(giftId);
        if (gift != null) return gift;
        return null;
    }

    public void setBannerView(View view) { this.bannerView = view; }

    private void initContent(int tab) {
        // Sets currentTab first, so later sends and replies follow the newly shown tab. The active
        // tab gets the highlight colour and visible indicator; the other gets white text and a
        // hidden indicator.
        this.currentTab = tab;
        if (tab == TAB_ROOM) {
            roomGiftLayout.setVisibility(View.VISIBLE);
            backpackLayout.setVisibility(View.GONE);
            recommendTab.setTextColor(context2.getResources().getColor(R.color.c_fe4369));
            recommendIndicator.setVisibility(View.VISIBLE);
            backpackTab.setTextColor(context2.getResources().getColor(R.color.white));
            backpackIndicator.setVisibility(View.INVISIBLE);
        } else if (tab == TAB_BACKPACK) {
            roomGiftLayout.setVisibility(View.GONE);
            backpackLayout.setVisibility(View.VISIBLE);
            recommendTab.setTextColor(context2.getResources().getColor(R.color.white));
            recommendIndicator.setVisibility(View.INVISIBLE);
            backpackTab.setTextColor(context2.getResources().getColor(R.color.c_fe4369));
            backpackIndicator.setVisibility(View.VISIBLE);
        }
        // A tab switch ends any running combo, as reselecting a gift does.
        if (comboTimer != null) comboTimer.cancel();
        ViewUtils.hide(comboSendLayout);
        ViewUtils.show(sendButton);
    }

    private void startCombo(GiftJsonModel.GiftsBean gift, int seconds) {
        comboTimes = seconds;
        if (comboTimer != null) comboTimer.cancel();
        // One random id is shared by every send in this combo, and being non-empty keeps the
        // dialog open after each successful reply.
        String requestId = StringUtils.randomUuid();
        // comboTimes is in seconds. For example, 3 combo seconds give a 3000 ms window ticking
        // every 100 ms. The first gift of the combo goes out right away through triggerCombo.
        comboTimer = new ComboTimer(gift, comboTimes * 1000, TICK_INTERVAL_MS, requestId);
        comboTimer.triggerCombo();
    }

    private void sendGift(GiftJsonModel.GiftsBean gift, final String requestId, int type) {
        // Always sends a quantity of 1. The reply is handled by the tab active when it arrives,
        // not the one active when the gift was sent.
        GiftApi.getInstance().sendGift(null, gift.getGiftid(), roomId, 1, requestId, type, new ResultCallback<LiveRoomSendGiftModel>() {
            @Override
            public void onSuccess(String method, LiveRoomSendGiftModel result) {
                // On the room tab, a reply with errCode 0 updates the balance from its data when
                // present. Any other errCode shows its message, or the no-network string when the
                // message is empty. A null reply is ignored.
                if (currentTab == TAB_ROOM) {
                    if (result == null) {
                        return;
                    } else if (result.errCode == 0) {
                        if (result.getData() != null) {
                            coinBalance = result.getData().getCoin();
                            ViewUtils.setText(moneyText, coinBalance + "+" + result.getData().getPoint()+context2.getResources().getString(R.string.point));
                        }
                        if (TextUtils.isEmpty(requestId)) {
                            dismiss();
                        }
                    } else {
                        ToastUtils.show(context, TextUtils.isEmpty(result.errMsg) ? getContext().getString(R.string.no_net) : result.errMsg);
                    }
                } else if (currentTab == TAB_BACKPACK) {
                    if (result == null) {
                        return;
                    } else if (result.errCode == 0) {
                        if (TextUtils.isEmpty(requestId)) {
                            dismiss();
                        }
                        // Looks for the first backpack item whose gift id string equals the
                        // reply's method argument, across all pages. With a count of 1, the whole
                        // backpack is requested again. Otherwise the count drops by one and only
                        // that row is redrawn; a count of 5 becomes 4. The loop stops after the
                        // first match.
                        for (RecyclerView rv : backpackLayout.recyclerViews) {
                            BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) rv.getAdapter();
                            List<GiftListModel.DataBean> list = adapter.getData();
                            int size = list.size();
                            for (int i = 0; i < size; i++) {
                                if (method.equals(String.valueOf(list.get(i).getGiftid()))) {
                                    if (list.get(i).getNum() == 1) {
                                        backpackLayout.requestGifts();
                                    } else {
                                        int newNum = list.get(i).getNum() - 1;
                                        list.get(i).setNum(newNum);
                                        adapter.notifyItemChanged(i);
                                    }
                                    return;
                                }
                            }
                        }
                    } else {
                        ToastUtils.show(context, TextUtils.isEmpty(result.errMsg) ? getContext().getString(R.string.no_net) : result.errMsg);
                    }
                }
            }

            @Override
            public void onError(String method, String errCode, String errMsg) {
                // A failed request also ends the combo, so no further gift is sent from this
                // window.
                ToastUtils.show(context2, errMsg);
                if (comboTimer != null) comboTimer.cancel();
                ViewUtils.hide(comboSendLayout);
                ViewUtils.show(sendButton);
            }
        });
    }

    public interface GiftDialogListener {
        void onDismiss();
        void onShow();
    }

    /**
     * Drives one combo. Each triggerCombo sends one gift, raises the shown count and restarts the
     * countdown, and onFinish runs only once a full window passes with no new trigger.
     */
    public class ComboTimer extends CountDownTimer {
        public GiftJsonModel.GiftsBean gift;
        /**
         * Counts the gifts sent in this combo; the first triggerCombo makes it 1.
         */
        public int comboCount = 0;
        public String requestId = "";

        /**
         *
         * @param millisInFuture The number of millis in the future from the call
         *   to {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         */
        public ComboTimer(GiftJsonModel.GiftsBean gift, long millisInFuture, long countDownInterval, String requestId) {
            super(millisInFuture, countDownInterval);
            this.gift = gift;
            this.requestId = requestId;
        }

        public void triggerCombo() {
            // Tracing the stage label: count 1 shows "/66", count 70 shows "/99", and from 1314 up
            // the level is 0 and the label is hidden.
            comboCount++;
            comboNumText.setText(String.valueOf(comboCount));
            /**
             *
             连击到66显示 /66
             99显示 /99
             188显示 /188
             520 显示/520
             888 显示/888
             1314 显示/1314
             */
            if (getComboLevel(comboCount) == 0) {
                comboStageText.setVisibility(View.GONE);
            } else {
                comboStageText.setVisibility(View.VISIBLE);
                comboStageText.setText("/" + getComboLevel(comboCount));
            }

            if (currentTab == TAB_ROOM) {
                // Sends with this combo's shared requestId, so a successful reply does not dismiss
                // the dialog.
                sendGift(gift, requestId, 0);
            } else if (currentTab == TAB_BACKPACK) {
                sendGift(gift, requestId, 1);
            }
            ViewUtils.show(comboSendLayout);
            ViewUtils.hide(sendButton);
            comboProgress.startCountDown();
            // start() restarts the countdown from its full length, so each trigger gives the user
            // a fresh window.
            start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Reached only when the window runs out; the count is not reset, but the next combo
            // builds a new timer.
            ViewUtils.hide(comboSendLayout);
            ViewUtils.show(sendButton);
        }

        private int getComboLevel(int count) {
            // Each bound returns the next milestone above the count, checked in rising order, and
            // 0 means every milestone has been passed.
            if (count < 66) return 66;
            if (count < 99) return 99;
            if (count < 188) return 188;
            if (count < 520) return 520;
            if (count < 888) return 888;
            if (count < 1314) return 1314;
            return 0;
        }
    }





}
