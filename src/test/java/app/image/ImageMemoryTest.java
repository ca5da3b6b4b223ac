/*
 * Caches a tiny decoded bitmap in the image pipeline's bitmap memory cache under a fixed key,
 * confirms it is there, then sends the application the strongest memory trim and expects the entry
 * gone.
 */
package app.image;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageMemoryTest {

    /** Low memory that the system reports clears the decoded images the image pipeline keeps in memory. */
    @Test
    public void lowMemoryClearsTheMemoryCache() {
        // Fresco must already be initialised, or getImagePipeline fails.
        MemoryCache<CacheKey, CloseableImage> cache = Fresco.getImagePipeline().getBitmapMemoryCache();
        CacheKey key = new SimpleCacheKey("http://res.sample.example/img/ad.png");
        // cache returns a reference of its own; closing it at once leaves the entry held only by
        // the cache, so a trim may evict it.
        CloseableReference.closeSafely(cache.cache(key, CloseableReference.of(new CloseableStaticBitmap(
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), SimpleBitmapReleaser.getInstance(), ImmutableQualityInfo.FULL_QUALITY, 0))));
        assertTrue(cache.contains(key));
        // Passes only if the application routes onTrimMemory to the pipeline's cache.
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertFalse(cache.contains(key));
    }
}
