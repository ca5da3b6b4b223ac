package app.live.ui.widget.banner.transformer.custom;

import android.view.View;

/**
 * Extra page transform run by CardPageTransformer on the current and outgoing pages.
 */
public interface CustomTransformer {
    void transform(View page, float position);
}
