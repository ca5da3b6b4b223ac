/*
 * Shows incoming room gifts in a small inflated container and drops repeated combo updates. The
 * constructor gets the activity's IMViewModel, inflates the layout and wraps its gift container in
 * a MasterGiftView renderer. Attaching to a window subscribes giftObserver to the room's gift
 * callback, and detaching unsubscribes it. Each gift event goes through the combo filter, which
 * keeps the highest count seen per combo code in comboList, before it reaches the renderer.
 */
package com.sellavo.libstream.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.gift.listener.GiftDisplay;
import app.gift.widget.MasterGiftView;
import app.im.ImManagerImpl;
import app.live.util.ViewModelUtils;

import com.sellavo.libbiz.model.im.RoomGift;
import com.sellavo.libstream.R;
import com.sellavo.libstream.base.IMViewModel;

import java.util.LinkedList;

public class BaseLiveGiftView extends LinearLayout {

    public Context context;
    public LinearLayout giftContainer;
    public GiftDisplay giftRenderer;
    public IMViewModel imViewModel;
    /**
     * Gifts without a combo code are always rendered; only gifts that carry a code are checked
     * against comboList.
     */
    public Observer<RoomGift> giftObserver = new Observer<RoomGift>() {
        @Override
        public void onChanged(@Nullable RoomGift roomGift) {
            if (!TextUtils.isEmpty((roomGift.getExtra().getCombo_code()))) {
                // The oldest entry is evicted before a possible add, so the list holds at most 101
                // combos; a combo that was evicted counts as new if it arrives again.
                if (comboList.size() > 100) {
                    comboList.removeFirst();
                }
                // ignore combo updates that are not newer than the last one shown
                GiftCombo tempCombo = findCombo(comboList, roomGift.getExtra().getCombo_code());
                if (tempCombo != null) {
                    // Example: with combo "A" stored at 3, an event with count 3 or 2 is dropped,
                    // while an event with count 4 is rendered and raises the stored count to 4.
                    if (roomGift.getExtra().getCombo_num() <= tempCombo.comboNum) {
                        return;
                    }
                    tempCombo.comboNum = roomGift.getExtra().getCombo_num();
                } else {
                    comboList.add(new GiftCombo(roomGift.getExtra().getCombo_code(), roomGift.getExtra().getCombo_num()));
                }
            }
            giftRenderer.showGift(roomGift, context);
        }
    };
    public LinkedList<GiftCombo> comboList = new LinkedList<>();

    public BaseLiveGiftView(Context context) {
        this(context, null);
    }

    public BaseLiveGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLiveGiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The cast requires the inflating context to be a FragmentActivity; any other context
        // makes construction throw ClassCastException.
        imViewModel = ViewModelUtils.getViewModel((FragmentActivity) context, IMViewModel.class);
        initView(context);
        initRenderer();
    }

    @Override
    public void onAttachedToWindow() {
        // observeForever is not tied to a lifecycle, so the matching removeObserver in
        // onDetachedFromWindow is what stops gifts from being rendered into a detached view.
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).giftCallback.observeForever(giftObserver);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        ImManagerImpl.getInstance().getOrCreateRoomCallback(imViewModel.getRoomId()).giftCallback.removeObserver(giftObserver);
        super.onDetachedFromWindow();
    }

    private GiftCombo findCombo(LinkedList<GiftCombo> comboList, String combo_code) {
        for (GiftCombo giftCombo : comboList) {
            if (giftCombo.comboCode.equals(combo_code)) {
                return giftCombo;
            }
        }
        return null;
    }

    private void initRenderer() {
        giftRenderer = new MasterGiftView(giftContainer);
    }

    private void initView(Context context) {
        inflate(context, R.layout.pl_libstream_layout_small_gift, this);
        giftContainer = findViewById(R.id.ll_show_gift);
    }

    /**
     * Last combo count seen for one combo code; findCombo matches entries by equals on comboCode.
     */
    public class GiftCombo {
        public String comboCode;
        public int comboNum;

        public GiftCombo(String comboCode, int comboNum) {
            this.comboCode = comboCode;
            this.comboNum = comboNum;
        }
    }
}
