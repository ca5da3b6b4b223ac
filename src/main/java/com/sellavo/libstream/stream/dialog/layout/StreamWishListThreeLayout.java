/*
 * Shows the gift list from giftListLive in a four-column grid so that one gift can be picked for a
 * wish, and posts that gift to selectedGiftLive. Each attach empties the grid, registers
 * giftObserver and fetches again; each detach removes the observer and empties it. Taps toggle a
 * single selection through each item's clicked flag, with selectedGift and the confirm button
 * following it. Back and confirm both set loadingCallback to true and hide this view after
 * clearing the selection; detach sets it to false.
 */
package com.sellavo.libstream.stream.dialog.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.util.ViewModelUtils;
import app.screen.util.DensityUtils;
import app.log.LogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.gift.GiftListModel;
import com.sellavo.libstream.R;
import com.sellavo.libstream.stream.dialog.adapter.StreamWishListAdapter;
import com.sellavo.libstream.stream.dialog.viewmodel.StreamWishListViewModel;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 愿望添加礼物的界面
 */
public class StreamWishListThreeLayout extends LinearLayout implements View.OnClickListener{
    public ImageView backButton;
    public TextView confirmButton;
    public RecyclerView giftRecyclerView;
    public List<GiftListModel.DataBean> gifts;
    public StreamWishListAdapter giftAdapter;
    public StreamWishListViewModel viewModel;
    /**
     * Built in the constructor but registered only between attach and detach.
     */
    private Observer<GiftListModel> giftObserver;
    public StreamWishListThreeLayout(Context context) {
        this(context, null);
    }

    public StreamWishListThreeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreamWishListThreeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        initViewModel(getContext());
        // Only builds the observer; registration waits for onAttachedToWindow.
        observeGifts(getContext());
    }

    private void observeGifts(Context context) {
        giftObserver = new Observer<GiftListModel>() {
            @Override
            public void onChanged(GiftListModel giftListModel) {
                // Appends rather than replaces, which is why gifts is emptied on attach and detach
                // before each new fetch.
                gifts.addAll(giftListModel.getData());
                giftAdapter.notifyDataSetChanged();
            }
        };
    }

    private void initViewModel(Context context) {
        viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, StreamWishListViewModel.class);
    }
    private void initViews(Context context) {
        inflate(context, R.layout.pl_libstream_layout_wish_three, this);
        backButton=findViewById(R.id.iv_wish_gift_back);
        backButton.setOnClickListener(this);
        confirmButton=findViewById(R.id.tv_wish_gift_confirm);
        // Stays disabled until a gift is tapped.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
        giftRecyclerView=findViewById(R.id.rv_wish_gift);
        gifts= new ArrayList<>();
        giftAdapter = new StreamWishListAdapter(R.layout.pl_libstream_adapter_item_wish_gift,gifts);
        giftRecyclerView.setLayoutManager(new GridLayoutManager(context,4));
        // Spacing of 7dp is converted to pixels for the device density and applied across the four
        // columns.
        giftRecyclerView.addItemDecoration(new DLGridSpacingItemDecoration(4, DensityUtils.dp2px(context,7),true,giftAdapter));
        giftRecyclerView.setAdapter(giftAdapter);
        // Starts as an empty bean rather than null; a deselecting tap or resetSelection later sets
        // it to null.
        selectedGift=new GiftListModel.DataBean();
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row whose gift id differs from the tapped one is unchecked, and the
                // matching row toggles: tapping a checked gift unchecks it, disables confirm and
                // nulls selectedGift, while tapping an unchecked gift checks it and makes it
                // selectedGift.
                for(GiftListModel.DataBean dataBean:gifts){
                    if(gifts.get(position).getGiftid()==dataBean.getGiftid()){
                        if(gifts.get(position).isClicked()){
                            gifts.get(position).setClicked(false);
                            confirmButton.setTextColor(context.getResources().getColor(R.color.c_aeaeae));
                            confirmButton.setEnabled(false);
                            selectedGift=null;
                        }else {
                            gifts.get(position).setClicked(true);
                            confirmButton.setTextColor(context.getResources().getColor(R.color.c_fe4369));
                            confirmButton.setEnabled(true);
                            selectedGift=dataBean;
                        }

                    }else {
                        dataBean.setClicked(false);
                    }
                }
                giftAdapter.notifyDataSetChanged();
            }
        });
    }
    public GiftListModel.DataBean selectedGift;
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.logWtf("JDoe", "123");
        // Emptied first because giftObserver appends to gifts.
        gifts.clear();
        giftAdapter.notifyDataSetChanged();
        viewModel.giftListLive.observe((FragmentActivity) getContext(), giftObserver);
        // Fetched on each attach: the list was just cleared and the live event does not replay.
        viewModel.fetchGiftList();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.iv_wish_gift_back){
            viewModel.loadingCallback.setValue(true);
            resetSelection();
        }else if(v.getId()==R.id.tv_wish_gift_confirm){
            // Nothing is posted when the last tap deselected.
            if (selectedGift==null){
                return;
            }
            // selectedGift is read before resetSelection nulls it; postValue delivers it later on
            // the main thread, after loadingCallback observers have already run.
            viewModel.selectedGiftLive.postValue(selectedGift);
            viewModel.loadingCallback.setValue(true);
            resetSelection();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.logWtf("JDoe", "456");
        // Stops updates and empties the grid, then sets loadingCallback to false.
        viewModel.giftListLive.removeObserver(giftObserver);
        gifts.clear();
        viewModel.loadingCallback.setValue(false);
    }
    /**
     * Unchecks every gift and disables confirm before hiding, so the page starts with no selection
     * the next time it is shown.
     */
    private void resetSelection(){
        confirmButton.setTextColor(getContext().getResources().getColor(R.color.c_aeaeae));
        confirmButton.setEnabled(false);
        selectedGift=null;
        for(GiftListModel.DataBean dataBean:gifts){
            dataBean.setClicked(false);
        }
        giftAdapter.notifyDataSetChanged();
        setVisibility(GONE);
    }
}
