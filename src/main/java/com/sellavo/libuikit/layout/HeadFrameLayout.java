/*
 * Shows a user avatar with an optional head frame, choosing the layout from the frame URL: no
 * frame, an animated SVGA frame, or a static frame image. For an SVGA frame, loadBitmapAsync
 * downloads the avatar on a new thread and posts it to handler, which rounds it and passes it to
 * loadSvgaFromUrl to be drawn inside the animation. Two keyed tags on svgaView hold the current
 * frame and avatar URLs. showFrame resets them, and each asynchronous step compares against them,
 * so results from an earlier call are dropped. Attaching to a window restarts the SVGA load when
 * the frame tag is an SVGA URL, and detaching stops the animation.
 */
package com.sellavo.libuikit.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.screen.util.BitmapUtils;
import app.screen.util.ScreenUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.sellavo.libuikit.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HeadFrameLayout extends RelativeLayout {

    public RoundedImageView avatarView;
    public ImageView frameImageView;
    public SVGAImageView svgaView;
    /**
     * Last values passed to showFrame; the loading paths read their URLs from svgaView's tags or
     * their parameters instead.
     */
    public String iconUrl, frameUrl;
    /**
     * Size in dp as given to showFrame; each branch converts it to pixels with ScreenUtils.dp2px
     * where it is applied.
     */
    public int width, height;

    /**
     * Carries one finished avatar download from the worker thread to handler: the frame URL it was
     * fetched for, the decoded avatar (null if decoding failed), and the SVGA view to draw into.
     */
    public class FrameData {
        public String url;
        public Bitmap bitmap;
        public SVGAImageView view;
        public FrameData(String url, Bitmap bitmap, SVGAImageView view) {
            this.url = url;
            this.bitmap = bitmap;
            this.view = view;
        }
    }
    /**
     * Built without a Looper argument, so it uses the Looper of the thread that constructs the
     * view, and handleMessage runs there rather than on the download thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) { // 异步加载Svga图片
                FrameData data = (FrameData) msg.obj;
                // Drops the result if either tag no longer matches, meaning showFrame was called
                // again with another frame or avatar after this download started.
                if (!TextUtils.equals(data.url, (String) data.view.getTag(R.id.svga_uikit_head_frame))
                        || !TextUtils.equals(msg.getData().getString("iconUrl"), (String) data.view.getTag(R.id.iv_uikit_user_icon))) {
                    return;
                }
                // The avatar is cropped round before it is placed into the animation.
                loadSvgaFromUrl(data.url, data.view, BitmapUtils.toRoundBitmap(data.bitmap));
            }
        }
    };

    public HeadFrameLayout(Context context) {
        super(context, null);
        initViews(context);
    }

    public HeadFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews(context);
    }

    public HeadFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching replays the SVGA load from the stored tags, since onDetachedFromWindow
        // stopped the animation; only frame tags whose last four characters are "svga" are
        // reloaded.
        if (svgaView != null) {
            String url = (String) svgaView.getTag(R.id.svga_uikit_head_frame);
            String icon = (String) svgaView.getTag(R.id.iv_uikit_user_icon);
            if (!TextUtils.isEmpty(url) && url.substring(url.length() - 4).equals("svga")) {
                loadBitmapAsync(icon, url, svgaView);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops playback only while an SVGA frame URL is set; showFrame writes an empty string to
        // this tag for the non-SVGA cases.
        if (svgaView != null && !TextUtils.isEmpty((String) svgaView.getTag(R.id.svga_uikit_head_frame))) {
            svgaView.stopAnimation();
        }
    }

    private void initViews(Context context) {
        HeadFrameLayout.inflate(context, R.layout.pl_libuikit_layout_head_frame, this);
        svgaView = findViewById(R.id.svga_uikit_head_frame);
        svgaView.setTag("");
        avatarView = findViewById(R.id.iv_uikit_user_icon);
        frameImageView = findViewById(R.id.iv_uikit_head_frame_image);
    }

    /**
     * 显示头像框
     */
    public void showFrame(int width, int height, String iconUrl, String frameUrl, int defaultResId) {
        this.width = width;
        this.height = height;
        this.iconUrl = iconUrl;
        this.frameUrl = frameUrl;
        // The avatar tag is stored and the frame tag cleared first, so any SVGA download still
        // running for an earlier call fails the tag checks in handler and in the parse callback.
        svgaView.setTag(R.id.iv_uikit_user_icon, iconUrl);
        svgaView.setTag(R.id.svga_uikit_head_frame, "");
        // Empty frame URL: only the avatar is shown, at 93/155 of the requested size; for example,
        // 60 dp gives 60 * 93 / 155 = 36 dp with integer division.
        if (TextUtils.isEmpty(frameUrl)) {
            avatarView.setVisibility(View.VISIBLE);
            svgaView.setVisibility(View.GONE);
            frameImageView.setVisibility(View.GONE);
            ViewGroup.LayoutParams avatarParams = avatarView.getLayoutParams();
            avatarParams.width = ScreenUtils.dp2px(getContext(), width * 93 / 155);
            avatarParams.height = ScreenUtils.dp2px(getContext(), height * 93 / 155);
            avatarView.setLayoutParams(avatarParams);
            ((RequestBuilder) ((RequestBuilder) Glide.with(getContext()).load(iconUrl).placeholder(defaultResId)).error(defaultResId)).into(avatarView);
        } else if (frameUrl.substring(frameUrl.length() - 4).equals("svga")) {
            avatarView.setVisibility(View.GONE);
            frameImageView.setVisibility(View.GONE);
            svgaView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = svgaView.getLayoutParams();
            layoutParams.width = ScreenUtils.dp2px(getContext(), width);
            layoutParams.height = ScreenUtils.dp2px(getContext(), height);
            svgaView.setLayoutParams(layoutParams);
            // Set before the download starts; handler and the parse callback in loadSvgaFromUrl
            // both compare against this value.
            svgaView.setTag(R.id.svga_uikit_head_frame, frameUrl);
            loadBitmapAsync(iconUrl, frameUrl, svgaView);
        } else {
            avatarView.setVisibility(View.VISIBLE);
            svgaView.setVisibility(View.GONE);
            frameImageView.setVisibility(View.VISIBLE);
            // 头像框设置
            ViewGroup.LayoutParams frameParams = frameImageView.getLayoutParams();
            frameParams.width = ScreenUtils.dp2px(getContext(), width);
            frameParams.height = ScreenUtils.dp2px(getContext(), height);
            frameImageView.setLayoutParams(frameParams);
            // 头像设置
            ViewGroup.LayoutParams avatarParams = avatarView.getLayoutParams();
            avatarParams.width = ScreenUtils.dp2px(getContext(), width * 93 / 155);
            avatarParams.height = ScreenUtils.dp2px(getContext(), height * 93 / 155);
            avatarView.setLayoutParams(avatarParams);
            ((RequestBuilder) ((RequestBuilder) Glide.with(getContext()).load(frameUrl).placeholder(R.drawable.ic_live_cover_error)).error(R.drawable.ic_live_cover_error)).into(frameImageView);
            ((RequestBuilder) ((RequestBuilder) Glide.with(getContext()).load(iconUrl).placeholder(defaultResId)).error(R.drawable.ic_default_icon)).into(avatarView);
        }
    }

    /**
     * 加载Svga图片
     *
     * @param svgaUrl        Svga链接地址
     * @param svgaImageView  Svga图片视图
     */
    public void loadSvgaFromUrl(String svgaUrl, SVGAImageView svgaImageView, final Bitmap bitmap) {
        // Nothing is shown for a null bitmap, which BitmapFactory returns when the avatar bytes
        // could not be decoded.
        if (bitmap == null) {
            return;
        }
        SVGAParser svgaParser = new SVGAParser(getContext());
        try {
            URL url = new URL(svgaUrl);
            svgaParser.parse(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // Parsing completes asynchronously, so the frame tag is checked again here; if
                    // a newer showFrame call has changed it, this animation is discarded.
                    if (!TextUtils.equals(svgaUrl, (String) svgaImageView.getTag(R.id.svga_uikit_head_frame))) {
                        return;
                    }
                    SVGADynamicEntity popupItem = new SVGADynamicEntity();
                    // Puts the round avatar into the animation's image slot keyed "01".
                    popupItem.setDynamicImage(bitmap, "01");
                    SVGADrawable drawable = new SVGADrawable(videoItem, popupItem);
                    svgaImageView.setImageDrawable(drawable);
                    // Starts playback from the first frame.
                    svgaImageView.stepToFrame(0, true);
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步加载Svga图片
     *
     * @param bitmapUrl     贴图url
     * @param svgaUrl       特效url
     * @param svgaImageView 效果展示view
     */
    public void loadBitmapAsync(final String bitmapUrl, final String svgaUrl, final SVGAImageView svgaImageView) {
        // Starts a new thread for each call; the result reaches the view only through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageUrl = null;
                try {
                    imageUrl = new URL(bitmapUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream in = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);

                    // The frame URL, bitmap and view go in msg.obj, while the avatar URL travels
                    // in the message bundle so that handler can compare it with the view's avatar
                    // tag.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = new FrameData(svgaUrl, bitmap, svgaImageView);
                    msg.getData().putString("iconUrl", bitmapUrl);
                    handler.sendMessage(msg);

                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


}
