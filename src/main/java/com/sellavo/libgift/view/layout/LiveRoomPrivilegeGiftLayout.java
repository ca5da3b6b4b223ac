/*
 * Gift page for privilege gifts. It uses the same activity-scoped GiftListViewModel class as the
 * ordinary gift page, but watches giftListUpdate and loads through loadPrivilegeGiftList. It maps
 * each result to the base layout's showGifts, showEmpty or showError.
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
 * 房间礼物布局：特权礼物
 */
public class LiveRoomPrivilegeGiftLayout extends BaseLiveRoomGiftLayout {

    public GiftListViewModel viewModel;

    public LiveRoomPrivilegeGiftLayout(Context context) {
        this(context, null);
    }

    public LiveRoomPrivilegeGiftLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomPrivilegeGiftLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void observeData() {
        // In the same activity this returns the same instance the ordinary gift page uses. The
        // separate giftListUpdate field keeps the privilege results apart from giftList.
        viewModel = ViewModelProviders.of((FragmentActivity) getContext()).get(GiftListViewModel.class);
        viewModel.giftListUpdate.observe((FragmentActivity) getContext(), new Observer<GiftListModel>() {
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
        // Fetches the "live" privilege list for the current hostId. The result arrives later
        // through the giftListUpdate observer.
        viewModel.loadPrivilegeGiftList("live", hostId);
    }
}
