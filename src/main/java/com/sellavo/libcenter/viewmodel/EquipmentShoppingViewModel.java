/*
 * Fetches the balance model through BalanceApi.fetchBalance each time loadBalance is called and
 * posts it to liveRoomBalance with setValue, which needs the main thread.
 */
package com.sellavo.libcenter.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.live.balance.BalanceApi;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.balance.LiveRoomBalanceModel;

public class EquipmentShoppingViewModel extends AndroidViewModel {

    public MutableLiveData<LiveRoomBalanceModel> liveRoomBalance = new MutableLiveData<>();

    public EquipmentShoppingViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadBalance() {
        BalanceApi.getInstance().fetchBalance(
                null,
                new ResultCallback<LiveRoomBalanceModel>() {
                    @Override
                    public void onSuccess(String tag, LiveRoomBalanceModel model) {
                        liveRoomBalance.setValue(model);
                    }

                    // Failures are dropped: liveRoomBalance keeps its previous value, or stays
                    // unset, and observers are not notified, so a failed fetch looks like one
                    // still pending.
                    @Override
                    public void onError(String tag, String errCode, String errMsg) {

                    }
                }
        );
    }


}
