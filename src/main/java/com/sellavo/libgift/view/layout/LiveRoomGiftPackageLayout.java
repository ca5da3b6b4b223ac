/*
 * Gift page for backpack gifts, whose cells show how many of each gift the user holds instead of a
 * price. It watches packageGifts on an activity-scoped GiftPackageViewModel and maps each result
 * to showGifts, showEmpty or showError. It reloads with a loading state every time it is attached
 * to a window. When detached it empties the pages, clears the selection and tells the listener
 * that nothing is selected.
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
import com.sellavo.libgift.viewmodel.GiftPackageViewModel;

/**
 * 房间礼物布局：背包礼物
 */
public class LiveRoomGiftPackageLayout extends BaseLiveRoomGiftLayout {

    public GiftPackageViewModel viewModel;

    public LiveRoomGiftPackageLayout(Context context) {
        this(context, null);
    }

    public LiveRoomGiftPackageLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomGiftPackageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void observeData() {
        // The context must be a FragmentActivity, since both the view model scope and the
        // observer's lifecycle owner are that activity.
        viewModel = ViewModelProviders.of((FragmentActivity) getContext()).get(GiftPackageViewModel.class);
        viewModel.packageGifts.observe((FragmentActivity) getContext(), new Observer<GiftListModel>() {
            @Override
            public void onChanged(@Nullable GiftListModel giftListModel) {
                // errCode 0 with items shows the pages, an empty list shows the
                // no_gift_package_datas message, and any other code shows the error view.
                if (giftListModel.errCode == 0) {
                    if (giftListModel.getData().size() > 0) {
                        showGifts(giftListModel.getData());
                    } else {
                        showEmpty(getContext().getString(R.string.no_gift_package_datas), R.drawable.default_gift_icon);
                    }
                } else {
                    showError();
                }
            }
        });
    }

    @Override
    public void requestGifts() {
        viewModel.loadPackageGifts(hostId);
    }

    @Override
    public boolean showsPrice() {
        // Each cell hides its price and shows "X" followed by the held count.
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        showLoading();
        requestGifts();
    }

    @Override
    public void onDetachedFromWindow() {
        // Pages are emptied before the base detach runs.
        resetPages();
        super.onDetachedFromWindow();
        selectedIndex = -1;
        selectedGift = null;
        // Passes null so the listener knows nothing is selected. A listener must be set before
        // detach, because it is called without a null check.
        itemClickListener.onGiftSelected(null);
    }
}
