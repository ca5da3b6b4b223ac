/*
 * Shows the current wish list and collects edits to it, then saves them through
 * StreamWishListViewModel. fetchWishList fills wishGifts, which backs the adapter, and gifts
 * picked elsewhere arrive through addWishLive and are appended unless their gift id is already
 * listed. Removing a saved wish (non-zero wish id) queues it in deleteWishes; on generate each
 * unsaved wish (wish id 0) is queued in updateWishes, and both queues go to saveWishChanges and
 * are emptied when updateResultCallback answers. The add row is visible only while fewer than
 * three wishes are listed.
 */
package com.sellavo.libstream.stream.dialog.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.util.ViewModelUtils;
import app.screen.util.ToastUtils;
import app.log.LogUtil;
import app.net.BaseResponse;

import com.sellavo.libbiz.model.wishlist.DeleteWishBean;
import com.sellavo.libbiz.model.wishlist.UpdateWishBean;
import com.sellavo.libbiz.model.wishlist.WishListModel;
import com.sellavo.libstream.R;
import com.sellavo.libstream.stream.dialog.adapter.StreamWishListAddAdapter;
import com.sellavo.libstream.stream.dialog.viewmodel.StreamWishListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 愿望列表界面
 */
public class StreamWishListOneLayout extends LinearLayout implements View.OnClickListener,StreamWishListAddAdapter.OnWishDeleteListener {
    public RecyclerView wishRecyclerView;
    /**
     * Backing list handed to the adapter; each change to it is followed by notifyDataSetChanged.
     */
    public List<WishListModel.DataBean> wishGifts;
    public StreamWishListAddAdapter wishAdapter;
    public LinearLayout addGiftLayout;
    public TextView generateButton;
    public StreamWishListViewModel viewModel;
    private Observer<WishListModel> wishListObserver;
    private Observer<WishListModel.DataBean> addWishObserver;
    /**
     * Registered with observeForever, so it is tied to no lifecycle owner and only the removal in
     * onDetachedFromWindow stops it. Both queues are emptied on any result; errCode 0 counts as
     * success and sets deleteCallback to true, otherwise errMsg is shown.
     */
    public Observer<BaseResponse> updateResultObserver = new Observer<BaseResponse>() {
        @Override
        public void onChanged(BaseResponse baseResponse) {
            updateWishes.clear();
            deleteWishes.clear();
            if (baseResponse.errCode == 0) {
                viewModel.deleteCallback.setValue(true);
                ToastUtils.show(getContext(), R.string.success);
            }else {
                ToastUtils.show(getContext(),baseResponse.errMsg);
            }
        }
    };

    public StreamWishListOneLayout(Context context) {
        this(context, null);
    }

