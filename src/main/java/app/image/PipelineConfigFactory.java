/*
 * Builds the Fresco pipeline configuration with OkHttp networking. It sets up a memory-trim
 * registry that turns the application's ComponentCallbacks2 events into MemoryTrimType calls, plus
 * one trimmable that clears the pipeline's memory caches. The builder settings add downsampling,
 * RGB_565 bitmaps, and Java buffer memory with native code disabled. getInstance returns one
 * lazily created factory, guarded by the same double-checked locking as ImageLoader.
 */
package app.image;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.facebook.common.logging.FLog;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import okhttp3.OkHttpClient;

public final class PipelineConfigFactory {
    public volatile static PipelineConfigFactory instance;

    public static PipelineConfigFactory getInstance() {
        if (instance == null) {
            synchronized (PipelineConfigFactory.class) {
                if (instance == null) {
                    instance = new PipelineConfigFactory();
                }
            }
        }
        return instance;
    }

    public ImagePipelineConfig createConfig(Context context) {
        // Callbacks are registered on the application context, so they are tied to the application
        // rather than to any activity passed in.
        final Context appContext = context.getApplicationContext();
        // Each registered trimmable hears the system's memory callbacks.
        final MemoryTrimmableRegistry memoryTrimmableRegistry = new MemoryTrimmableRegistry() {
            @Override
            public void registerMemoryTrimmable(final MemoryTrimmable trimmable) {
                // Each registration adds its own component callback, so every trimmable registered
                // through this registry hears the system's trim and low-memory events
                // independently.
                appContext.registerComponentCallbacks(new ComponentCallbacks2() {
                    @Override
                    public void onTrimMemory(int level) {
                        // Branch order matters. Levels at or above background are checked first,
                        // the UI-hidden level is matched exactly, and running-low or higher
                        // catches the remaining foreground levels, so running-critical maps to
                        // OnSystemLowMemoryWhileAppInForeground. Running-moderate, the lowest
                        // level, matches no branch and trims nothing.
                        if (level >= TRIM_MEMORY_BACKGROUND) {
                            trimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
                        } else if (level == TRIM_MEMORY_UI_HIDDEN) {
                            trimmable.trim(MemoryTrimType.OnAppBackgrounded);
                        } else if (level >= TRIM_MEMORY_RUNNING_LOW) {
                            trimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
                        }
                    }

                    @Override
                    public void onLowMemory() {
                        // onLowMemory is treated like a foreground low-memory trim, which the
                        // trimmable below answers by clearing memory caches.
                        trimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
                    }

                    @Override
                    public void onConfigurationChanged(Configuration newConfig) {
                    }
                });
            }

            @Override
            public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
            }
        };
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                // Trim types are compared by their suggested ratio rather than by identity, so any
                // other type, such as OnAppBackgrounded, clears the caches only when its ratio
                // equals one of these three.
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
                    // Only the memory caches are cleared, so the disk caches survive and the next
                    // request can refill memory from them.
                    Fresco.getImagePipeline().clearMemoryCaches();
                }
            }
        });
        FLog.setMinimumLoggingLevel(6);
        return OkHttpImagePipelineConfigFactory
                .newBuilder(context, new OkHttpClient.Builder().build())
                .setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                // Fresco's no-native set-up (Java memory chunks), which also runs on a JVM host.
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build();
    }
}
