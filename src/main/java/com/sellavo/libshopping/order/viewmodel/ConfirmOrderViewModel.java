/*
 * Fetches order-confirmation data for a list of products and submits an order, both through
 * OrderApi, and publishes each outcome on its own LiveData. In both calls, either the server model
 * or an error model built here goes onto the same field, so observers use errCode to tell them
 * apart. The two calls share no state, and nothing in this class forces loadConfirmOrder to run
 * before submitOrder.
 */
package com.sellavo.libshopping.order.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.net.ResultCallback;
import app.shop.order2.OrderApi;

import com.sellavo.libbiz.model.shopping.ConfirmOrderModel;
import com.sellavo.libbiz.model.shopping.ProductBean;
import com.sellavo.libbiz.model.shopping.SubmitOrderModel;

import java.util.List;

/**
 * 只管获取数据，不做数据组装。
 * 如样式组装。即RecyclerView需要的数据源组装。
 */
public class ConfirmOrderViewModel extends AndroidViewModel {
    public MutableLiveData<ConfirmOrderModel> confirmOrderResult = new MutableLiveData<>();
    /**
     * Holds only the latest submit outcome. LiveData replays it to observers that attach later, so
     * they can see an earlier submission's result.
     */
    public MutableLiveData<SubmitOrderModel> submitOrderResult = new MutableLiveData<>();

    public ConfirmOrderViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadConfirmOrder(List<ProductBean> products) {
        OrderApi.getInstance().confirmOrder(null, products, new ResultCallback<ConfirmOrderModel>() {
            @Override
            public void onSuccess(String flag, ConfirmOrderModel result) {
                confirmOrderResult.setValue(result);
            }

            @Override
            public void onError(String flag, String errCode, String errMsg) {
                ConfirmOrderModel result = new ConfirmOrderModel();
                // parseInt throws on a null or non-numeric code, so such codes become -1, while
                // "401" stays 401.
                try {
                    result.errCode = Integer.parseInt(errCode);
                }catch (Exception e){
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                confirmOrderResult.setValue(result);

            }
        });
    }

    public void submitOrder(int addressId, List<ProductBean> products, String orderRemark) {
        // addressId and orderRemark go to OrderApi unchanged. A failure arrives as a new
        // SubmitOrderModel with only errCode and errMsg set here.
        OrderApi.getInstance().submitOrder(null, addressId, products, orderRemark,
                new ResultCallback<SubmitOrderModel>() {
            @Override
            public void onSuccess(String flag, SubmitOrderModel result) {
                submitOrderResult.setValue(result);
            }

            @Override
            public void onError(String flag, String errCode, String errMsg) {
                SubmitOrderModel result = new SubmitOrderModel();
                try {
                    result.errCode = Integer.parseInt(errCode);
                }catch (Exception e){
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                submitOrderResult.setValue(result);
            }
        });
    }
}