    public StreamWishListOneLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViewModel must run before observeData, which uses viewModel; observeData also creates
     * the observer objects that onAttachedToWindow registers again.
     */
    public StreamWishListOneLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        initViewModel(context);
        observeData();
    }


    private void initViews(Context context) {
        inflate(context, R.layout.pl_libstream_layout_wish_one, this);
        wishRecyclerView = findViewById(R.id.rv_wish_gift_add);
        addGiftLayout = findViewById(R.id.ll_wish_gift_add);
        addGiftLayout.setOnClickListener(this);
        wishGifts = new ArrayList<>();
        // Passing this as the delete listener routes row deletions to onDelete.
        wishAdapter = new StreamWishListAddAdapter(R.layout.pl_libstream_stream_wish_add_item, this, wishGifts);
        wishRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        wishRecyclerView.setAdapter(wishAdapter);
        generateButton = findViewById(R.id.tv_wish_generate);
        generateButton.setOnClickListener(this);
    }


    private void initViewModel(Context context) {
        viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, StreamWishListViewModel.class);
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Relies on the observers built in observeData during construction, so these fields are
        // set before any attach.
        viewModel.updateResultCallback.observeForever(updateResultObserver);
        viewModel.wishListLive.observe((FragmentActivity) getContext(), wishListObserver);
        viewModel.addWishLive.observe((FragmentActivity) getContext(), addWishObserver);
    }
    private void observeData() {
        // The fetch is started before the observer is registered.
        viewModel.fetchWishList();
        // The activity is the lifecycle owner; the observer is removed on detach and added again
        // on attach.
        viewModel.wishListLive.observe(((FragmentActivity) getContext()), wishListObserver = new Observer<WishListModel>() {
            @Override
            public void onChanged(WishListModel wishListModel) {
                LogUtil.logWtf("JDoe", "wishListModel:" + wishListModel.getListData().size());
                // Replaces the list instead of merging, so fetched data overwrites any unsaved
                // additions and local removals shown so far.
                wishGifts.clear();
                wishGifts.addAll(wishListModel.getListData());
                wishAdapter.notifyDataSetChanged();
                // Three is the cap: with 2 wishes the add row stays visible, with 3 it is hidden;
                // the same check follows every change to the list.
                if(wishGifts.size()<3){
                    getAddButton(StreamWishListOneLayout.this).setVisibility(VISIBLE);
                }else {
                    getAddButton(StreamWishListOneLayout.this).setVisibility(GONE);

                }
            }
        });

        //选择礼物后加入愿望单，已存在的礼物不重复添加
        viewModel.addWishLive.observe((FragmentActivity) getContext(), addWishObserver = new Observer<WishListModel.DataBean>() {
            @Override
            public void onChanged(WishListModel.DataBean dataBean) {
                if (dataBean != null) {
                    LogUtil.logWtf("JDoe", "dataBean:" + dataBean.getGiftid());
                    boolean isExist = false;
                    // Duplicates are detected by gift id alone, so picking a gift that is already
                    // listed, saved or not, only refreshes the view.
                    for (WishListModel.DataBean bean : wishGifts) {
                        if (bean.getGiftid() == dataBean.getGiftid()) {
                            isExist = true;
                            break;
                        }else {
                            LogUtil.logWtf("JDoe", "GiftId:" + bean.getGiftid()+"false");
                        }
                    }
                    if (!isExist) {
                        wishGifts.add(dataBean);
                    }
                    wishAdapter.notifyDataSetChanged();
                    if(wishGifts.size()<3){
                        getAddButton(StreamWishListOneLayout.this).setVisibility(VISIBLE);
                    }else {
                        getAddButton(StreamWishListOneLayout.this).setVisibility(GONE);

                    }
                }
            }
        });

    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Queued edits that were never sent are dropped here along with the list, and
        // visibilityCallback is set to false.
        wishGifts.clear();
        updateWishes.clear();
        deleteWishes.clear();
        viewModel.visibilityCallback.setValue(false);
        viewModel.updateResultCallback.removeObserver(updateResultObserver);
        viewModel.wishListLive.removeObserver(wishListObserver);
        viewModel.addWishLive.removeObserver(addWishObserver);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_wish_gift_add) {
            // Only sets visibilityCallback; what follows is left to its observers.
            viewModel.visibilityCallback.setValue(true);
        }else if(v.getId()==R.id.tv_wish_generate){
            // Wish id 0 marks an entry not yet saved; each becomes an UpdateWishBean carrying its
            // gift id and target count.
            for(WishListModel.DataBean dataBean:wishGifts){
                if(dataBean.getWishid()==0){
                    UpdateWishBean updateWishBean = new UpdateWishBean();
                    updateWishBean.setGiftid(dataBean.getGiftid());
                    updateWishBean.setNum(dataBean.getTarget_num());
                    updateWishes.add(updateWishBean);
                }
            }
            // Both queues go in one call; they are cleared by updateResultObserver or on detach.
            viewModel.saveWishChanges(updateWishes,deleteWishes);
        }
    }
    public List<UpdateWishBean> updateWishes=new ArrayList<>();
    public List<DeleteWishBean> deleteWishes=new ArrayList<>();
    @Override
    public void onDelete(int type, int position) {
        // The row is removed at once, but a delete is queued only for saved wishes: a wish with id
        // 7 adds a DeleteWishBean with its gift id and 7, while one with id 0 is just dropped.
        if(wishGifts.get(position).getWishid()!=0){
            DeleteWishBean deleteWishBean = new DeleteWishBean();
            deleteWishBean.setGiftid(wishGifts.get(position).getGiftid());
            deleteWishBean.setWishid(wishGifts.get(position).getWishid());
            deleteWishes.add(deleteWishBean);
        }
        wishGifts.remove(position);
        wishAdapter.notifyDataSetChanged();
        if(wishGifts.size()<3){
            getAddButton(StreamWishListOneLayout.this).setVisibility(VISIBLE);
        }else {
            getAddButton(StreamWishListOneLayout.this).setVisibility(GONE);

        }
    }

    /**
     * Static accessor the list callbacks use to reach addGiftLayout.
     */
    public static LinearLayout getAddButton(StreamWishListOneLayout layout) {
        return layout.addGiftLayout;
    }

}
