/*
 * Fetches the shopping-home data and the order count from the network and publishes each result to
 * a public field that the UI observes. Both load methods work the same way. On success the
 * response object is pushed through unchanged. On error a new model of the same type is built,
 * with errCode and errMsg carrying the failure, so observers get one model type in both cases and
 * must check errCode to tell them apart. The order count goes through a MutableLiveData, which
 * keeps its latest value, and the home data goes through LiveCallback.dispatch.
 */
package com.sellavo.libshopping.shoppinghome.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.net.ResultCallback;
import app.shop.home.HomeApi;
import app.shop.order.OrderRequest;

import com.sellavo.libbiz.model.shopping.OrderCountModel;
import com.sellavo.libbiz.model.shopping.ShoppingHomeModel;
import com.sellavo.libutils.arch.LiveCallback;

public class ShoppingViewModel extends AndroidViewModel {
    /**
     * Home data, success or failure, reaches observers through dispatch; loadShoppingHome is the
     * only writer.
     */
    public LiveCallback<ShoppingHomeModel> shoppingHome=new LiveCallback<>();
    public MutableLiveData<OrderCountModel> orderCount = new MutableLiveData<>();
    public ShoppingViewModel(@NonNull Application application) {
        super(application);
    }


    public void loadOrderCount(){
        OrderRequest.getInstance().loadOrderCount(null, new ResultCallback<OrderCountModel>() {
            @Override
            public void onSuccess(String TAG, OrderCountModel response) {
                orderCount.setValue(response);
            }

            @Override
            public void onError(String TAG, String code, String msg) {
                OrderCountModel orderCountModel=new OrderCountModel();
                try {
                    // The error code arrives as a string. A code such as "404" becomes 404. A null
                    // or non-numeric code makes parseInt throw, and the catch maps it to -1, so
                    // errCode is set in every case.
                    orderCountModel.errCode = Integer.parseInt(code);
                }catch (Exception e){
                    orderCountModel.errCode = -1;
                }
                orderCountModel.errMsg = msg;
                orderCount.setValue(orderCountModel);
            }
        });
    }


    public void loadShoppingHome(){
        HomeApi.getInstance().loadHome(null, new ResultCallback<ShoppingHomeModel>() {
            @Override
            public void onSuccess(String TAG, ShoppingHomeModel response) {
                shoppingHome.dispatch(response);
            }

            @Override
            public void onError(String TAG, String code, String msg) {
                ShoppingHomeModel shoppingHomeModel=new ShoppingHomeModel();
                try {
                    shoppingHomeModel.errCode = Integer.parseInt(code);
                }catch (Exception e){
                    shoppingHomeModel.errCode = -1;
                }
                shoppingHomeModel.errMsg = msg;
                shoppingHome.dispatch(shoppingHomeModel);
            }
        });
    }
}
