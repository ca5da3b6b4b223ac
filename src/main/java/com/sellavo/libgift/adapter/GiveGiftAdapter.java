/*
 * Binds the gift picker's rows through BaseQuickAdapter, showing each gift's price and icon and
 * keeping at most one gift checked. Icons come from the gift resource manager's lookup by id and
 * load with Glide, falling back to a default drawable. No row is bound at all while the gift json
 * has no gift list. Tapping a row toggles its checked flag, clears the previous selection, updates
 * selectedPosition and reports the gift id and price to OnGiftSelectedListener before redrawing
 * every row.
 */
package com.sellavo.libgift.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.animation.frames.AnimationFrames;
import app.user.UserManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.config.GiftJsonModel;
import com.sellavo.libbiz.model.gift.GiftModel;
import com.sellavo.libgift.R;

import java.util.List;

public class GiveGiftAdapter extends BaseQuickAdapter<GiftModel.DataBean.ItemsBean, BaseViewHolder> {
    /**
     * Index into gifts of the checked item; -1 means nothing is selected.
     */
    public int selectedPosition = -1;
    /**
     * The same list handed to the superclass, so the checked flags set on click are the ones the
     * rows render.
     */
    public List<GiftModel.DataBean.ItemsBean> gifts;
    public Context context;
    /**
     * Read once in the constructor, so a later change in the resource manager does not affect this
     * check.
     */
    public final GiftJsonModel giftJsonModel;
    public OnGiftSelectedListener onGiftSelectedListener;

    public int getSelectedPosition() {
        return selectedPosition;
    }



    public GiveGiftAdapter(Context context, List<GiftModel.DataBean.ItemsBean> data) {
        super(R.layout.pl_libgift_chat_gift_item_base, data);
        this.context = context;
        gifts = data;
        giftJsonModel = UserManager.getInstance().getGiftResourceManager().getGiftJson();
    }

    @Override
    public void convert(BaseViewHolder helper, GiftModel.DataBean.ItemsBean item) {
        // Without a gift list, the row is left unbound, so no price, icon or click handler is set.
        if(giftJsonModel.getGifts() == null) return;
        String giftId = item.getId();
        GiftJsonModel.GiftsBean giftJsonBean = UserManager.getInstance().getGiftResourceManager().findGiftById(giftId);
        // Also registers the row for BaseQuickAdapter's child-click callback, alongside the direct
        // listener set below.
        helper.addOnClickListener(new int[]{R.id.rl_gift_item});
        ImageView imgGift = (ImageView) helper.getView(R.id.img_gift);

        // Captured at bind time and used by the click handler below.
        final int position = helper.getLayoutPosition();

        helper.setText(R.id.gift_price, item.getPrice());

        // A checked item shows the select_bg highlight; an unchecked one hides it, because
        // recycled rows may still show it.
        if (item.isChecked()) {
            helper.setVisible(R.id.select_bg, true);
            if (giftJsonBean != null && !TextUtils.isEmpty(giftJsonBean.getIcon())) {
                Glide.with(mContext)
                        .load(giftJsonBean.getIcon())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.default_gift_icon)
                                .error(R.drawable.default_gift_icon).dontAnimate()
                        ).into(imgGift);
            } else {
                imgGift.setImageResource(R.drawable.default_gift_icon);
            }
            if (giftJsonBean != null && !TextUtils.isEmpty(giftJsonBean.getIcon())) {
                Glide.with(mContext)
                        .load(giftJsonBean.getIcon())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.default_gift_icon)
                                .error(R.drawable.default_gift_icon).dontAnimate()
                        ).into(imgGift);
            } else {
                imgGift.setImageResource(R.drawable.default_gift_icon);
            }
        } else {
            helper.setVisible(R.id.select_bg, false);
            if (giftJsonBean != null && !TextUtils.isEmpty(giftJsonBean.getIcon())) {
                Glide.with(mContext)
                        .load(giftJsonBean.getIcon())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.default_gift_icon)
                                .error(R.drawable.default_gift_icon).dontAnimate()
                        ).into(imgGift);
            } else {
                imgGift.setImageResource(R.drawable.default_gift_icon);
            }
        }



        helper.getView(R.id.rl_gift_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These defaults are what the listener gets when a tap deselects the gift: an
                // empty id and 0 coins.
                String giftId = "";
                int needCoins = 0;
                if (item.isChecked()) {
                    gifts.get(position).setChecked(false);
                    selectedPosition = -1;
                } else {
                    giftId = gifts.get(position).getId();
                    // The price string doubles as the coin cost, e.g. "520" becomes 520.
                    needCoins =  Integer.parseInt(gifts.get(position).getPrice());
                    gifts.get(position).setChecked(true);
                    // Unchecks the previous choice so that only one gift stays checked.
                    if(selectedPosition != -1){
                        gifts.get(selectedPosition).setChecked(false);
                    }
                    selectedPosition = position;
                }
                onGiftSelectedListener.onGiftSelected(giftId, needCoins);
                // A full refresh redraws both the old and the new selection.
                notifyDataSetChanged();
            }
        });
    }

    public void setOnGiftSelectedListener(OnGiftSelectedListener onGiftSelectedListener) {
        this.onGiftSelectedListener = onGiftSelectedListener;
    }

    private void loadGiftIcon(ImageView imgGift, String icon) {
        AnimationFrames.playDirectoryFrames(icon, imgGift, null, null);
    }

    /**
     * Receives the chosen gift id and its coin cost on each selection change.
     */
    public interface OnGiftSelectedListener {
        void onGiftSelected(String giftId,int needCoins);
    }
}
