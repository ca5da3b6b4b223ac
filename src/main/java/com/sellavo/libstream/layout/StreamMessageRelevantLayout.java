/*
 * Streaming-side variant of BaseMessageRelevantLayout. onLayoutReady fills the inherited
 * controllerViewModel with the hosting activity's StreamControllerViewModel instead of the viewer
 * room's.
 */
package com.sellavo.libstream.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.live.util.ViewModelUtils;

import com.sellavo.libstream.stream.viewmodel.StreamControllerViewModel;

public class StreamMessageRelevantLayout extends BaseMessageRelevantLayout {

  public StreamMessageRelevantLayout(@NonNull Context context) {
    super(context);
  }

  public StreamMessageRelevantLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public StreamMessageRelevantLayout(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onLayoutReady(@NonNull Context context) {
    // Requires a FragmentActivity context; any other context makes this cast throw.
    controllerViewModel = ViewModelUtils.getViewModel((FragmentActivity) context, StreamControllerViewModel.class);
  }

}
