/*
 * Collects one new wish-list entry from two picks: a gift and a target quantity. Tapping either
 * row only dispatches a request on the shared StreamWishListViewModel, and the picks come back
 * through the selectedGiftLive and targetNumLive observers, which update the labels, store the
 * values and set the confirm button's colour and enabled state. Confirm builds a
 * WishListModel.DataBean from both values, posts it to addWishLive, then closes and resets the
 * form. Back closes and resets without posting. The hosting context must be both a
 * FragmentActivity and a LifecycleOwner because of the casts in initViewModel and observeData.
 */
package com.sellavo.libstream.stream.dialog.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.live.util.ViewModelUtils;

import com.sellavo.libbiz.model.gift.GiftListModel;
import com.sellavo.libbiz.model.wishlist.WishListModel;
import com.sellavo.libstream.R;
import com.sellavo.libstream.stream.dialog.viewmodel.StreamWishListViewModel;

public class StreamWishListTwoLayout extends LinearLayout  implements View.OnClickListener{

    /**
     * Taken from the hosting activity in initViewModel; every click and observer in this view goes
     * through it.
     */
    public StreamWishListViewModel viewModel;

    public ImageView backButton;
    public TextView confirmButton;
    // 选择礼物
    public RelativeLayout chooseGiftLayout;
    public TextView giftNameView;
    // 选择礼物数量
    public RelativeLayout chooseGiftNumLayout;
    public TextView giftNumView;

    public String title;
    public int position;

    // 愿望清单添加
    public GiftListModel.DataBean selectedGift = null;
    /**
     * Zero means no quantity has been picked yet; the gift observer keeps confirm disabled while
     * it is not positive.
     */
    public int targetNum = 0;

    public StreamWishListTwoLayout(Context context) {
        this(context, null);
    }

    public StreamWishListTwoLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: observeData needs viewModel from initViewModel, and its observers write into
     * views that initViews looks up.
     */
    public StreamWishListTwoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        initViewModel(context);
        observeData(context);
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the inflated layout directly to this LinearLayout, so
        // the findViewById calls below search it.
        LinearLayout.inflate(context, R.layout.pl_libstream_layout_wish_two,this);
        backButton = findViewById(R.id.iv_wish_add_back);
        backButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.tv_wish_add_confirm);
        confirmButton.setOnClickListener(this);
        // Confirm starts disabled and grey-less until the observers see both a gift and a
        // quantity.
        confirmButton.setEnabled(false);
        chooseGiftLayout = findViewById(R.id.rl_wish_choose_gift);
        chooseGiftLayout.setOnClickListener(this);
        giftNameView = findViewById(R.id.tv_wish_gift_name);
        chooseGiftNumLayout = findViewById(R.id.rl_wish_choose_gift_num);
        chooseGiftNumLayout.setOnClickListener(this);
        giftNumView = findViewById(R.id.tv_wish_gift_num);
    }

    private void initViewModel(Context context) {
        // The cast throws ClassCastException if the view is inflated with a context that is not a
        // FragmentActivity.
        viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, StreamWishListViewModel.class);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_wish_add_back) {
            viewModel.closeCallback.dispatch(true);
            resetSelection();
        } else if (view.getId() == R.id.tv_wish_add_confirm) {
            // Guards the case where confirm is clicked with no gift picked.
            if (selectedGift == null){
                return;
            }

            // Filled from the picked gift and targetNum; for example gift id 12 with targetNum 5
            // gives giftid 12, target_num 5, receive_num 0, wishid 0 and gift_isvalid 1.
            WishListModel.DataBean wishBean = new WishListModel.DataBean();
            wishBean.setGift_icon(selectedGift.getIcon());
            wishBean.setGift_isvalid(1);
            wishBean.setGift_name(selectedGift.getName());
            wishBean.setGiftid(selectedGift.getGiftid());
            wishBean.setReceive_num(0);
            wishBean.setTarget_num(targetNum);
            wishBean.setWishid(0);

            // Posted before closeCallback and resetSelection, so the entry is published while
            // selectedGift and targetNum still hold the picked values.
            viewModel.addWishLive.setValue(wishBean);
            viewModel.closeCallback.dispatch(true);
            resetSelection();
        } else if (view.getId() == R.id.rl_wish_choose_gift) {
            viewModel.chooseGiftCallback.dispatch(true);
        } else if (view.getId() == R.id.rl_wish_choose_gift_num) {
            viewModel.chooseGiftNumCallback.dispatch(true);
        }
    }

    private void observeData(Context context) {
        viewModel.selectedGiftLive.observe((LifecycleOwner) context, new Observer<GiftListModel.DataBean>() {
            @Override
            public void onChanged(GiftListModel.DataBean dataBean) {
                giftNameView.setText(dataBean.getName());
                selectedGift = dataBean;
                // Enables confirm only when a positive quantity was already picked, so picking a
                // gift first leaves it disabled.
                if (targetNum > 0){
                    confirmButton.setTextColor(getContext().getResources().getColor(R.color.c_fe4369));
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setTextColor(getContext().getResources().getColor(R.color.c_aeaeae));
                    confirmButton.setEnabled(false);
                }
            }
        });

        viewModel.targetNumLive.observe((LifecycleOwner) context, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Shows the boxed value as text, for example 3 as "3"; the unboxing into targetNum
                // follows.
                giftNumView.setText(integer + "");
                targetNum = integer;

                // Here the button state follows only whether a gift has already been picked.
                if (selectedGift != null){
                    confirmButton.setTextColor(getContext().getResources().getColor(R.color.c_fe4369));
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setTextColor(getContext().getResources().getColor(R.color.c_aeaeae));
                    confirmButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Restores the placeholder labels, disables confirm and hides the whole view; used after both
     * back and confirm.
     */
    private void resetSelection(){
        selectedGift = null;
        targetNum = 0;
        giftNameView.setText(R.string.choose_gift);
        giftNumView.setText(R.string.wish_gift_num);
        confirmButton.setTextColor(getContext().getResources().getColor(R.color.c_aeaeae));
        confirmButton.setEnabled(false);
        setVisibility(GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dispatches false on all three request callbacks and sets addWishLive to null, so
        // observers of addWishLive must accept a null value.
        viewModel.closeCallback.dispatch(false);
        viewModel.chooseGiftCallback.dispatch(false);
        viewModel.chooseGiftNumCallback.dispatch(false);
        viewModel.addWishLive.setValue(null);
    }
}
