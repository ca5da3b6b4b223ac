/*
 * Shows each item either as a plain icon or, when isUserIcon is false, as a head frame drawn
 * around the current user's avatar. It then adds the remaining time and an action button. An
 * animation URL ending in "svga" is not drawn in convert; it is stored as the view's tag.
 * onViewAttachedToWindow later downloads the avatar on a worker thread, passes it through
 * imageHandler, rounds it and inserts it into the parsed SVGA. Expiry and button state depend on
 * serverTime, so setServerTime should be called before rows are bound.
 */
package com.sellavo.libcenter.view.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import app.screen.util.BitmapUtils;
import app.screen.util.TimeFormatter;
import app.user.UserManager;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.login.UserInfo;
import com.sellavo.libbiz.model.equipment.EquipmentMountModel;
import com.sellavo.libcenter.R;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class EquipmentMountListAdapter extends BaseQuickAdapter<EquipmentMountModel.DataBean.ListBean, BaseViewHolder> {

    public OnMountActionListener listener;

    /**
     * Server time in seconds, as a decimal string. With the default "0", any positive expiry
     * counts as not yet expired.
     */
    public String serverTime = "0";

    /**
     * Fixed at construction: true shows the item's icon directly, and false lays the row out as a
     * head frame.
     */
    public boolean isUserIcon = false;

    public EquipmentMountListAdapter(int layoutResd, boolean isUserIcon) {
        super(layoutResd);
        this.isUserIcon = isUserIcon;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    @Override
    public void convert(BaseViewHolder helper, EquipmentMountModel.DataBean.ListBean item) {
        helper.setText(R.id.tv_mount_name, item.getName());


        ImageView imageView = helper.getView(R.id.iv_mount_icon);

        //头像框布局
        RelativeLayout rl_head_frame = helper.getView(R.id.rl_equipment_item_head_frame);
        //头像框图片布局
        RelativeLayout rl_head_frame_image = helper.getView(R.id.rl_head_frame_image);
        //头像框动画
        ImageView svga_head_frame_icon = helper.getView(R.id.svga_head_frame_icon);
        //头像框动图
        ImageView iv_head_frame_icon = helper.getView(R.id.iv_head_frame_icon);
        //头像
        ImageView iv_user_icon = helper.getView(R.id.iv_user_icon_item);

        if(isUserIcon){
            rl_head_frame.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(item.getIcon())
                    .placeholder(R.drawable.ic_live_cover_error)
                    .error(R.drawable.ic_live_cover_error)
                      .into(imageView);

            // An empty tag tells onViewAttachedToWindow that this row has no SVGA to load. It also
            // clears a URL left behind by a reused row.
            svga_head_frame_icon.setTag("");
        }else{
            rl_head_frame.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

            // The last four characters choose the path. For example, ".../frame.svga" gives "svga"
            // and is deferred to attach time, while ".../frame.png" is loaded now with Glide.
            if (item.getAnimation().substring(item.getAnimation().length() - 4).equals("svga")) {//svga播放
                svga_head_frame_icon.setVisibility(View.VISIBLE);
                rl_head_frame_image.setVisibility(View.GONE);
                svga_head_frame_icon.setTag(item.getAnimation());
            } else {
                svga_head_frame_icon.setVisibility(View.GONE);
                svga_head_frame_icon.setTag("");
                rl_head_frame_image.setVisibility(View.VISIBLE);

                Glide.with(mContext)
                        .load(item.getAnimation())
                        .placeholder(R.drawable.ic_live_cover_error)
                        .error(R.drawable.ic_live_cover_error)
                        .into(iv_head_frame_icon);

                // The avatar comes from the logged-in user's live data, not from the item, so
                // every static frame is previewed around the current user's face.
                Glide.with(mContext)
                        .load(UserManager.getInstance().getUserInfoLiveData().getValue().avatar)
                        .error(R.drawable.ic_default_icon)
                        .placeholder(R.drawable.ic_default_icon)
                        .into(iv_user_icon);
            }
        }

        // Stays true unless a future expiry is found, so items with no expiry or a past one are
        // treated as timed out below.
        boolean isTimeout = true;
        TextView tv_expired_time = helper.getView(R.id.tv_expired_time);
        if (!TextUtils.isEmpty(item.getExpired_time())) {
            // Both values are seconds converted to milliseconds for TimeFormatter. For example,
            // expiry "1700" and server time "1100" give a 600-second interval in the label.
            long time = Long.parseLong(item.getExpired_time()) * 1000;
            long curTime = Long.parseLong(serverTime) * 1000;
            if (time > curTime) {
                tv_expired_time.setVisibility(View.VISIBLE);
                tv_expired_time.setText(String.format(mContext.getString(R.string.expired_after), TimeFormatter.formatInterval(curTime, time)));
                isTimeout = false;
            } else {
                tv_expired_time.setVisibility(View.GONE);
            }
        } else {
            tv_expired_time.setVisibility(View.GONE);
        }

        TextView tv_mount_buy_days = helper.getView(R.id.tv_mount_buy_days);
        TextView btnMount = helper.getView(R.id.tv_mount_in_use);

        // Type 2 items get a fixed exclusive label and no buy-days text, whatever their in-use or
        // expiry state.
        if(item.getType() == 2){
            btnMount.setBackgroundResource(R.drawable.pl_libcenter_button_bg_equipped_vip);
            btnMount.setText(R.string.exclusive_to_aristocrats);
            btnMount.setClickable(false);
            tv_mount_buy_days.setVisibility(View.GONE);
        }else {

            // An item in use offers unequip regardless of the expiry check.
            if (item.getInuse() == 1) {
                btnMount.setBackgroundResource(R.drawable.pl_libcenter_button_bg_equipped);
                btnMount.setText("卸下");
                tv_mount_buy_days.setVisibility(View.GONE);
                btnMount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onUnequip(item.getPropsid());
                        }
                    }
                });
            } else {
                // The item is not in use and its expiry is still in the future, so equipping is
                // offered.
                if (!isTimeout) {
                    btnMount.setBackgroundResource(R.drawable.pl_libcenter_button_bg_equipment);
                    btnMount.setText(R.string.equipment);
                    btnMount.setClickable(true);
                    btnMount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onEquip(item.getPropsid());
                            }
                        }
                    });
                    tv_mount_buy_days.setVisibility(View.GONE);
                } else {
                    // For an expired item, only the first price entry is shown and offered.
                    if (item.getPrice() != null && item.getPrice().size() > 0) {
                        EquipmentMountModel.DataBean.ListBean.PriceBean model = item.getPrice().get(0);

                        tv_mount_buy_days.setVisibility(View.VISIBLE);
                        tv_mount_buy_days.setText(model.getExpire_days() + mContext.getResources().getString(R.string.day));

                        btnMount.setBackgroundResource(R.drawable.pl_libuikit_button_bg_equipment_buy);
                        // For example, a first price of 7 days and 300 coins shows "7" followed by
                        // the day text and "300" followed by the coin text.
                        btnMount.setText(model.getCoin() + mContext.getResources().getString(R.string.coin));
                        btnMount.setClickable(true);

                        btnMount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    // The whole item is passed, so the listener can read its full
                                    // price list.
                                    listener.onBuy(item);
                                }
                            }
                        });

                    } else {
                        tv_mount_buy_days.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    public void setListener(OnMountActionListener listener) {
        this.listener = listener;
    }

    public interface OnMountActionListener {
        void onBuy(EquipmentMountModel.DataBean.ListBean item);

        void onEquip(String type);

        void onUnequip(String type);
    }


    /**
     * Returns at once if there is no bitmap. Parsing completes asynchronously, and by then the
     * view may have been rebound to another row, so the result is applied only while the view's
     * tag still equals this URL. The avatar replaces the animation image keyed "01", and the view
     * steps to frame 0 and plays. Parse errors are ignored, and exceptions raised while starting
     * the parse are printed.
     */
    private void playSvgaFrame(String url, SVGAImageView svgaImageView, Bitmap bm) {
        if(bm == null )return;
        final SVGAParser parser = new SVGAParser(mContext);
        try {
            parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (!url.equals(svgaImageView.getTag())) return;
                    SVGADynamicEntity imageData = new SVGADynamicEntity();
                    imageData.setDynamicImage(bm, "01");
                    SVGADrawable mSvgaDrawable = new SVGADrawable(videoItem, imageData);
                    svgaImageView.setImageDrawable(mSvgaDrawable);
                    svgaImageView.stepToFrame(0, true);
                }
                @Override
                public void onError() {}
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Carries the SVGA URL, the downloaded avatar and the target view from the download thread to
     * imageHandler inside one message.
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
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the adapter. what == 1 marks a finished avatar download, and the bitmap is rounded
     * here before playback.
     */
    public Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                FrameData data = (FrameData) msg.obj;
                playSvgaFrame(data.url, data.view, BitmapUtils.toRoundBitmap(data.bitmap));
            }
        }
    };

    /**
     * Fetches picUrl on a new thread, decodes it to a bitmap and posts it with what = 1. A
     * malformed URL or an I/O error ends the thread without posting anything. A stream that fails
     * to decode yields a null bitmap, which playSvgaFrame ignores. Once opened, the stream and the
     * connection are closed in the finally block.
     */
    public void downloadFrame(String picUrl, String svgaUrl, SVGAImageView svgaImageView) {
        //开启一个新线程，在新线程里执行耗时的方法
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(picUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (url == null) {
                    return;
                }
                HttpURLConnection conn = null;//获取链接
                InputStream is = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();//获得图片的数据流
                    Bitmap bitmap = BitmapFactory.decodeStream(is);

                    Message msg = new Message();
                    msg.what = 1;//设置消息标志
                    msg.obj = new FrameData(svgaUrl, bitmap, svgaImageView);
                    imageHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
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

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        SVGAImageView svga_head_frame_icon = holder.getView(R.id.svga_head_frame_icon);
        if (svga_head_frame_icon != null) {
            // The tag set in convert holds either the SVGA URL or an empty string. Only a URL
            // ending in "svga" starts a download.
            String svgaUrl = svga_head_frame_icon.getTag().toString();
            if (!TextUtils.isEmpty(svgaUrl) && svgaUrl.substring(svgaUrl.length() - 4).equals("svga")) {
                // Every attach starts a new download of the current user's avatar; this adapter
                // keeps no cache.
                downloadFrame(UserManager.getInstance().getUserInfoLiveData().getValue().avatar, svgaUrl, svga_head_frame_icon);
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        SVGAImageView svga_head_frame_icon = holder.getView(R.id.svga_head_frame_icon);
        if (svga_head_frame_icon != null) {
            // Stops playback when the row is recycled for reuse.
            svga_head_frame_icon.stopAnimation();
        }
    }

}
