/*
 * Sends a family solteren through FamilyChatRepository and publishes the outcome in sendResult,
 * which SolterenSendActivity observes. Both success and error end as a FamilySolterenSendModel, so
 * the observer tells them apart by errCode alone.
 */
package com.sellavo.libfamily.solteren.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.net.ResultCallback;
import app.family.chat.FamilyChatRepository;

import com.sellavo.libbiz.model.family.FamilySolterenSendModel;

public class SolterenSendViewModel extends AndroidViewModel {

    /**
     * Holds the latest send outcome, set from either repository callback.
     */
    public MutableLiveData<FamilySolterenSendModel> sendResult = new MutableLiveData<>();
    public SolterenSendViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * SolterenSendActivity passes the entered solteren count as gift.
     */
    public void sendSolteren(String coin,String gift,String receiverId,String mess){

        // The first argument is passed as null; coin, count, receiver id and remark are forwarded
        // as given.
        FamilyChatRepository.getInstance().sendSolteren(null, coin, gift, receiverId, mess, new ResultCallback<FamilySolterenSendModel>() {
            @Override
            public void onSuccess(String tag, FamilySolterenSendModel response) {
                sendResult.setValue(response);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                // An error becomes a model carrying the error text. A code that is not numeric,
                // such as text with letters, becomes -1, so the observer still sees a failure.
                FamilySolterenSendModel familyChatRoomMessage = new FamilySolterenSendModel();
                try {
                    familyChatRoomMessage.errCode = Integer.parseInt(errCode);
                }catch (Exception e){
                    familyChatRoomMessage.errCode = -1;
                }
                familyChatRoomMessage.errMsg = errMsg;
                sendResult.setValue(familyChatRoomMessage);
            }
        });
    }
}
