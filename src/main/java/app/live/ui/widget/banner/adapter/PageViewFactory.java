package app.live.ui.widget.banner.adapter;

import android.content.Context;
import android.view.View;

/**
 * Creates a banner page's view and binds the item at position to it.
 */
public interface PageViewFactory<T> {
    View createView(Context context);

    void bindView(Context context, int position, T data);
}
