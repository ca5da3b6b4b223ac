package app.live.ui.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text drawn in one colour without an underline; a tap goes to the ClickListener.
 */
public class ClickableColorSpan extends ClickableSpan {

    public interface ClickListener {
        void onClick(ClickableColorSpan span);
    }

    public int color;
    public ClickListener listener;

    public ClickableColorSpan(int color, ClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(this);
    }
}
