/*
 * Gives a party room's control panel four one-shot LiveEvent channels on top of the stream
 * settings held by the base controller: a finish signal, a loading flag, a joined flag and a list
 * of online users.
 */
package com.sellavo.libstream.party.viewmodel;

import androidx.annotation.NonNull;

import app.common.livedata.event.LiveEvent;
import app.stream.setting.StreamParams;

import com.sellavo.libbiz.model.stream.LiveRoomOnlineInfo;
import com.sellavo.libstream.base.BaseControllerViewModel;

import java.util.List;

/**
 * 直播间控制面板
 */
public class PartyRoomControllerViewModel extends BaseControllerViewModel {

    public LiveEvent<Void> finishEvent = new LiveEvent<>();
    public LiveEvent<Boolean> loadingEvent = new LiveEvent<>();
    public LiveEvent<Boolean> joinedEvent = new LiveEvent<>();
    public LiveEvent<List<LiveRoomOnlineInfo>> onlineUsers2 = new LiveEvent<>();

    /**
     * The StreamParams are passed straight to the base controller.
     */
    public PartyRoomControllerViewModel(@NonNull StreamParams streamParams) {
        super(streamParams);
    }
}
