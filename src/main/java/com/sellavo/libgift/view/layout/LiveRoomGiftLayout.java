/*
 * Gift page for ordinary room gifts. It gets a GiftListViewModel scoped to the activity, watches
 * its giftList, and maps each result to the base layout's showGifts, showEmpty or showError.
 * requestGifts asks that view model to load the "live" list for hostId.
 */
package com.sellavo.libgift.view.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.sellavo.libbiz.model.gift.GiftListModel;
import com.sellavo.libgift.R;
import com.sellavo.libgift.viewmodel.GiftListViewModel;

/**
 * 房间礼物布局：普通礼物
 */
public class LiveRoomGiftLayout extends BaseLiveRoomGiftLayout {

    public GiftListViewModel viewModel;


    public LiveRoomGiftLayout(Context context) {
        this(context, null);
    }

    public LiveRoomGiftLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomGiftLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void observeData() {
        // The context must be a FragmentActivity. Because the scope is the activity, layouts in
        // the same activity share this view model instance.
        viewModel = ViewModelProviders.of((FragmentActivity) getContext()).get(GiftListViewModel.class);
        viewModel.giftList.observe((FragmentActivity) getContext(), new Observer<GiftListModel>() {
            @Override
            public void onChanged(@Nullable GiftListModel giftListModel) {
                // errCode 0 with items shows the pages, errCode 0 with no items shows the no_datas
                // message, and any other code shows the error view, whose retry calls
                // requestGifts.
                if (giftListModel.errCode == 0) {
                    if (giftListModel.getData().size() > 0) {
                        showGifts(giftListModel.getData());
                    } else {
                        showEmpty(getContext().getString(R.string.no_datas), R.drawable.default_gift_icon);
                    }
                } else {
                    showError();
                }
            }
        });
    }

    @Override
    public void requestGifts() {
        // Fetches the "live" list for the current hostId. The result arrives later through the
        // giftList observer.
        viewModel.loadGiftList("live", hostId);
    }
}
