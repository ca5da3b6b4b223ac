/*
 * Binds party seat rows. An empty uid shows a vacant placeholder. A user row shows the nickname
 * and avatar, plus a frame that is either a static image loaded by Glide or an SVGA animation. For
 * an SVGA frame, convert only stores the frame URL and avatar URL as tags on the SVGAImageView.
 * onViewAttachedToWindow reads those tags and calls downloadBitmap, which fetches the avatar on a
 * worker thread and posts it to handler. The handler checks the tags still match, rounds the
 * bitmap and calls loadSvgaFrame, which parses the animation and draws the avatar into it. The
 * tags are the shared state that lets late results be dropped once a row has been rebound.
 */
package com.sellavo.libstream.party.view.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.screen.util.BitmapUtils;

import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.stream.LiveRoomOnlineInfo;
import com.sellavo.libstream.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class PartyUserAdapter extends BaseQuickAdapter<LiveRoomOnlineInfo, BaseViewHolder> {
    /**
     * Placeholder avatars for vacant seats, picked in convert by the row's adapter position, so
     * position 0 gets the first icon and position 11 the twelfth.
     */
    public int[] emptyIcons = {R.drawable.ic_party_user_empty_1, R.drawable.ic_party_user_empty_2, R.drawable.ic_party_user_empty_3,
            R.drawable.ic_party_user_empty_4, R.drawable.ic_party_user_empty_5, R.drawable.ic_party_user_empty_6,
            R.drawable.ic_party_user_empty_7, R.drawable.ic_party_user_empty_8, R.drawable.ic_party_user_empty_9,
            R.drawable.ic_party_user_empty_10, R.drawable.ic_party_user_empty_11, R.drawable.ic_party_user_empty_12};

    public PartyUserAdapter(int layoutResId, @Nullable List<LiveRoomOnlineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, LiveRoomOnlineInfo item) {
        TextView nickName = baseViewHolder.getView(R.id.tv_party_waiting_user_name);
        SVGAImageView avatarFrame = baseViewHolder.getView(R.id.svga_party_head_frame);
        RoundedImageView headView = baseViewHolder.getView(R.id.iv_party_user_icon);
        ImageView headFrame = baseViewHolder.getView(R.id.iv_party_head_frame_image);
        // A missing uid marks a vacant seat. Both tags are reset so that any avatar download or
        // SVGA parse still running for this recycled view fails its tag check and is discarded.
        if (TextUtils.isEmpty(item.getUid())) {
            avatarFrame.setVisibility(View.VISIBLE);
            avatarFrame.setTag(R.id.iv_party_user_icon, null);
            avatarFrame.setTag(R.id.svga_party_head_frame, "");
            // Clears a frame animation left over from the user previously bound to this view.
            avatarFrame.setImageDrawable(null);
            headFrame.setVisibility(View.VISIBLE);
            headView.setVisibility(View.VISIBLE);
            nickName.setText(mContext.getResources().getString(R.string.rank_vacant));
            nickName.setTextColor(mContext.getResources().getColor(R.color.c_40_ffffff));
            Glide.with(mContext).load(emptyIcons[baseViewHolder.getAdapterPosition()]).placeholder(R.drawable.ic_default_icon).error(R.drawable.ic_default_icon).into(headView);
        } else {
            nickName.setText(item.nick);
            nickName.setTextColor(mContext.getResources().getColor(R.color.white));
            // The avatar URL is stored as a tag so the handler can later confirm that the
            // downloaded bitmap still belongs to this row. The frame tag is cleared here and set
            // again only for an SVGA frame.
            avatarFrame.setTag(R.id.iv_party_user_icon, item.avatar);
            avatarFrame.setTag(R.id.svga_party_head_frame, "");

            if (TextUtils.isEmpty(item.getAvatar_frame())) { //不显示头像挂件
                headView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(item.avatar).placeholder(R.drawable.ic_default_icon).error(R.drawable.ic_default_icon).into(headView);
            } else {
                // The last four characters decide the frame type: a URL ending in "svga", such as
                // ".../frame.svga", takes the animated path, and anything else is treated as a
                // static image.
                if (item.getAvatar_frame().substring(item.getAvatar_frame().length() - 4).equals("svga")) { //svga显示头像挂件

                    // Only the SVGA view is shown, because the animation itself draws the avatar,
                    // so the plain head view and the static frame view are hidden.
                    avatarFrame.setVisibility(View.VISIBLE);
                    headView.setVisibility(View.GONE);
                    headFrame.setVisibility(View.GONE);

                    // Nothing is loaded here; this tag is what onViewAttachedToWindow reads to
                    // start the avatar download and the SVGA parse.
                    avatarFrame.setTag(R.id.svga_party_head_frame, item.getAvatar_frame());

                } else { //普通图片

                    // Static frame: the frame image is layered over the avatar in two separate
                    // views, and the SVGA view is hidden.
                    avatarFrame.setVisibility(View.GONE);
                    headView.setVisibility(View.VISIBLE);
                    headFrame.setVisibility(View.VISIBLE);

                    Glide.with(mContext).load(item.getAvatar_frame()).into(headFrame);
                    Glide.with(mContext).load(item.avatar).placeholder(R.drawable.ic_default_icon).error(R.drawable.ic_default_icon).into(headView);

                }
            }
        }
    }

    /**
     * Parses the SVGA file at url_svga asynchronously. On completion it replaces the image keyed
     * "01" in the animation with headBitmap, then plays from frame 0.
     */
    private void loadSvgaFrame(String url_svga, SVGAImageView frameView, Bitmap headBitmap) {
        //如果头像准备失败，就不返回头像挂件
        if (headBitmap == null) return;
        SVGAParser parser = new SVGAParser(mContext);
        try {
            parser.parse(new URL(url_svga), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // The parse can finish after the view was rebound, so if the frame tag no
                    // longer equals this URL, the result belongs to another row and is dropped.
                    if (!url_svga.equals(frameView.getTag(R.id.svga_party_head_frame))) {
                        return;
                    }

                    SVGADynamicEntity imageData = new SVGADynamicEntity();
                    imageData.setDynamicImage(headBitmap, "01");

                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, imageData);
                    frameView.setImageDrawable(drawable);
                    frameView.stepToFrame(0, true);
                }

                // A parse error leaves the view without an animation.
                @Override
                public void onError() {
                }
            });
        } catch (Exception exception) {
            // Exceptions such as a malformed frame URL are printed, and no frame is loaded.
            exception.printStackTrace();
        }
    }

    /**
     * Carries one finished avatar download from the worker thread to handler: the SVGA URL, the
     * decoded bitmap, the target view, and the avatar URL, which is set separately after
     * construction.
     */
    public class AvatarPayload {
        public String url;
        public SVGAImageView frameView;
        public Bitmap bitmap;
        public String avatarUrl;

        public AvatarPayload(String url, Bitmap bitmap, SVGAImageView frameView) {
            this.url = url;
            this.bitmap = bitmap;
            this.frameView = frameView;
        }
    }

    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * constructs the adapter. Message what 1, sent by downloadBitmap, is the only one handled.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    AvatarPayload payload = (AvatarPayload) msg.obj;
                    // Both tags must still equal the URLs the download was started for; otherwise
                    // the row was rebound or cleared in the meantime and the bitmap is ignored.
                    if (!TextUtils.equals(payload.url, (CharSequence) payload.frameView.getTag(R.id.svga_party_head_frame))
                            || !TextUtils.equals(payload.avatarUrl, (CharSequence) payload.frameView.getTag(R.id.iv_party_user_icon))) {
                        break;
                    }

                    // The avatar is rounded before it is inserted into the animation.
                    loadSvgaFrame(payload.url, payload.frameView, BitmapUtils.toRoundBitmap(payload.bitmap));

                    break;
            }
        }
    };

    /**
     * Downloads the avatar at urlheadphoto on a new thread and, on success, posts it to handler
     * together with url_svga and the view. Nothing is posted if the URL is malformed or the
     * request throws an IOException.
     */
    public void downloadBitmap(final String urlheadphoto, final String url_svga, SVGAImageView svgaImageView) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                Bitmap headBitmap = null;
                try {
                    url = new URL(urlheadphoto);
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                }
                //头像地址无效时不加载头像挂件
                if (url == null) {
                    return;
                }

                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    headBitmap = BitmapFactory.decodeStream(is);

                    Message message = new Message();
                    message.what = 1;
                    AvatarPayload payload = new AvatarPayload(url_svga, headBitmap, svgaImageView);
                    payload.avatarUrl = urlheadphoto;
                    message.obj = payload;
                    // View work then runs on the handler's thread instead of this worker thread.
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The stream and the connection are released whether or not the download
                    // succeeded.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Starts the SVGA frame load each time a row is attached, using the tags convert stored. Rows
     * with no frame or a static frame have an empty frame tag or a non-svga suffix and are
     * skipped.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        SVGAImageView svgaImageView = holder.getView(R.id.svga_party_head_frame);
        if (svgaImageView != null) {
            String url_frame = (String) svgaImageView.getTag(R.id.svga_party_head_frame);
            String headphoto = (String) svgaImageView.getTag(R.id.iv_party_user_icon);
            if (!TextUtils.isEmpty(url_frame)) {
                if (url_frame.substring(url_frame.length() - 4).equals("svga")) { //svga显示头像挂件
                    downloadBitmap(headphoto, url_frame, svgaImageView);
                }
            }
        }
    }

    /**
     * Stops the animation so a recycled view does not keep playing the previous user's frame.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        SVGAImageView svgaImageView = holder.getView(R.id.svga_party_head_frame);
        if (svgaImageView != null) {
            svgaImageView.stopAnimation();
        }
    }
}
