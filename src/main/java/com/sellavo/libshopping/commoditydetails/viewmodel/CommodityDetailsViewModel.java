/*
 * Loads a commodity's details and adds a product to the cart through GoodsApi, then publishes each
 * outcome on a LiveCallback field for the screen to observe. Both requests report failure on the
 * same channel as success. The error callback builds an empty model whose errCode and errMsg carry
 * the failure, so observers tell the two cases apart by those fields.
 */
package com.sellavo.libshopping.commoditydetails.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.shop.goods.GoodsApi;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.shopping.CommodityDetailsModel;
import com.sellavo.libutils.arch.LiveCallback;

public class CommodityDetailsViewModel extends AndroidViewModel {

    public LiveCallback<Boolean> resultFlag = new LiveCallback<>();
    public LiveCallback<CommodityDetailsModel> detailsLive = new LiveCallback<>();
    public LiveCallback<BaseResponse> addToCartResult = new LiveCallback<>();

    public CommodityDetailsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Results arrive asynchronously through detailsLive rather than as a return value.
     */
    public void loadDetails(String goodsId) {
        GoodsApi.getInstance().getGoodsDetail(null, goodsId, new ResultCallback<CommodityDetailsModel>() {
            @Override
            public void onSuccess(String tag, CommodityDetailsModel o) {
                detailsLive.dispatch(o);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                CommodityDetailsModel response = new CommodityDetailsModel();
                try {
                    // The code text becomes the numeric errCode, e.g. "404" gives 404; text that
                    // is not an int, such as "E01" or null, throws and falls back to -1.
                    response.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                response.errMsg = msg;
                detailsLive.dispatch(response);
            }
        });
    }

    public void addToCart(int productId, int quantity) {
        // productId is sent as its decimal text, e.g. 42 becomes "42"; success and failure both go
        // to addToCartResult.
        GoodsApi.getInstance().addToCart(null, productId+"", quantity, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse body) {
                addToCartResult.dispatch(body);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                // Uses the same error mapping as loadDetails, but on a bare BaseResponse, so
                // addToCartResult carries one type for both outcomes.
                BaseResponse response = new BaseResponse();
                try {
                    response.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                response.errMsg = msg;
                addToCartResult.dispatch(response);
            }
        });
    }

}
