package app.screen.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class LongPressHelper {

    /**
     * Calls listener once the view has been held down for delayMs; lifting or cancelling the touch
     * before then calls nothing. The view's touches all go to this helper.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void bindLongPress(final Handler handler, final View view, final long delayMs,
                                     final View.OnLongClickListener listener) {
        final Runnable press = new Runnable() {
            @Override
            public void run() {
                listener.onLongClick(view);
            }
        };
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    handler.postDelayed(press, delayMs);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacks(press);
                }
                return true;
            }
        });
    }
}
