/*
 * Shows a bottom sheet listing a live room's wish-list gifts, which are requested once from a
 * LiveRoomViewModel when the dialog is created. The adapter is built over the wishGifts list
 * itself, so the observer refills that list in place and notifies the adapter rather than handing
 * it a new list. The observer uses the activity as its lifecycle owner. It is also removed when
 * the dialog stops and registered again when it starts, so no updates arrive while the dialog is
 * stopped.
 */
package app.stream.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.util.ViewModelUtils;
import app.screen.util.ScreenUtils;

import com.sellavo.libbiz.model.wishlist.WishListModel;
import com.sellavo.libstream.R;
import com.sellavo.libstream.adapter.LiveRoomWishAdapter;
import com.sellavo.libstream.liveroom.viewmodel.LiveRoomViewModel;

import java.util.ArrayList;
import java.util.List;

public class WishDialog extends Dialog {
    public Context context;
    public int roomId;
    public RecyclerView recyclerView;
    public LiveRoomWishAdapter adapter;
    public View titleView;
    public LiveRoomViewModel viewModel;
    /**
     * This same instance is handed to the adapter. Reassigning it would leave the adapter showing
     * the old list.
     */
    public List<WishListModel.DataBean> wishGifts = new ArrayList<>();
    /**
     * Set only in observeWishGifts during onCreate, which is why onStart and onStop check it for
     * null.
     */
    private Observer<WishListModel> wishGiftObserver;

    public WishDialog(@NonNull Context context, int roomId) {
        super(context);
        this.context = context;
        this.roomId = roomId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.pl_libstream_dialog_live_room_wish_gift, null);
        addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(contentView);
        initViews(contentView);
        configureWindow();
        initViewModel(context);
        observeWishGifts();
        // Requested after the observer is registered, so the result reaches it once the activity
        // is at least started.
        viewModel.loadWishList(roomId);
    }

    private void initViewModel(Context context) {
        viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, LiveRoomViewModel.class);
    }

    private void observeWishGifts() {
        wishGiftObserver = new Observer<WishListModel>() {
            @Override
            public void onChanged(WishListModel wishListModel) {
                // An empty result leaves the previously shown gifts in place rather than clearing
                // them.
                if (wishListModel.getListData().size() > 0) {
                    wishGifts.clear();
                    wishGifts.addAll(wishListModel.getListData());
                    adapter.notifyDataSetChanged();
                }
            }
        };
        // With the activity as owner, LiveData also drops this observer when the activity is
        // destroyed.
        viewModel.wishList.observe((FragmentActivity) context, wishGiftObserver);

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (wishGiftObserver != null) {
            // Registers the observer again after onStop removed it. If it is still registered with
            // the same activity, LiveData ignores the repeat call; otherwise it delivers the
            // latest value on registration.
            viewModel.wishList.observe((FragmentActivity) context, wishGiftObserver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (wishGiftObserver != null) {
            viewModel.wishList.removeObserver(wishGiftObserver);
        }
    }

    private void configureWindow() {
        final Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = 1 * window.getWindowManager().getDefaultDisplay().getWidth();
        // Same sizing as the other bottom sheets: full display width and two thirds of the screen
        // height.
        lp.height = 2 * ScreenUtils.getScreenHeight(context) / 3;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundResource(R.drawable.ic_live_room_wish_gift_bg);
        window.setWindowAnimations(R.style.pl_libgift_BottomDialog);
    }


    private void initViews(View view) {
        View ivClose = view.findViewById(R.id.iv_wish_dialog_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_wish_dialog_recycler);
        adapter = new LiveRoomWishAdapter(R.layout.pl_libstream_adapter_item_live_room_wish_gift, wishGifts);
        // The title header is added before the adapter is attached, so it sits above the gift
        // rows.
        addTitleView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    private void addTitleView() {
        titleView = View.inflate(context, R.layout.pl_libstream_layout_live_room_wish_gift_title, null);
        adapter.addHeaderView(titleView);
    }
}
