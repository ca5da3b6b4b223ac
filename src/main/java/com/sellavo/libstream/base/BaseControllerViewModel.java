/*
 * Declares the LiveEvent fields a room controller publishes on: text messages, room info as a
 * StreamMessage, the list of online users, the joined room's live data and an admin flag. User and
 * room details come from the StreamParams passed to BaseViewModel.
 */
package com.sellavo.libstream.base;

import androidx.annotation.NonNull;

import app.common.livedata.event.LiveEvent;
import app.stream.setting.StreamParams;
import app.stream.setting.message.StreamMessage;

import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.stream.LiveRoomOnlineInfo;

import java.util.ArrayList;

public class BaseControllerViewModel extends BaseViewModel {
    public LiveEvent<String> message = new LiveEvent();
    public LiveEvent<StreamMessage> roomInfo = new LiveEvent();
    public LiveEvent<ArrayList<LiveRoomOnlineInfo>> onlineUsers = new LiveEvent();
    public LiveEvent<JoinLiveRoomModel.DataBean.LiveBean> liveBean = new  LiveEvent();
    public LiveEvent<Boolean> adminState = new LiveEvent();

    public BaseControllerViewModel(@NonNull StreamParams store) {
        super(store);
    }

}
