/*
 * ScrollView that scrolls only while scrollingEnabled is true; it starts locked.
 */
package com.sellavo.libstream.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {

  // true if we can scroll (not locked) false if we cannot scroll (locked)
  public boolean scrollingEnabled = false;

  public LockableScrollView(Context context) {
    this(context, null);
  }

  public LockableScrollView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LockableScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // While locked, it never steals touches from its children.
    if (!this.scrollingEnabled) {
      return false;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      // While locked, an ACTION_DOWN returns false, so the ScrollView does not take the gesture
      // and receives no further events from it. Unlocked, it behaves as a plain ScrollView.
      return scrollingEnabled ? super.onTouchEvent(ev) : scrollingEnabled;
    } else {
      return super.onTouchEvent(ev);
    }
  }

  // getters

  public boolean isScrollingEnabled() {
    return this.scrollingEnabled;
  }

  public void setScrollingEnabled(boolean scrollingEnabled) {
    // Takes effect from the next ACTION_DOWN; a gesture the view already owns keeps reaching
    // super.onTouchEvent.
    this.scrollingEnabled = scrollingEnabled;
  }
}
