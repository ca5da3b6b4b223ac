/*
 * Runs on the loader's executor. It duplicates the decoded bitmap with the same config and
 * mutability, then sends the copy through ImageLoader.notifyCallback to the main thread. The copy
 * is also the value of the returned future.
 */
package app.image;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

/**
 * copies the bitmap on the loader's executor and posts the copy to the callback.
 */
public class CopyCallable implements Callable<Bitmap> {
    public final Bitmap source;
    public final BitmapSubscriber subscriber;

    public CopyCallable(BitmapSubscriber subscriber, Bitmap source) {
        this.subscriber = subscriber;
        this.source = source;
    }

    @Override
    public Bitmap call() throws Exception {
        Bitmap copy = source.copy(source.getConfig(), source.isMutable());
        if (copy != null && !copy.isRecycled()) {
            ImageLoader.notifyCallback(subscriber.loader, copy, subscriber.uri, subscriber.callback);
        }
        return copy;
    }
}
