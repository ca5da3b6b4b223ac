/*
 * Asks StreamApi to create a chat room and publishes every outcome, success or failure, to
 * chatRoomData as a CreateChatRoomModel. Observers tell the two apart by errCode and errMsg.
 */
package com.sellavo.libstream.stream.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.live.stream.StreamApi;
import app.net.ResultCallback;
import app.stream.setting.StreamParams;

import com.sellavo.libbiz.model.stream.CreateChatRoomModel;
import com.sellavo.libstream.base.BaseViewModel;

public class StreamChatRoomViewModel extends BaseViewModel {

    public MutableLiveData<CreateChatRoomModel> chatRoomData = new MutableLiveData<>();

    public StreamChatRoomViewModel(@NonNull StreamParams streamParams) {
        super(streamParams);
    }

    /**
     * Each call starts a new request, and each response replaces the previous value.
     */
    public void createChatRoom() {
        StreamApi.getInstance().createChatRoom(null, new ResultCallback<CreateChatRoomModel>() {
            @Override
            public void onSuccess(String requestTag, CreateChatRoomModel data) {
                // A successful response reaches chatRoomData as is. On error, observers receive
                // an error model.
                chatRoomData.setValue(data);
            }

            @Override
            public void onError(String requestTag, String code, String message) {
                CreateChatRoomModel model = new CreateChatRoomModel();
                // A code that is not a whole number, or null, makes parseInt throw, so errCode
                // falls back to -1; for example "500" gives 500 and "timeout" gives -1.
                try {
                    model.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    model.errCode = -1;
                }
                model.errMsg = message;
                chatRoomData.setValue(model);
            }
        });
    }
}
