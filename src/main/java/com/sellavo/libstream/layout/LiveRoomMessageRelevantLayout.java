/*
 * Viewer-room variant of BaseMessageRelevantLayout whose only job is to supply the controller view
 * model. onLayoutReady fills the inherited controllerViewModel with the hosting activity's
 * LiveRoomControllerViewModel.
 */
package com.sellavo.libstream.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.live.util.ViewModelUtils;

import com.sellavo.libstream.liveroom.viewmodel.LiveRoomControllerViewModel;

// LiveRoomMessageRelevantLayout 类，继承自 BaseMessageRelevantLayout
// 用于处理直播室消息相关的布局
public class LiveRoomMessageRelevantLayout extends BaseMessageRelevantLayout {

  // 构造函数，调用父类构造函数
  public LiveRoomMessageRelevantLayout(@NonNull Context context) {
    super(context);
  }

  // 构造函数，调用父类构造函数
  public LiveRoomMessageRelevantLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  // 构造函数，调用父类构造函数
  public LiveRoomMessageRelevantLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  // 获取 ViewModel
  @Override
  public void onLayoutReady(@NonNull Context context) {
    // The context must be a FragmentActivity or the cast throws; StreamMessageRelevantLayout does
    // the same with StreamControllerViewModel.
    controllerViewModel = ViewModelUtils.getViewModel((FragmentActivity) context, LiveRoomControllerViewModel.class);
  }
}
