/*
 * Wraps Fresco to show images in a SimpleDraweeView and to deliver decoded bitmaps to callbacks.
 * View loaders build a Uri (network, file, asset or resource), an ImageRequest with optional
 * ResizeOptions, and a controller that reuses the view's old one before it is set. Callback
 * loaders all go through fetchBitmap, which subscribes a BitmapSubscriber; that subscriber queues
 * a CopyCallable on this instance's single-thread executor, and the copy returns to the main
 * looper through postToMainThread. Sizes arrive as pixels, as dimension resources or as dp, and
 * many entry points return silently on empty paths or zero sizes.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 基于 Fresco 的图片加载工具：
 *  1、支持加载网络、本地文件、asset 及资源图片
 *  2、支持图片大小调整（即压缩）
 *  3、支持模糊处理
 *  4、支持以 Bitmap 回调，Bitmap 在子线程中复制后回调到主线程
 */
public final class ImageLoader {

    // instance of the loader
    public volatile static ImageLoader instance;

    // executor used to copy decoded bitmaps off the main thread
    public ExecutorService executor;

    /**
     * Each loader owns one single-thread executor, so bitmap copies for that loader run one at a
     * time in submission order; getInstance shares one such loader.
     */
    public ImageLoader() {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Static bridge that lets CopyCallable reach the private postToMainThread; the result is
     * delivered on the main thread, not on the caller's thread.
     */
    public static void notifyCallback(ImageLoader loader, Object result, Uri uri, ImageLoadCallback callback) {
        loader.postToMainThread(result, uri, callback);
    }

    /**
     * Static bridge to the private submit, used by BitmapSubscriber to queue a copy on this
     * loader's executor.
     */
    public static Future submitOn(ImageLoader loader, Callable task) {
        return loader.submit(task);
    }

    // get instance of image loader
    public static ImageLoader getInstance() {
        // Double-checked locking: because the field is volatile, an instance created inside the
        // lock is visible to threads that take the unlocked fast path.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * load an image with placeholder and failure images.
     *
     * @param simpleDraweeView valid SimpleDraweeView, use to display image
     * @param imageUrl         image url
     * @param placeHolderId    place holder image
     * @param failureImageId   failure image
     * @param targetViewWidth  target width, dp is not support.
     * @param targetViewHeight target height. dp is not support. if <= 0, will use the measured size.
     */
    public void loadImage(@NonNull SimpleDraweeView simpleDraweeView, String imageUrl, @DrawableRes int placeHolderId,
                          @DrawableRes int failureImageId, int targetViewWidth, int targetViewHeight) {
        // Delegates to loadImageRounded with null rounding, so any rounding already set on the
        // view's hierarchy is kept.
        loadImageRounded(simpleDraweeView, imageUrl, placeHolderId, failureImageId, targetViewWidth, targetViewHeight, null);
    }

    public void loadFileOrMeasured(SimpleDraweeView simpleDraweeView, int targetViewWidth,
                                   int targetViewHeight, String filePath) {

        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // A zero size falls back to the view's measured size, e.g. width 0 on a view measured at
        // 300 gives 300. Before layout the measured size is also 0, and loadFileSized then skips
        // resizing.
        float targetWidth = targetViewWidth == 0 ? simpleDraweeView.getMeasuredWidth() : targetViewWidth;
        float targetHeight = targetViewHeight == 0 ? simpleDraweeView.getMeasuredHeight() : targetViewHeight;
        loadFileSized(simpleDraweeView, targetWidth, targetHeight, filePath);
    }


    /**
     * load an image resource which support gif、jpeg，support modify image size.
     *
     * @param imageUrl         the image url
     * @param targetViewWidth  target width, dp is not support. if no exists or is invalid will use the SimpleDraweeView's measured size.
     * @param targetViewHeight target height. dp is not support. if no exists or is invalid will use the SimpleDraweeView's measured size.
     * @param placeHolderId    image place hold id
     * @param failureImageId   image failure id
     * @param radius           rounding params, may be null
     */
    public void loadImageRounded(@NonNull SimpleDraweeView simpleDraweeView, String imageUrl, @DrawableRes int placeHolderId,
                                 @DrawableRes int failureImageId, int targetViewWidth, int targetViewHeight,
                                 RoundingParams radius) {

        // An empty url is replaced by a fixed http address, so Uri.parse always gets a non-empty
        // string and the hierarchy and request below are still built.
        Uri imageUri = Uri.parse(TextUtils.isEmpty(imageUrl) ? "http://www." : imageUrl);
        GenericDraweeHierarchy simpleDraweeHierarchy = simpleDraweeView.getHierarchy();
        // When the view has no hierarchy, a default one is built from its resources, so the
        // placeholder, failure and rounding calls below always have a target.
        if (simpleDraweeHierarchy == null) {
            simpleDraweeHierarchy = GenericDraweeHierarchyBuilder.newInstance(simpleDraweeView.getResources()).build();
        }

        // An id of 0 means none, so the hierarchy keeps whatever placeholder or failure image it
        // already had; both images are center-cropped.
        if (placeHolderId != 0) {
            simpleDraweeHierarchy.setPlaceholderImage(placeHolderId, ScalingUtils.ScaleType.CENTER_CROP);
        }
        if (failureImageId != 0) {
            simpleDraweeHierarchy.setFailureImage(failureImageId, ScalingUtils.ScaleType.CENTER_CROP);
        }

        if (radius != null) {
            simpleDraweeHierarchy.setRoundingParams(radius);
        }

        simpleDraweeView.setHierarchy(simpleDraweeHierarchy);

        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder
                .newBuilderWithSource(imageUri)
                .setProgressiveRenderingEnabled(false);

        // Resizing uses the requested size only when both values are positive; otherwise it uses
        // the view's measured size, and if that is not known yet (0 before layout) the image loads
        // at its full decoded size. Example: 0 × 200 ignores the 200 and uses the measured size.
        if (targetViewWidth > 0 && targetViewHeight > 0) {
            ResizeOptions resizeOptions = new ResizeOptions(targetViewWidth, targetViewHeight);
            imageRequestBuilder.setResizeOptions(resizeOptions);
        } else {
            int safeWidth = simpleDraweeView.getMeasuredWidth();
            int safeHeight = simpleDraweeView.getMeasuredHeight();

            if (safeWidth > 0 && safeHeight > 0) {
                ResizeOptions resizeOptions = new ResizeOptions(safeWidth, safeHeight);
                imageRequestBuilder.setResizeOptions(resizeOptions);
            }

        }

        ImageRequest imageRequest = imageRequestBuilder.build();
        // Passing the old controller lets Fresco reuse it for this view. Tap-to-retry is off here
        // and in loadWithListener, but on in the file, asset, resource and loadUriSized loaders.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(simpleDraweeView.getController())
                .setTapToRetryEnabled(false)
                .setAutoPlayAnimations(true) //Gif auto play
                .build();
        simpleDraweeView.setController(controller);
    }

    /**
     * load an image, using the same drawable as placeholder and failure image.
     *
     * @param placeHolderId placeholder and failure image
     * @param targetW       width dimension resource
     * @param targetH       height dimension resource
     * @param imageUrl      the image url
     */
    public void loadImageDimen(SimpleDraweeView simpleDraweeView, @DrawableRes int placeHolderId, @DimenRes int targetW,
                               @DimenRes int targetH, String imageUrl) {
        // The ids are dimension resources, not pixels. A zero id cannot be looked up, so the
        // method returns first; the same drawable then serves as both placeholder and failure
        // image.
        if (targetW == 0 || targetH == 0) {
            return;
        }

        // getDimensionPixelSize converts the dimension to whole pixels for the current density,
        // e.g. 48dp at density 2.0 gives 96.
        int width = simpleDraweeView.getContext().getApplicationContext().getResources().getDimensionPixelSize(targetW);
        int height = simpleDraweeView.getContext().getApplicationContext().getResources().getDimensionPixelSize(targetH);
        loadImage(simpleDraweeView, imageUrl, placeHolderId, placeHolderId, width, height);
    }

    /**
     * load an asset image, resized to the given dimension resources.
     *
     * @param targetW width dimension resource
     * @param targetH height dimension resource
     * @param imgPath the asset path
     */
    public void loadAssetDimenPair(SimpleDraweeView simpleDraweeView, @DimenRes int targetW,
                                  @DimenRes int targetH, String imgPath) {
        // The path is treated as an asset path, because loadAssetFloatPair builds an asset uri.
        if (targetW == 0 || targetH == 0 || TextUtils.isEmpty(imgPath)) {
            return;
        }

        // The pixel sizes are widened to float only to match loadAssetFloatPair, which casts them
        // back to int.
        float width = simpleDraweeView.getContext().getApplicationContext().getResources().getDimensionPixelSize(targetW);
        float height = simpleDraweeView.getContext().getApplicationContext().getResources().getDimensionPixelSize(targetH);
        loadAssetFloatPair(simpleDraweeView, width, height, imgPath);
    }

    private void loadFileSized(SimpleDraweeView simpleDraweeView, float targetW,
                               float targetH, String imgPath) {

        if (TextUtils.isEmpty(imgPath)) {
            return;
        }

        // The raw path becomes the path of a file-scheme uri; the empty check above guarantees it
        // is non-null.
        Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_FILE_SCHEME)
                .path(String.valueOf(imgPath))
                .build();
        ImageRequestBuilder requestBuilder = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(false);
        // Truncation happens before the check, so 0.9 becomes 0 and disables resizing, while 120.7
        // resizes to 120.
        if ((int) targetW > 0 && (int) targetH > 0) {
            requestBuilder.setResizeOptions(new ResizeOptions((int) targetW, (int) targetH));
        }
        ImageRequest request = requestBuilder.build();
        DraweeController controller = Fresco
                .newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController())
                .setTapToRetryEnabled(true)
                .setAutoPlayAnimations(true) //Gif auto play
                .build();
        simpleDraweeView.setController(controller);
    }

