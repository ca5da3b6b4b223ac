/*
 * Shows the detail and purchase screen for one item passed in the "itemBean" extra, in one of two
 * modes chosen by the "intentType" extra: "mount" plays the mount animation in animationView, and
 * any other value treats the item as a head frame. A head frame whose animation URL ends in "svga"
 * is shown by downloading the user's avatar on a worker thread, handing the bitmap to the
 * main-thread handler and drawing it into the SVGA animation. Other head frames stack the avatar
 * and the frame image. The user picks a duration from the price list and confirms in a dialog, and
 * the view model's buyEquipmentResult then updates the shared user balance and shows a result
 * dialog. onCreate sets item and isMount before calling initViews, bindViews and observeViewModel
 * in that order, because bindViews reads the views and the selectedPrice that initViews sets.
 */
package com.sellavo.libcenter.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.screen.util.BitmapUtils;
import app.screen.util.ToastUtils;
import app.center.dialog.BuyEquipmentResultDialog;
import app.dialog.ConfirmDialog;
import app.user.UserManager;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import gift.canvas.PlaybackListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.config.GiftJsonModel;
import com.sellavo.libbiz.model.equipment.BuyEquipmentModel;
import com.sellavo.libbiz.model.equipment.EquipmentMountModel;
import com.sellavo.libbiz.model.im.RoomGift;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.adapter.MountDetailsDaysAdapter;
import com.sellavo.libcenter.viewmodel.MountDetailsViewModel;
import com.sellavo.libgift.animator.MountCanvasTextureView;
import com.sellavo.libuikit.Base.BaseActivity;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * @zh-CN 座驾详情界面
 */
