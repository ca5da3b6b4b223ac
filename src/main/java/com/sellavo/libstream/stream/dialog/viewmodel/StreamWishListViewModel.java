/*
 * Holds the shared state for the wish-list dialog: Boolean LiveCallback fields that views dispatch
 * to ask for actions such as closing or picking a gift, LiveEvent fields that carry the picked
 * gift, the picked quantity and a newly built wish entry, and fields for server results. The
 * add-wish layout writes chooseGiftCallback, chooseGiftNumCallback, closeCallback and addWishLive,
 * and reads selectedGiftLive and targetNumLive. saveWishChanges, fetchGiftList and fetchWishList
 * each make one repository call and post either the returned model or an error model whose errCode
 * is parsed from the code string, or -1 when that string is null.
 */
package com.sellavo.libstream.stream.dialog.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.gift.api.GiftApi;
import app.wish.WishRepository;
import app.common.livedata.event.LiveEvent;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.gift.GiftListModel;
import com.sellavo.libbiz.model.wishlist.DeleteWishBean;
import com.sellavo.libbiz.model.wishlist.UpdateWishBean;
import com.sellavo.libbiz.model.wishlist.WishListModel;
import com.sellavo.libutils.arch.LiveCallback;

import java.util.List;

public class StreamWishListViewModel extends AndroidViewModel {

    public LiveCallback<Boolean> visibilityCallback = new LiveCallback<>();
    // 选择礼物
    public LiveCallback<Boolean> chooseGiftCallback = new LiveCallback<>();
    // 选择礼物数量
    public LiveCallback<Boolean> chooseGiftNumCallback = new LiveCallback<>();
    // 关闭并重置
    public LiveCallback<Boolean> closeCallback = new LiveCallback<>();
    public LiveCallback<Boolean> refreshCallback = new LiveCallback<>();
    // 添加愿望清单
    public LiveEvent<WishListModel.DataBean> addWishLive = new LiveEvent<>();
    public LiveCallback<Boolean> deleteCallback = new LiveCallback<>();
    // 选中的礼物
    public LiveEvent<GiftListModel.DataBean> selectedGiftLive = new LiveEvent<>();
    public LiveCallback<Boolean> loadingCallback = new LiveCallback<>();
    /**
     * The picked quantity; the add-wish layout shows it and uses it as the new entry's target
     * number.
     */
    public LiveEvent<Integer> targetNumLive = new LiveEvent<>();

    /**
     * Set by fetchWishList with the list or an error model.
     */
    public LiveEvent<WishListModel> wishListLive = new LiveEvent<>();

    /**
     * Set by saveWishChanges with the server response or an error response.
     */
    public LiveCallback<BaseResponse> updateResultCallback = new LiveCallback<>();

    /**
     * Set by fetchGiftList with the gift list or an error model.
     */
    public LiveEvent<GiftListModel> giftListLive = new LiveEvent<>();

    public StreamWishListViewModel(@NonNull Application application) {
        super(application);
    }

    public void reset(){
    }

    /**
     * 保存愿望清单变更
     */
    public void saveWishChanges(List<UpdateWishBean> updateWishBeans, List<DeleteWishBean> deleteWishBeans){
        // Updates and deletions go together in a single request, and one response covers both
        // lists.
        WishRepository.getInstance().updateWishGifts(null, updateWishBeans, deleteWishBeans, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse data) {
                updateResultCallback.dispatch(data);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                // A null errCode maps to -1; any other code is parsed, for example "500" becomes
                // 500.
                BaseResponse response = new BaseResponse();
                response.errMsg = errMsg;
                if (errCode != null){
                    response.errCode = Integer.parseInt(errCode);
                } else {
                    response.errCode = -1;
                }
                updateResultCallback.dispatch(response);
            }
        });
    }

    /**
     * The gift list or an error model built the same way is posted to giftListLive.
     */
    public void fetchGiftList(){

        GiftApi.getInstance().getGiftList(null, new ResultCallback<GiftListModel>() {
            @Override
            public void onSuccess(String tag, GiftListModel giftListModel) {
                giftListLive.setValue(giftListModel);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                GiftListModel responseModel = new GiftListModel();
                responseModel.errMsg = errMsg;
                if (errCode != null){
                    responseModel.errCode = Integer.parseInt(errCode);
                } else {
                    responseModel.errCode = -1;
                }
                giftListLive.setValue(responseModel);
            }
        });
    }

    /**
     * The wish list or an error model built the same way is posted to wishListLive.
     */
    public void fetchWishList(){

        WishRepository.getInstance().fetchWishList(null, new ResultCallback<WishListModel>() {
            @Override
            public void onSuccess(String tag, WishListModel data) {
                wishListLive.setValue(data);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                WishListModel responseModel = new WishListModel();
                responseModel.errMsg = errMsg;
                if (errCode != null){
                    responseModel.errCode = Integer.parseInt(errCode);
                } else {
                    responseModel.errCode = -1;
                }
                wishListLive.setValue(responseModel);
            }
        });
    }

}
