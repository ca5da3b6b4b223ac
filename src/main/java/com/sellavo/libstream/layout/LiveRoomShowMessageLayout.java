/*
 * Message list container whose bottom margin follows the chat editor state. It inflates its layout
 * and fetches IMViewModel at construction. It reads its LinearLayout params and registers the
 * editorOpenData observer only while attached, and removes that observer on detach. Each change
 * sets the margin to dp_10 while the editor is open and to dp_55 otherwise, then reapplies the
 * params.
 */
package com.sellavo.libstream.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.live.util.ViewModelUtils;

import com.sellavo.libstream.R;
import com.sellavo.libstream.base.IMViewModel;

// LiveRoomShowMessageLayout 类，继承自 RelativeLayout
// 用于显示直播间消息列表的自定义布局
public class LiveRoomShowMessageLayout extends RelativeLayout {


  // 本布局的布局参数
  public LinearLayout.LayoutParams layoutParams;

  // 消息视图模型，用于观察聊天状态变化
  public IMViewModel imViewModel;

  // 当前附加期间注册的聊天状态观察者
  private Observer<Boolean> editorOpenObserver;

  // 构造函数
  public LiveRoomShowMessageLayout(Context context) {
    this(context, null);
  }

  // 构造函数，带属性集合
  public LiveRoomShowMessageLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  // 构造函数，带属性集合和默认风格属性
  public LiveRoomShowMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  // 初始化视图布局
  private void initViews(Context context) {
    // 加载布局XML文件
    inflate(context, R.layout.pl_libstream_layout_show_message, this);

    // 获取IMViewModel实例，用于观察聊天状态变化
    FragmentActivity fragmentActivity = (FragmentActivity) context;
    imViewModel = ViewModelUtils.getViewModel(fragmentActivity, IMViewModel.class);

    // 获取布局参数
    layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
  }

  // 当视图被附加到窗口时的回调方法
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    // 获取当前布局参数
    layoutParams = (LinearLayout.LayoutParams) getLayoutParams();

    // 观察聊天状态变化，以便动态调整消息列表的位置
    editorOpenObserver = new Observer<Boolean>() {
      // getDimension returns pixels for the current density, and the int cast drops the fraction,
      // e.g. 27.5 px becomes 27.
      @Override
      public void onChanged(Boolean aBoolean) {
        if (layoutParams == null) {
          return;
        }

        // Matches the bottom bars, which hide while editorOpenData is true: the list then uses the
        // smaller dp_10 margin instead of dp_55.
        if (aBoolean) {
          // 状态为 true 时减小底部边距
          layoutParams.bottomMargin = (int)getContext().getResources().getDimension(R.dimen.dp_10);
        } else {
          // 状态为 false 时增大底部边距
          layoutParams.bottomMargin = (int) getContext().getResources().getDimension(R.dimen.dp_55);
        }

        // 更新布局参数
        setLayoutParams(layoutParams);
      }
    };
    // A fresh observer is created per attach and removed on detach, so repeated attach cycles
    // never leave two registered. If the activity is already started, LiveData delivers the
    // current value at once and sets the margin.
    imViewModel.editorOpenData.observe((LifecycleOwner) getContext(), editorOpenObserver);
  }

  // 当视图从窗口分离时移除观察者
  @Override
  protected void onDetachedFromWindow() {
    if (editorOpenObserver != null) {
      // Removal is by reference, which is why the observer is kept in a field.
      imViewModel.editorOpenData.removeObserver(editorOpenObserver);
      editorOpenObserver = null;
    }
    super.onDetachedFromWindow();
  }
}
