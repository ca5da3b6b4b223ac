/*
 * Buys an equipment item and posts either the server result or an error model to
 * buyEquipmentResult. Observers read the purchase outcome from errCode and errMsg.
 */
package com.sellavo.libcenter.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.equipment.EquipmentApi;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.equipment.BuyEquipmentModel;

public class MountDetailsViewModel extends AndroidViewModel {
    public MutableLiveData<BuyEquipmentModel> buyEquipmentResult = new MutableLiveData<>();

    public MountDetailsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * All three arguments are strings and pass through without parsing, so swapping any two still
     * compiles and only the server sees the mistake.
     */
    public void buyEquipment(String propType, String propsId, String priceTag) {
        // buyProp takes priceTag first and propType last, the reverse of this method's parameters;
        // keep that order when editing either signature.
        EquipmentApi.getInstance().buyProp(null, priceTag, propsId, propType, new ResultCallback<BuyEquipmentModel>() {
            @Override
            public void onSuccess(String str, BuyEquipmentModel model) {
                buyEquipmentResult.setValue(model);
            }

            @Override
            public void onError(String str, String code, String msg) {
                // On the error path, errCode is the parsed code, or -1 when the code is null or
                // not numeric, and errMsg is the server message.
                BuyEquipmentModel errorModel = new BuyEquipmentModel();
                try {
                    errorModel.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    errorModel.errCode = -1;
                }
                errorModel.errMsg = msg;
                buyEquipmentResult.setValue(errorModel);
            }
        });
    }
}
