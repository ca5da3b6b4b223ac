/*
 * Party room online-user list that fills itself from the onlineUsers data of
 * PartyRoomControllerViewModel and asks its parents not to intercept its touch events.
 */
package com.sellavo.libstream.party.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.live.util.ViewModelUtils;

import com.sellavo.libbiz.model.stream.LiveRoomOnlineInfo;
import com.sellavo.libstream.layout.BasePartyOnlineListView;
import com.sellavo.libstream.party.viewmodel.PartyRoomControllerViewModel;

import java.util.ArrayList;

public class PartyRoomOnlineListView extends BasePartyOnlineListView {

    public PartyRoomOnlineListView(@NonNull Context context) {
        super(context);
    }

    public PartyRoomOnlineListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PartyRoomOnlineListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The context must be a FragmentActivity, because it is cast directly. Each onlineUsers update
     * is handed to updateOnlineList, and the observer follows the activity's lifecycle. The list
     * is put in non-anchor mode once observing starts.
     */
    @Override
    public void initViewModel(Context context) {
        super.initViewModel(context);
        FragmentActivity activity = (FragmentActivity) context;
        controllerViewModel = ViewModelUtils.getViewModel(activity, PartyRoomControllerViewModel.class);
        controllerViewModel.onlineUsers.observe(activity, new Observer<ArrayList<LiveRoomOnlineInfo>>() {
            @Override
            public void onChanged(ArrayList<LiveRoomOnlineInfo> liveRoomOnlineInfos) {
                updateOnlineList(liveRoomOnlineInfos);
            }
        });
        setIsAnchor(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asking every ancestor not to intercept on each dispatched event keeps drags inside this
        // list instead of letting an enclosing scrolling parent take them over.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The same request is made on interception, so it is in place however the event reaches
        // this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
