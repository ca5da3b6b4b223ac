package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.common.logging.FLog;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import okhttp3.OkHttpClient;

public final class PipelineConfigFactory {
    public volatile static PipelineConfigFactory instance;

    /**
     * This is a lazily created singleton; the volatile field makes the double-checked lock publish
     * it fully.
     */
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
        final MemoryTrimmableRegistry memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
        // On the three matched trim types, only the memory caches are cleared; disk caches stay.
        // Types are matched by comparing their suggested trim ratios.
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
                    Fresco.getImagePipeline().clearMemoryCaches();
                }
            }
        });
        // Level 6 equals android.util.Log.ERROR, so Fresco logs only errors and above.
        FLog.setMinimumLoggingLevel(6);
        // RGB_565 uses 2 bytes per pixel and has no alpha: a 1000×1000 image takes about 2 MB
        // instead of 4 MB with ARGB_8888. With downsampling enabled, resize options reduce the
        // decode size. Each call builds a new OkHttpClient.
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
