/*
 * Fetches a red packet's details, or grabs a red packet, by its id, and sets each result on a
 * MutableLiveData field. Success sets the reply model. Failure sets a fresh model of the same
 * type, holding the error message and the parsed error code, or -1 if it is not a number. Because
 * setValue is used rather than postValue, the callbacks must run on the main thread, which
 * LiveData checks.
 */
package com.sellavo.libstream.dialog.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.solteren.SolterenRedPacketApi;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.solteren.SolterenRedPacketDetailModel;
import com.sellavo.libbiz.model.solteren.SolterenRedPacketGetModel;

public class SolterenReceivedViewModel extends AndroidViewModel {

    /**
     * Set by loadRedPacketGet with the grab outcome.
     */
    public MutableLiveData<SolterenRedPacketGetModel> redPacketGetResult = new MutableLiveData<>();
    public MutableLiveData<SolterenRedPacketDetailModel> redPacketDetailResult = new MutableLiveData<>();

    public SolterenReceivedViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Looks up one packet by packetId and sets redPacketDetailResult; it does not grab the packet.
     */
    public void loadRedPacketDetail(String packetId) {
        SolterenRedPacketApi.getInstance().getRedPacketDetail(null, packetId, new ResultCallback<SolterenRedPacketDetailModel>() {
            @Override
            public void onSuccess(String reqId, SolterenRedPacketDetailModel data) {
                redPacketDetailResult.setValue(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                SolterenRedPacketDetailModel result = new SolterenRedPacketDetailModel();
                try {
                    // For example, "20" yields 20, and "busy" yields -1.
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                redPacketDetailResult.setValue(result);
            }
        });
    }

    /**
     * Calls grabRedPacket for packetId. A later call replaces the value observers last saw, since
     * setValue overwrites it.
     */
    public void loadRedPacketGet(String packetId) {
        SolterenRedPacketApi.getInstance().grabRedPacket(null, packetId, new ResultCallback<SolterenRedPacketGetModel>() {
            @Override
            public void onSuccess(String reqId, SolterenRedPacketGetModel data) {
                redPacketGetResult.setValue(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                SolterenRedPacketGetModel result = new SolterenRedPacketGetModel();
                try {
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                redPacketGetResult.setValue(result);
            }
        });
    }
}