    /**
     * load a drawable resource, resized to the given size in pixels.
     *
     * @param width  target width in px
     * @param height target height in px
     * @param resInt drawable resource id
     */
    public void loadResource(SimpleDraweeView simpleDraweeView, int width, int height, @DrawableRes int resInt) {
        // A zero in any argument means there is nothing to load. The resource id becomes the path
        // of a resource-scheme uri, which Fresco resolves against the app's resources.
        if (width == 0 || height == 0 || resInt == 0) {
            return;
        }

        Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(String.valueOf(resInt))
                .build();
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(false)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController controller = Fresco
                .newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController())
                .setTapToRetryEnabled(true)
                .setAutoPlayAnimations(true) //Gif auto play
                .build();
        simpleDraweeView.setController(controller);
    }

    public void loadResourceDimen(SimpleDraweeView simpleDraweeView, @DimenRes int targetW,
                                  @DimenRes int targetH, @DrawableRes int resInt) {

        // Dimension resource ids are resolved to pixels before delegating to loadResource, which
        // repeats the zero checks on the resulting sizes.
        if (targetW == 0 || targetH == 0 || resInt == 0) {
            return;
        }

        int width = simpleDraweeView.getContext().getApplicationContext().getResources().getDimensionPixelSize(targetW);
        int height = simpleDraweeView.getContext().getApplicationContext().getResources().getDimensionPixelSize(targetH);
        loadResource(simpleDraweeView, width, height, resInt);
    }


    public void loadResourceSized(SimpleDraweeView simpleDraweeView, float targetW,
                                  float targetH, @DrawableRes int resInt) {

        // Sizes here are in dp, and dpToPx converts each one before loadResource, e.g. 24dp at
        // density 3.0 gives 72px.
        if (targetW == 0 || targetH == 0 || resInt == 0) {
            return;
        }

        int width = dpToPx(simpleDraweeView.getContext().getApplicationContext(), targetW);
        int height = dpToPx(simpleDraweeView.getContext().getApplicationContext(), targetH);
        loadResource(simpleDraweeView, width, height, resInt);
    }

    public void loadResourceId(SimpleDraweeView simpleDraweeView, @DrawableRes int resInt) {

        // Loads the drawable at its decoded size, with no resize and no check on the id, unlike
        // loadResource.
        Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(String.valueOf(resInt))
                .build();
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(false)
                .build();
        DraweeController controller = Fresco
                .newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController())
                .setTapToRetryEnabled(true)
                .setAutoPlayAnimations(true) //Gif auto play
                .build();
        simpleDraweeView.setController(controller);
    }


    public void loadFileSizedPx(SimpleDraweeView simpleDraweeView, int targetW,
                                int targetH, String imgPath) {

        // The path reaches Uri.parse in loadWithListener, so it needs its scheme already;
        // loadFileSized, by contrast, adds the file scheme itself.
        loadWithListener(simpleDraweeView, targetW, targetH, imgPath, null);
    }

    public void loadFileDimenResPx(SimpleDraweeView simpleDraweeView, @DimenRes int targetW,
                                   @DimenRes int targetH, String imgPath) {
        // Zero dimension ids return early. The resolved pixel sizes then go to loadWithListener,
        // which falls back to the measured size if they are not positive.
        if (targetW == 0 || targetH == 0) {
            return;
        }
        int width = simpleDraweeView.getContext().getApplicationContext().getResources().getDimensionPixelSize(targetW);
        int height = simpleDraweeView.getContext().getApplicationContext().getResources().getDimensionPixelSize(targetH);

        loadFileSizedPx(simpleDraweeView, width, height, imgPath);
    }

    public void loadFileDimenRes(SimpleDraweeView simpleDraweeView, @DimenRes int targetW,
                                 @DimenRes int targetH, String imgPath) {
        if (targetW == 0 || targetH == 0 || TextUtils.isEmpty(imgPath)) {
            return;
        }
        // Unlike loadFileDimenResPx, this routes through loadFileSized, which adds the file scheme
        // to a plain path and enables tap-to-retry.
        float width = simpleDraweeView.getContext().getApplicationContext().getResources().getDimensionPixelSize(targetW);
        float height = simpleDraweeView.getContext().getApplicationContext().getResources().getDimensionPixelSize(targetH);

        loadFileSized(simpleDraweeView, width, height, imgPath);
    }

    public void loadAssetFloatPair(SimpleDraweeView simpleDraweeView, float targetW,
                                  float targetH, String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        // The path becomes an asset-scheme uri; both sizes are truncated to int and always set as
        // ResizeOptions.
        Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_ASSET_SCHEME)
                .path(String.valueOf(imgPath))
                .build();
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(false)
                .setResizeOptions(new ResizeOptions((int) targetW, (int) targetH))
                .build();
        DraweeController controller = Fresco
                .newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController())
                .setTapToRetryEnabled(true)
                .setAutoPlayAnimations(true) //Gif auto play
                .build();
        simpleDraweeView.setController(controller);
    }

    /**
     * reload a local file image after evicting it from the caches.
     *
     * @param targetW width dimension resource
     * @param targetH height dimension resource
     * @param imgPath the file path
     */
    public void reloadFileDimenPair(SimpleDraweeView simpleDraweeView, @DimenRes int targetW,
                                    @DimenRes int targetH, String imgPath) {
        if (targetW == 0 || targetH == 0) {
            return;
        }

        // Dimension ids resolve to whole pixels, which reloadFile truncates back to int for its
        // ResizeOptions.
        float width = simpleDraweeView.getContext().getApplicationContext().getResources().getDimensionPixelSize(targetW);
        float height = simpleDraweeView.getContext().getApplicationContext().getResources().getDimensionPixelSize(targetH);
        reloadFile(simpleDraweeView, width, height, imgPath);
    }

    /**
     * reload a local file image after evicting it from the caches.
     *
     * @param targetW target width in px
     * @param targetH target height in px
     * @param imgPath the file path
     */
    private void reloadFile(SimpleDraweeView simpleDraweeView, float targetW,
                            float targetH, String imgPath) {

        if (TextUtils.isEmpty(imgPath)) {
            return;
        }

        Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_FILE_SCHEME)
                .path(String.valueOf(imgPath))
                .build();

        // Evicting this uri and then clearing every memory and disk cache makes the next request
        // read the file again; the clear also drops cached entries for all other images.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromCache(uri);//清除缓存
        imagePipeline.clearCaches();//清除内存和磁盘缓存

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(false)
                .setResizeOptions(new ResizeOptions((int) targetW, (int) targetH))
                .build();
        DraweeController controller = Fresco
                .newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController())
                .setTapToRetryEnabled(true)
                .setAutoPlayAnimations(true) //Gif auto play
                .build();
        simpleDraweeView.setController(controller);
    }

    public void loadFileFloatSize(SimpleDraweeView simpleDraweeView, float targetW,
                                  float targetH, String imgPath) {
        // Sizes are in dp and pass through loadFloatListener with no listener attached.
        loadFloatListener(simpleDraweeView, targetW, targetH, imgPath, null);
    }


    public void loadFileWithListener(SimpleDraweeView simpleDraweeView, @DimenRes int targetW,
                                     @DimenRes int targetH, String imgPath, ControllerListener<? super ImageInfo> listener) {

        // Dimension ids resolve to pixels, and the listener attached to the controller receives
        // Fresco's controller events, such as onFinalImageSet and onFailure, for this load.
        if (targetW == 0 || targetH == 0) {
            return;
        }

        int width = simpleDraweeView.getContext().getApplicationContext().getResources().getDimensionPixelSize(targetW);
        int height = simpleDraweeView.getContext().getApplicationContext().getResources().getDimensionPixelSize(targetH);
        loadWithListener(simpleDraweeView, width, height, imgPath, listener);
    }

    private int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10.5dp at
        // density 1.5 is 15.75, plus 0.5 is 16.25, cast to 16.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void loadFloatListener(SimpleDraweeView simpleDraweeView, float targetW,
                                  float targetH, String imgPath, ControllerListener<? super ImageInfo> listener) {

        // Zero dp stays 0 px here, unlike in loadFileOrMeasured, and loadWithListener then falls
        // back to the view's measured size.
        int width = dpToPx(simpleDraweeView.getContext().getApplicationContext(), targetW);
        int height = dpToPx(simpleDraweeView.getContext().getApplicationContext(), targetH);
        loadWithListener(simpleDraweeView, width, height, imgPath, listener);
    }

    public void loadWithListener(SimpleDraweeView simpleDraweeView, int targetW,
                                 int targetH, String imgPath, ControllerListener<? super ImageInfo> listener) {

        if (TextUtils.isEmpty(imgPath)) {
            return;
        }

        // The path is parsed as-is, so it must already be a full uri such as a file-scheme or http
        // one.
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imgPath))
                .setProgressiveRenderingEnabled(false);

        // Same size rules as loadImageRounded: explicit positive sizes first, then the measured
        // size, and otherwise no resize.
        if (targetW > 0 && targetH > 0) {
            ResizeOptions resizeOptions = new ResizeOptions(targetW, targetH);
            imageRequestBuilder.setResizeOptions(resizeOptions);
        } else {
            int safeWidth = simpleDraweeView.getMeasuredWidth();
            int safeHeight = simpleDraweeView.getMeasuredHeight();

            if (safeWidth > 0 && safeHeight > 0) {
                ResizeOptions resizeOptions = new ResizeOptions(safeWidth, safeHeight);
                imageRequestBuilder.setResizeOptions(resizeOptions);
            }
        }

        ImageRequest imageRequest = imageRequestBuilder.build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(simpleDraweeView.getController())
                .setTapToRetryEnabled(false)
                .setAutoPlayAnimations(true) //Gif auto play
                .setControllerListener(listener)
                .build();
        simpleDraweeView.setController(controller);
    }

    /**
     * load image from uri network or local file.
     *
     * @param width  target width in px, 0 for no resize
     * @param height target height in px, 0 for no resize
     * @param uri    local file or remote url
     */
    public void loadUriSized(SimpleDraweeView simpleDraweeView, int width, int height, Uri uri) {

        // The uri is used as given, so it can be a network url, a file or any other scheme Fresco
        // reads.
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(false);
        // Resizing needs both sizes to be non-zero; for example, 200 × 0 loads at full size.
        if (width != 0 && height != 0) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));
        }

        ImageRequest imageRequest = imageRequestBuilder.build();
        DraweeController controller = Fresco
                .newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(simpleDraweeView.getController())
                .setTapToRetryEnabled(true)
                .setAutoPlayAnimations(true)//Gif auto play
                .build();
        simpleDraweeView.setController(controller);
    }

    /**
     * load remote image from url.
     *
     * @param url Image url
     * @param cb  A callable function that will callback after image load.
     */
    public final void loadUrl(@NonNull final String url, final ImageLoadCallback<Bitmap> cb) {
        // Null arguments are rejected with an exception. A failure while building or starting the
        // fetch is caught and reported to cb against the parsed uri.
        if (url == null) {
            throw new IllegalArgumentException("networkUrl must not be null.");
        }
        if (cb == null) {
            throw new IllegalArgumentException("callback must not be null.");
        }
        Uri uri = Uri.parse(url);
        try {
            fetchBitmap(uri, 0, 0, cb);
        } catch (Throwable e) {
            e.printStackTrace();
            cb.onLoadFailure(uri, e);
        }
    }

    public final void loadFileCallback(@NonNull File file, final ImageLoadCallback<Bitmap> cb) {
        // A missing or non-regular file is reported through cb rather than thrown; the uri passed
        // along is parsed from a fixed message string.
        if (file == null || (!file.isFile()) || !file.exists()) {
            cb.onLoadFailure(Uri.parse("null file"), new Throwable("file is null or file is not a file or file is not exists"));
            return;
        }
        // Taking the absolute path means a relative File still yields a full file-scheme uri.
        Uri uri = buildUri(file.getAbsolutePath(), UriUtil.LOCAL_FILE_SCHEME);
        try {
            fetchBitmap(uri, 0, 0, cb);
        } catch (Throwable e) {
            e.printStackTrace();
            cb.onLoadFailure(uri, e);
        }
    }

    /**
     * load local resource.
     *
     * @param resourceId R.drawable.xxx or R.mipmap.xxx
     * @param callback   A callable function that will callback after image load.
     */
    public final void loadResourceCallback(@DrawableRes final int resourceId, final ImageLoadCallback<Bitmap> callback) {
        // The uri is built before the id check so the failure callback can name it; ids at or
        // below 0 fail without fetching.
        final Uri uri = buildUri(String.valueOf(resourceId), UriUtil.LOCAL_RESOURCE_SCHEME);
        if (resourceId <= 0) {
            callback.onLoadFailure(uri, new Throwable("Image resourceId must not be <= 0."));
            return;
        }
        try {
            fetchBitmap(uri, 0, 0, callback);
        } catch (Throwable e) {
            e.printStackTrace();
            callback.onLoadFailure(uri, e);
        }
    }


    public final void loadUriCallback(@NonNull Uri uri, ImageLoadCallback<Bitmap> cb) {
        if (uri == null) {
            throw new IllegalArgumentException("uri must not be null.");
        }
        if (cb == null) {
            throw new IllegalArgumentException("callback must not be null.");
        }
        try {
            // Same argument rules as loadUrl; the uri goes to fetchBitmap unchanged, with no
            // resize.
            fetchBitmap(uri, 0, 0, cb);
        } catch (Throwable e) {
            e.printStackTrace();
            cb.onLoadFailure(uri, e);
        }
    }


    /**
     * load image from uri network or local file.
     *
     * @param uri    local file or remote url
     * @param width  target width in px, 0 for no resize
     * @param height target height in px, 0 for no resize
     * @param cb     A callable function that will callback after image load.
     */
    public final void loadSizedUriCallback(@NonNull Uri uri, int width, int height, ImageLoadCallback<Bitmap> cb) {
        if (uri == null) {
            throw new IllegalArgumentException("uri must not be null.");
        }
        if (cb == null) {
            throw new IllegalArgumentException("callback must not be null.");
        }
        try {
            // Width and height reach fetchBitmap, which resizes only when both are non-zero.
            fetchBitmap(uri, width, height, cb);
        } catch (Throwable e) {
            e.printStackTrace();
            cb.onLoadFailure(uri, e);
        }
    }

    // fetch a bitmap from url, resized when both sizes are non-zero
    public final void loadSizedUrl(String url, int width, int height, ImageLoadCallback<Bitmap> cb) {
        // An empty url returns without calling cb, whereas loadUrl throws on null. On failure the
        // url is parsed again, which gives an equal uri for the report.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            fetchBitmap(Uri.parse(url), width, height, cb);
        } catch (Throwable e) {
            e.printStackTrace();
            cb.onLoadFailure(Uri.parse(url), e);
        }
    }

    public final void loadBlurred(SimpleDraweeView simpleDraweeView, String url, int radius, int iterations) {
        try {
            // IterativeBoxBlurPostProcessor box-blurs the decoded bitmap with the given radius,
            // repeated iterations times; no resize or tap-to-retry is set.
            ImageRequest imageRequest =
                    ImageRequestBuilder.newBuilderWithSource(
                            Uri.parse(url)
                    ).setPostprocessor(new IterativeBoxBlurPostProcessor(radius, iterations))
                            .build();
            DraweeController draweeController =
                    Fresco.newDraweeControllerBuilder()
                            .setOldController(simpleDraweeView.getController())
                            .setImageRequest(imageRequest)
                            .build();
            simpleDraweeView.setController(draweeController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the pipeline for the decoded image and subscribes a BitmapSubscriber on the UI-thread
     * immediate executor. The subscriber's callbacks therefore run on the main thread, or right
     * away when already on it, and the subscriber drives everything after that.
     */
    private void fetchBitmap(Uri uri, int width, int height, ImageLoadCallback<Bitmap> cb) throws Exception {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(false);
        // Both sizes must be non-zero to resize. Of the callback entry points, only
        // loadSizedUriCallback and loadSizedUrl pass sizes; the others pass 0, 0.
        if (width != 0 && height != 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest imageRequest = builder.build();
        // 从缓存或下载得到Bitmap对象
        DataSource<CloseableReference<CloseableImage>> dataSource =
                ImagePipelineFactory.getInstance()
                        .getImagePipeline().fetchDecodedImage(imageRequest, null);
        dataSource.subscribe(new BitmapSubscriber(this, cb, uri), UiThreadImmediateExecutorService.getInstance());
    }

    private Uri buildUri(@NonNull String path, @NonNull String scheme) {
        // An empty scheme falls back to Uri.parse on the raw path; otherwise the builder takes the
        // path as a decoded path instead of parsing a scheme or query out of it.
        return TextUtils.isEmpty(scheme) ? Uri.parse(path) : (new Uri.Builder()).scheme(scheme).path(path).build();
    }

    private <T> Future<T> submit(Callable<T> task) {
        // Tasks run one at a time, in submission order, on the single worker thread created in the
        // constructor.
        return executor.submit(task);
    }

    // post image to main loop
    private <T> void postToMainThread(final T t, final Uri uri, final ImageLoadCallback<T> cb) {
        // A new main-looper Handler is created per call and used only to post, so onLoadSuccess
        // runs on the main thread after any work already queued there.
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                cb.onLoadSuccess(uri, t);
            }
        });
    }

}
