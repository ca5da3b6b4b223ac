/*
 * Adapts a Fresco decoded-image data source to an ImageLoadCallback. Cancellation and failure go
 * straight to onLoadFailure, while a live bitmap is handed to the loader's executor as a
 * CopyCallable, whose copy later reaches the main thread as a success. A null callback turns each
 * of these events into a no-op.
 */
package app.image;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

// subscribes to decoded bitmap data and forwards the result to the callback.
public class BitmapSubscriber extends BaseBitmapDataSubscriber {
    /**
     * CopyCallable reads uri, callback and loader back from this subscriber once the copy is made,
     * so they stay fixed for the subscriber's life.
     */
    public final Uri uri;
    public final ImageLoadCallback callback;
    public final ImageLoader loader;

    public BitmapSubscriber(ImageLoader loader, ImageLoadCallback callback, Uri uri) {
        this.loader = loader;
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
        super.onCancellation(dataSource);
        if (callback == null) {
            return;
        }
        // Cancellation is reported as a failure with its own message, so callers handle both
        // outcomes through one method.
        callback.onLoadFailure(uri, new Throwable("onCancellation"));
    }


    @Override
    public void onFailureImpl(DataSource dataSource) {
        if (callback == null) {
            return;
        }
        // With no data source, a fresh throwable is created so the callback still receives an
        // exception object.
        Throwable throwable = dataSource != null ? dataSource.getFailureCause() : new Throwable("onFailure");
        callback.onLoadFailure(uri, throwable);
    }

    @Override
    public void onNewResultImpl(@Nullable Bitmap bitmap) {

        if (callback == null) {
            return;
        }

        // Only a non-recycled bitmap is copied, and the copy runs on the loader's single-thread
        // executor rather than on this callback's thread.
        if (bitmap != null && !bitmap.isRecycled()) {
            // copy bitmap in new thread and then callback
            ImageLoader.submitOn(loader, new CopyCallable(this, bitmap));
        }
    }

}
