/*
 * Viewer-side online-user list built on BaseOnlineListView. initViewModel adds an observer on the
 * controller's onlineUsers that hands each list to updateOnlineList, and marks the view as not the
 * anchor's. The touch overrides keep ancestors from intercepting gestures, so the list can scroll
 * inside scrolling parents.
 */
package com.sellavo.libstream.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.live.util.ViewModelUtils;

import com.sellavo.libbiz.model.stream.LiveRoomOnlineInfo;
import com.sellavo.libstream.liveroom.viewmodel.LiveRoomControllerViewModel;

import java.util.ArrayList;

// LiveRoomOnlineListView 类，继承自 BaseOnlineListView
// 用于显示直播室在线用户列表
public class LiveRoomOnlineListView extends BaseOnlineListView {

  // 构造函数
  public LiveRoomOnlineListView(@NonNull Context context) {
    super(context);
  }

  // 构造函数
  public LiveRoomOnlineListView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  // 构造函数
  public LiveRoomOnlineListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  // 初始化 ViewModel
  @Override
  public void initViewModel(Context context) {
    // The base setup runs first, before this class replaces controllerViewModel and registers its
    // observer.
    super.initViewModel(context);
    FragmentActivity activity = (FragmentActivity) context;
    controllerViewModel = ViewModelUtils.getViewModel(activity, LiveRoomControllerViewModel.class);
    // 观察在线用户数据变化
    controllerViewModel.onlineUsers.observe(activity, new Observer<ArrayList<LiveRoomOnlineInfo>>() {
      @Override
      public void onChanged(@Nullable ArrayList<LiveRoomOnlineInfo> onlineInfos) {
        // 更新在线用户列表
        updateOnlineList(onlineInfos);
      }
    });

    // 设置是否为主播视角
    setIsAnchor(false);
  }

  // 确保父视图不拦截触摸事件，以便滚动视图能够正常响应触摸
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // 通知父视图不要拦截触摸事件
    getParent().requestDisallowInterceptTouchEvent(true);
    // The request is repeated on every event, including each move, because a parent clears its
    // disallow flag at the start of each new gesture.
    return super.dispatchTouchEvent(ev);
  }

  // 确保父视图不拦截触摸事件，以便滚动视图能够正常响应触摸
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // 通知父视图不要拦截触摸事件
    getParent().requestDisallowInterceptTouchEvent(true);
    return super.onInterceptTouchEvent(ev);
  }

  // 重写 onTouchEvent()，交由父类处理触摸事件
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Adds no behavior; touches are handled as in the base class.
    return super.onTouchEvent(ev);
  }
}
