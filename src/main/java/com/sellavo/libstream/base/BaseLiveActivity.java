/*
 * Activity base that owns the StreamParams instance shared with view models, keeping the room id
 * in its label field and filling in the Application during onCreate.
 */
package com.sellavo.libstream.base;

import android.os.Bundle;

import app.stream.setting.StreamParams;

import com.sellavo.libuikit.Base.BaseStreamLiveActivity;

public class BaseLiveActivity extends BaseStreamLiveActivity {

    public StreamParams sharedState = new StreamParams();

    public void setRoomId(String roomId) {
        sharedState.label = roomId;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set after super.onCreate, so the shared state holds no Application before then.
        sharedState.application = getApplication();
    }

    public String getRoomId() {
        return sharedState.label;
    }

    public StreamParams getSharedState() {
        return sharedState;
    }
}
