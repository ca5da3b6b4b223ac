/*
 * Exposes four address operations from the AddressApi singleton: list, add, edit and delete. Each
 * operation publishes its outcome to its own public MutableLiveData. Both success and failure
 * deliver a value of the same type, so observers tell them apart by errCode rather than by a
 * separate error channel. Failures are turned into a fresh model carrying the parsed error code
 * and message. MutableLiveData.setValue throws when it is called off the main thread, so these
 * callbacks rely on ResultCallback being invoked on the main thread.
 */
package com.sellavo.libshopping.shippingaddress.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.shop.address.AddressApi;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.shopping.ShippingAddressModel;

public class ShippingAddressViewModel extends AndroidViewModel {

    /**
     * addressLiveData receives either the loaded list model or an error-only model built in
     * onError, so observers must check errCode before reading the list.
     */
    public MutableLiveData<ShippingAddressModel> addressLiveData = new MutableLiveData<>();
    /**
     * addResult, editResult and deleteResult each carry only the BaseResponse of their own call,
     * so a screen observes just the operations it triggers.
     */
    public MutableLiveData<BaseResponse> addResult = new MutableLiveData<>();
    public MutableLiveData<BaseResponse> editResult = new MutableLiveData<>();
    public MutableLiveData<BaseResponse> deleteResult = new MutableLiveData<>();

    public ShippingAddressViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetchAddressList() {
        AddressApi.getInstance().loadAddressList(null, new ResultCallback<ShippingAddressModel>() {

            @Override
            public void onSuccess(String key, ShippingAddressModel model) {
                // The server model is forwarded as received, so its own errCode decides success
                // for the observer.
                addressLiveData.setValue(model);
            }

            @Override
            public void onError(String key, String errorCode, String errorMsg) {
                // The error code arrives as a string. For example, "500" becomes 500, while a
                // non-numeric or null code makes parseInt throw and falls back to -1, so errCode
                // is never left at its default on this path.
                ShippingAddressModel model = new ShippingAddressModel();
                try {
                    model.errCode = Integer.parseInt(errorCode);
                } catch (Exception e) {
                    model.errCode = -1;
                }
                model.errMsg = errorMsg;
                addressLiveData.setValue(model);
            }
        });
    }

    /**
     * defaultflag is forwarded unchanged as an int, matching the int "default" extra the adapter
     * sends to the edit screen.
     */
    public void addAddress(String username, String mobile, String province, String city,
                           String district, String detail, int defaultflag) {
        AddressApi.getInstance().addAddress(null, username, mobile, province, city, district,
                detail, defaultflag, new ResultCallback<BaseResponse>() {

                    @Override
                    public void onSuccess(String key, BaseResponse model) {
                        addResult.setValue(model);
                    }

                    @Override
                    public void onError(String key, String errorCode, String errorMsg) {
                        // The failure handling here matches fetchAddressList, so addResult
                        // observers see the same errCode and errMsg shape in both cases.
                        BaseResponse model = new BaseResponse();
                        try {
                            model.errCode = Integer.parseInt(errorCode);
                        } catch (Exception e) {
                            model.errCode = -1;
                        }
                        model.errMsg = errorMsg;
                        addResult.setValue(model);
                    }
                });
    }

    /**
     * The record to change is chosen by addressId. All other fields are sent in full, not just the
     * ones that changed.
     */
    public void editAddress(int addressId, String username, String mobile, String province,
                            String city, String district, String detail, int defaultflag) {
        AddressApi.getInstance().editAddress(null, addressId, username, mobile, province, city,
                district, detail, defaultflag, new ResultCallback<BaseResponse>() {

                    @Override
                    public void onSuccess(String key, BaseResponse model) {
                        editResult.setValue(model);
                    }

                    @Override
                    public void onError(String key, String errorCode, String errorMsg) {
                        BaseResponse model = new BaseResponse();
                        try {
                            model.errCode = Integer.parseInt(errorCode);
                        } catch (Exception e) {
                            model.errCode = -1;
                        }
                        model.errMsg = errorMsg;
                        editResult.setValue(model);
                    }
                });
    }

    /**
     * Only the id is sent. The outcome, success or failure, is reported on deleteResult.
     */
    public void deleteAddress(int addressId) {
        AddressApi.getInstance().deleteAddress(null, addressId, new ResultCallback<BaseResponse>() {

            @Override
            public void onSuccess(String key, BaseResponse model) {
                deleteResult.setValue(model);
            }

            @Override
            public void onError(String key, String errorCode, String errorMsg) {
                BaseResponse model = new BaseResponse();
                try {
                    model.errCode = Integer.parseInt(errorCode);
                } catch (Exception e) {
                    model.errCode = -1;
                }
                model.errMsg = errorMsg;
                deleteResult.setValue(model);
            }
        });
    }
}