public class MountDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * playAnimation, playSvga and loadIcon each make one of animationView, svgaIcon and
     * headFrameLayout visible and hide the other two.
     */
    private MountCanvasTextureView animationView;
    private SVGAImageView svgaIcon;
    private RelativeLayout headFrameLayout ;
    private ImageView userIcon ;
    private ImageView headFrameIcon ;
    private TextView titleText;
    private TextView nameText;
    private RecyclerView daysList;
    private MountDetailsDaysAdapter daysAdapter;
    private TextView instructionsText;
    private TextView balanceText;
    private TextView pointText;
    private TextView priceText;
    private TextView buyText;

    private SVGAParser svgaParser;

    private boolean isMount;
    /**
     * Read once from the intent; its price entries are changed in place as selection flags move
     * between durations.
     */
    private EquipmentMountModel.DataBean.ListBean item;
    /**
     * Starts as the first price entry and is replaced on each duration tap; its coin is shown and
     * its tag is sent with the purchase.
     */
    private EquipmentMountModel.DataBean.ListBean.PriceBean selectedPrice;
    private boolean isSvga = false;

    private MountDetailsViewModel viewModel;

    /**
     * Created with the no-argument constructor while the activity is being built on the main
     * thread, so handleMessage runs on the main looper; this lets the download thread pass its
     * bitmap to UI code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // What 1 is the only message code, and downloadBitmap sends it after decoding the
                // avatar.
                case 1:
                    Bitmap bmData = (Bitmap) msg.obj;
                    // item.getAnimation() is the head frame's SVGA URL. The downloaded avatar goes
                    // through BitmapUtils.toRoundBitmap before it is drawn into that animation.
                    playSvga(item.getAnimation(), BitmapUtils.toRoundBitmap(bmData));
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libcenter_activity_mount_details);
        setToolbarTitle(getString(R.string.goods_detail));
        // Without an item there is nothing to show, so the screen shows a toast and closes before
        // any view setup reads item.
        item = (EquipmentMountModel.DataBean.ListBean) getIntent().getSerializableExtra("itemBean");
        if (item == null) {
            ToastUtils.show(MountDetailsActivity.this,  getString(R.string.commodity_error_refresh));
            finish();
            return;
        }
        // Any intentType other than "mount" selects head-frame mode.
        isMount =  (getIntent().getStringExtra("intentType")).equals("mount") ;
        initViews();
        bindViews();
        observeViewModel();
    }

    private void initViews() {
        animationView = findViewById(R.id.ctv_mount_details_animation);
        svgaIcon = findViewById(R.id.svga_mount_details_icon);
        headFrameLayout = findViewById(R.id.rl_head_frame_details) ;
        userIcon = findViewById(R.id.iv_user_icon) ;
        headFrameIcon = findViewById(R.id.iv_head_frame_details_icon) ;
        titleText = findViewById(R.id.tv_mount_details_title);
        nameText = findViewById(R.id.tv_mount_details_name);
        daysList = findViewById(R.id.rv_mount_details_days);
        // Duration and price options scroll horizontally in a single row.
        daysList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The first price is preselected, so the price list must have at least one entry; the same
        // list is handed to the adapter, so its selected flags drive the list's highlight.
        item.getPrice().get(0).setSelected(true);
        selectedPrice = item.getPrice().get(0);
        daysAdapter = new MountDetailsDaysAdapter(R.layout.pl_libcenter_adapter_mount_days, item.getPrice());
        daysList.setAdapter(daysAdapter);
        instructionsText = findViewById(R.id.tv_mount_details_instructions_msg_one);
        balanceText = findViewById(R.id.tv_user_balance);
        pointText = findViewById(R.id.tv_user_point);
        priceText = findViewById(R.id.tv_mount_details_price);
        buyText = findViewById(R.id.tv_mount_details_buy);
        buyText.setOnClickListener(this);
    }

    private void bindViews() {
        if (isMount) {
            playAnimation(item.getPropsid());
            titleText.setText(R.string.join_mount);
            instructionsText.setText(R.string.description_mount_details_one);
        } else {
            // The last four characters of the animation URL pick the renderer: "frame.svga" ends
            // in "svga" and takes the SVGA path, while "frame.png" ends in ".png" and takes
            // loadIcon.
            isSvga  = item.getAnimation().substring(item.getAnimation().length() - 4).equals("svga") ;
            if (isSvga){
                // The avatar is fetched first; playSvga runs later from the handler once the
                // bitmap arrives.
                downloadBitmap(UserManager.getInstance().getUserInfoLiveData().getValue().avatar);
            } else {
                loadIcon(item.getAnimation());
            }
            titleText.setText(R.string.head_frame);
            instructionsText.setText(R.string.description_mount_details_three);
        }
        nameText.setText(item.getName());
        balanceText.setText(""+ UserManager.getInstance().getUserInfoLiveData().getValue().coin);
        pointText.setText(""+UserManager.getInstance().getUserInfoLiveData().getValue().point);
        // getCoin is passed as an int elsewhere in this class. Concatenating it with "" makes it
        // text, because setText with a bare int would look it up as a string resource id.
        priceText.setText("" + selectedPrice.getCoin());
        daysAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping position 2 clears every flag, sets entry 2, redraws the list and shows
                // entry 2's coin as the price.
                for (EquipmentMountModel.DataBean.ListBean.PriceBean priceBean : item.getPrice()) {
                    priceBean.setSelected(false);
                }
                item.getPrice().get(position).setSelected(true);
                daysAdapter.notifyDataSetChanged();
                selectedPrice = (EquipmentMountModel.DataBean.ListBean.PriceBean) adapter.getData().get(position);
                priceText.setText("" + selectedPrice.getCoin());
            }
        });
    }

    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(MountDetailsViewModel.class);
        viewModel.buyEquipmentResult.observe(this, new Observer<BuyEquipmentModel>() {
            @Override
            public void onChanged(BuyEquipmentModel model) {
                // An errCode of 0 counts as success; any other code shows the server's errMsg in a
                // failure dialog.
                if (model.errCode == 0) {
                    showResult(getString(R.string.buy_success), getString(R.string.equipment_to_pack),true);
                    // The coin and point values returned by the purchase are written onto the
                    // shared user info object, so onResume later shows the same figures.
                    UserManager.getInstance().getUserInfoLiveData().getValue().coin = model.getData().getCoin();
                    UserManager.getInstance().getUserInfoLiveData().getValue().point = model.getData().getPoint();
                    balanceText.setText(""+ UserManager.getInstance().getUserInfoLiveData().getValue().coin);
                    pointText.setText(""+UserManager.getInstance().getUserInfoLiveData().getValue().point);
                } else {
                    showResult(getString(R.string.buy_failure), model.errMsg, false);
                }
            }
        });
    }


    /**
     * The right button dismisses the dialog and then opens PayCoinActivity; the left button only
     * dismisses it.
     */
    private void showNotEnoughCoinDialog() {
        new ConfirmDialog(this, getString(R.string.reminder_tips_title), getString(R.string.coin_not_enough_to_buy),
                getString(R.string.cancel), getString(R.string.center_account_charge), new ConfirmDialog.ButtonListener() {
            @Override
            public void onLeftClick(DialogInterface d) {
                d.dismiss();
            }

            @Override
            public void onRightClick(DialogInterface d) {
                d.dismiss();
                 Intent intent = new Intent(MountDetailsActivity.this, PayCoinActivity.class);
                 startActivity(intent);
            }
        }).show();
    }


    /**
     * The message is formatted from the item name and the selected coin price. Confirming sends
     * buyEquipment a mode code ("3" for mounts, "5" otherwise), the item's propsid and the
     * selected price tag, and the result arrives through the buyEquipmentResult observer.
     */
    private void showBuyDialog(String name, int coin) {
        new ConfirmDialog(this, getString(isMount ? R.string.confirm_buy_mount : R.string.confirm_buy_head_frame),
                String.format(getString(R.string.buy_mount_msg), name, coin), getString(R.string.think_again),
                getString(R.string.buy), new ConfirmDialog.ButtonListener() {
            @Override
            public void onLeftClick(DialogInterface d) {
                d.dismiss();
            }

            @Override
            public void onRightClick(DialogInterface d) {
                d.dismiss();
                viewModel.buyEquipment(isMount ? "3" : "5", item.getPropsid(), selectedPrice.getTag());
            }
        }).show();
    }

    private void showResult(String title, String msg, boolean success) {
        // Mounts show their icon in the result dialog, and head frames show their animation URL.
        Dialog dialog = new BuyEquipmentResultDialog(this, title, msg, isMount ? item.getIcon() : item.getAnimation(), success, isMount);
        dialog.show();
    }

    /**
     * Looks up the mount resource by props id in the gift resource manager and plays it in
     * animationView, with empty start and end callbacks. An empty propsId skips playback, but the
     * view stays visible.
     */
    private void playAnimation(String propsId) {
        svgaIcon.setVisibility(View.GONE);
        headFrameLayout.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        if (animationView != null && !TextUtils.isEmpty(propsId)) {
            GiftJsonModel.MountsBean item = UserManager.getInstance().getGiftResourceManager().findMountByPropsId(propsId);
            animationView.play(item, 100000, new PlaybackListener() {
                @Override
                public void onGiftStart(RoomGift gift) {

                }
                @Override
                public void onGiftEnd(String giftId) {

                }
            });
        }
    }

    /**
     * Visibility changes before the null check, so the SVGA view is shown even when no bitmap
     * arrives. Parsing runs asynchronously, and a parse error leaves the view empty.
     */
    private void playSvga(final String url,  final Bitmap bitmap)  {
        svgaIcon.setVisibility(View.VISIBLE);
        headFrameLayout.setVisibility(View.GONE);
        animationView.setVisibility(View.GONE);
        if(bitmap == null){
            return ;
        }
        svgaParser = new SVGAParser(this);
        try {
            svgaParser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                }

                @Override
                public void onComplete(final SVGAVideoEntity videoItem) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

                    dynamicEntity.setDynamicImage(bitmap, "01");
                                                        //  给svga设置一个动态图片,这个key一定要和制作的key一致
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                    svgaIcon.setImageDrawable(drawable);
                    // Moves to the first frame and starts playing.
                    svgaIcon.stepToFrame(0, true);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The avatar uses the default icon as placeholder and on error, and the head frame image loads
     * into the view layered with it inside headFrameLayout.
     */
    private void loadIcon(String url) {
        svgaIcon.setVisibility(View.GONE);
        headFrameLayout.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.GONE);
        Glide.with(this).load(UserManager.getInstance().getUserInfoLiveData().getValue().avatar).error(R.drawable.ic_default_icon).placeholder(R.drawable.ic_default_icon).into(userIcon);
        Glide.with(this).load(url).into(headFrameIcon);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_mount_details_buy) {
            // The buy button is the only view registered with this listener.
            showBuyDialog(item.getName(), selectedPrice.getCoin());
        }
    }

    /**
     * Runs the request on a new thread so no network work happens on the main thread. The stream
     * and connection are closed in finally whether or not decoding succeeds, and any failure is
     * only printed, so no message reaches the handler.
     */
    public void downloadBitmap(final String imageUrl) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    URL bmUrl = null;

                    try {
            /* 图片的URL路径 */
                        bmUrl = new URL(imageUrl);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                    HttpURLConnection conn = null;
                    InputStream is = null;
                    try {
            /* 使用HttpURLConnection来建立到url的链接 */
                        conn = (HttpURLConnection) bmUrl.openConnection();

            /* 链接已建立，还没有建立数据流，引入 InputStream 来操作数据流 */
            /* 将 DoInput 设置为 true，以便使用 InputStream */
                        conn.setDoInput(true);

            /* 链接 */
                        conn.connect();

            /* 取得 inputStream */
                        is = conn.getInputStream();

            /* 通过 BitmapFactory 将返回的stream解析为 Bitmap */
                        Bitmap temp = BitmapFactory.decodeStream(is);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = temp;
                        // Queues the bitmap on the handler's main-thread queue; playSvga then runs
                        // there.
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
            /* 关闭 InputStream */
                        if (is != null) {
                            try {
                                is.close();
                            } catch (Exception e) {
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
    public void onResume() {
        super.onResume();
        // Resumes the mount animation and re-reads coin and point each time the screen returns to
        // the foreground.
        if (animationView != null) {
            animationView.resume();
        }
        balanceText.setText(""+ UserManager.getInstance().getUserInfoLiveData().getValue().coin);
        pointText.setText(""+UserManager.getInstance().getUserInfoLiveData().getValue().point);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (animationView != null) {
            animationView.onSurfaceDestroyed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When onCreate finishes early for a missing item, initViews never runs and the activity
        // goes straight to onDestroy, so animationView can still be null here.
        if (animationView != null) {
            animationView.pause();
        }
    }

}
