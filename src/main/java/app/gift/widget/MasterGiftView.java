/*
 * Shows combo gift banners in two lanes, left and right, each with its own queue, showing flag and
 * ready flag, all driven by one Handler. showGift picks a lane by the sender tag on each layout
 * and posts MSG_SHOW if the lane is idle or MSG_CHECK if it is showing. MSG_SHOW polls one entry
 * and binds it, then either slides the banner in, followed by a count scale, or on a showing lane
 * only rescales the count. Each scale end posts MSG_SHOW again, so a lane drains its queue one
 * entry per scale. An empty queue arms MSG_HIDE_WAIT after IDLE_DELAY, which slides the banner out
 * unless a new entry arrived; release drops pending messages and the handler.
 */
package app.gift.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.animation.frames.AnimationListenerAdapter;
import stream.pk.animation.AnimationFactory;
import app.gift.animation2.AnimationHelper;
import app.gift.animation2.InterpolatorFactory;
import app.gift.animation2.TransitionCallback;
import app.gift.display.GiftShowInfo;
import app.gift.listener.GiftDisplay;
import app.screen.util.StringUtils;
import app.screen.util.ViewUtils;
import app.user.UserManager;

import com.sellavo.libbiz.model.im.RoomGift;
import com.sellavo.libgift.R;
import com.sellavo.libgift.widget.GiftColorTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.concurrent.ConcurrentLinkedQueue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 上下麦序列礼物展示View
 */
public class MasterGiftView implements GiftDisplay {
    /**
     * Set true when the entrance animation starts and false after the slide-out ends; decides
     * whether MSG_SHOW slides in or only rescales the count.
     */
    public boolean leftShowing = false;
    public boolean rightShowing = false;

    /**
     * False while the entrance, the count scale or the slide-out runs; MSG_CHECK only advances a
     * lane when this is true.
     */
    public boolean leftReady = true;
    /**
     * Same role as leftReady, for the right lane.
     */
    public boolean rightReady = true;

    /**
     * Stored by every showGift call; bindGift reads resources from it, so nothing binds before the
     * first showGift.
     */
    public Context context;

    /**
     * Holds the latest entrance animation built by animateIn for this lane.
     */
    public Animation leftAnimation;
    public Animation rightAnimation;

    /**
     * Built with no Looper, so it runs on the constructing thread; showGift only offers to the
     * concurrent queues and posts here, while polling and all view work happen in handleMessage.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_LEFT:
                    // One entry per message: a showing lane only gets the new count scaled, an
                    // idle lane slides in first.
                    GiftShowInfo info = leftQueue.poll();
                    if (info != null) {
                        bindGift(SIDE_LEFT, info);
                        if (leftShowing) {
                            scaleGiftNum(SIDE_LEFT, info);
                        } else {
                            animateIn(SIDE_LEFT, info);
                        }
                    } else {
                        //等待一段时间下一个；超过时间，关闭礼物
                        Message hideMsg = handler.obtainMessage();
                        hideMsg.what = MSG_HIDE_WAIT;
                        // The side is autoboxed from the Integer cache, so
                        // removeMessages(MSG_HIDE_WAIT, SIDE_LEFT) in MSG_CHECK_LEFT matches this
                        // exact object and cancels only this lane's hide.
                        hideMsg.obj = SIDE_LEFT;
                        handler.sendMessageDelayed(hideMsg, IDLE_DELAY);
                    }
                    break;

                case MSG_SHOW_RIGHT:
                    info = rightQueue.poll();
                    if (info != null) {
                        bindGift(SIDE_RIGHT, info);
                        if (rightShowing) {
                            scaleGiftNum(SIDE_RIGHT, info);
                        } else {
                            animateIn(SIDE_RIGHT, info);
                        }
                    } else {
                        Message hideMsg = handler.obtainMessage();
                        hideMsg.what = MSG_HIDE_WAIT;
                        hideMsg.obj = SIDE_RIGHT;
                        handler.sendMessageDelayed(hideMsg, IDLE_DELAY);
                    }
                    break;

                case MSG_HIDE_WAIT:
                    // Fires IDLE_DELAY ms after the queue ran dry; an entry that arrived without
                    // cancelling this is bound and rescaled instead of hiding the banner.
                    int side = (int)msg.obj;
                    if ( side == SIDE_LEFT) {
                        info = leftQueue.poll();
                        if (info == null) {
                            hideGift(side);
                        } else {
                            bindGift(SIDE_LEFT, info);
                            scaleGiftNum(SIDE_LEFT, info);
                        }
                    } else if (side == SIDE_RIGHT) {
                        info = rightQueue.poll();
                        if (info == null) {
                            hideGift(side);
                        } else {
                            bindGift(SIDE_RIGHT, info);
                            scaleGiftNum(SIDE_RIGHT, info);
                        }
                    }
                    break;

                case MSG_CHECK_LEFT:
                    // When not ready, the running entrance or scale, or the slide-out, posts
                    // MSG_SHOW when it ends, which picks up the queued info anyway.
                    if (leftReady) {
                        // Example: left shows user 42, its queue emptied and a hide is due in 3000
                        // ms; 42 sends again at 1000 ms, showGift posts MSG_CHECK_LEFT, the
                        // pending hide is removed here and MSG_SHOW_LEFT rescales the count on the
                        // same banner.
                        handler.removeMessages(MSG_HIDE_WAIT, SIDE_LEFT);
                        handler.sendEmptyMessage(MSG_SHOW_LEFT);
                    }
                    break;

                case MSG_CHECK_RIGHT:
                    if (rightReady) {
                        handler.removeMessages(MSG_HIDE_WAIT, SIDE_RIGHT);
                        handler.sendEmptyMessage(MSG_SHOW_RIGHT);
                    }
                    break;
            }
        }
    };

    /**
     * Filled by showGift and polled only on the handler thread.
     */
    public ConcurrentLinkedQueue<GiftShowInfo> leftQueue = new ConcurrentLinkedQueue<>();
    public ConcurrentLinkedQueue<GiftShowInfo> rightQueue = new ConcurrentLinkedQueue<>();

    /**
     * Its tag holds the current sender's userId from entrance start until resetGift sets it to an
     * empty string; showGift routes by this tag.
     */
    public RelativeLayout leftLayout;

    /*xml左侧布局组件引用*/
    public RoundedImageView leftAvatar;//头像
    public TextView leftUserName;//用户名
    public TextView leftGiftInfo;//礼物信息
    public ImageView leftGiftImage;//礼物图片
    public GiftColorTextView leftGiftNum;//礼物数量
    public ImageView leftBadge;//背景

    /*xml右侧布局组件引用*/
    public RoundedImageView rightAvatar;//头像
    public TextView rightUserName;//用户名
    public TextView rightGiftInfo;//礼物信息
    public ImageView rightGiftImage;//礼物图片
    public GiftColorTextView rightGiftNum;//礼物数量
    public ImageView rightBadge;//背景
    public RelativeLayout rightLayout;

    /**
     * Inflates with the app context and replaces the container's children; both lanes start hidden
     * with blank tags, so the first gifts find free lanes.
     */
    public MasterGiftView(@NonNull LinearLayout giftContainer) {
        giftContainer.removeAllViews();
        View root = LayoutInflater.from(UserManager.getInstance().getAppContext()).inflate(R.layout.pl_libgift_item_master_room_gift_show, null, false);
        leftLayout = (RelativeLayout)root.findViewById(R.id.rl_gift_one);
        leftAvatar = (RoundedImageView) root.findViewById(R.id.civ_user_avatar_one);
        leftUserName = (TextView) root.findViewById(R.id.tv_user_name_one);
        leftGiftInfo = (TextView) root.findViewById(R.id.tv_gift_info_one);
        leftGiftImage = (ImageView) root.findViewById(R.id.tv_gift_img_one);
        leftGiftNum = (GiftColorTextView) root.findViewById(R.id.tv_gift_num_one);
        leftBadge = (ImageView) root.findViewById(R.id.rb_gift_info_one);
        rightLayout = (RelativeLayout)root.findViewById(R.id.rl_gift_two);
        rightAvatar = (RoundedImageView) root.findViewById(R.id.civ_user_avatar_two);
        rightUserName = (TextView) root.findViewById(R.id.tv_user_name_two);
        rightGiftInfo = (TextView) root.findViewById(R.id.tv_gift_info_two);
        rightGiftImage = (ImageView) root.findViewById(R.id.tv_gift_img_two);
        rightGiftNum = (GiftColorTextView) root.findViewById(R.id.tv_gift_num_two);
        rightBadge = (ImageView) root.findViewById(R.id.rb_gift_info_two);
        giftContainer.addView(root);

        resetGift(SIDE_LEFT);
        resetGift(SIDE_RIGHT);
    }

    //发送消息入队，进行显示
    private void sendShowMessage(int side) {
        // After release nulls the handler, this and sendReadyMessage do nothing.
        if (handler != null) {
            if (side == SIDE_LEFT) {
                handler.sendEmptyMessage(MSG_SHOW_LEFT);
            } else if (side == SIDE_RIGHT) {
                handler.sendEmptyMessage(MSG_SHOW_RIGHT);
            }
        }
    }

    //礼物正在展示时，检查是否可以显示下一个
    private void sendReadyMessage(int side) {
        if (handler != null) {
            if (side == SIDE_LEFT) {
                handler.sendEmptyMessage(MSG_CHECK_LEFT);
            } else if (side == SIDE_RIGHT){
                handler.sendEmptyMessage(MSG_CHECK_RIGHT);
            }
        }
    }

    /**
     * Slides a visible banner out over EXIT_DURATION with the lane marked not ready; a hidden
     * banner is left alone.
     */
    private void hideGift(final int side) {
        if (side == SIDE_LEFT) {
            if (leftLayout.getVisibility() == View.VISIBLE){
                leftReady = false;
                AnimationHelper.AnimationOptions options = new AnimationHelper.AnimationOptions();
                options.targetView = leftLayout;
                options.durationMs = EXIT_DURATION;
                options.callback = new TransitionCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd() {
                        resetGift(side);
                        leftShowing = false;
                        leftReady = true;
                        // With showing already false, the reposted MSG_SHOW slides the next entry
                        // in as a fresh banner instead of rescaling.
                        if (!leftQueue.isEmpty()) {
                            sendShowMessage(side);
                        }
                    }
                };
                // 礼物出场阶段，按语言区分出场方向
                if ("ar".equals(UserManager.getInstance().getStore().getCurrentLanguage().getValue()))
                {
                    AnimationHelper.slideOutRight(options);
                }
                else
                {
                    AnimationHelper.slideOutLeft(options);
                }
            }
        } else {
            if(rightLayout.getVisibility() == View.VISIBLE) {
                rightReady = false;
                AnimationHelper.AnimationOptions options2 = new AnimationHelper.AnimationOptions();
                options2.targetView = rightLayout;
                options2.durationMs = EXIT_DURATION;
                options2.callback = new TransitionCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd() {
                        resetGift(side);
                        rightShowing =  false;
                        rightReady = true;
                        if (!rightQueue.isEmpty()) {
                            sendShowMessage(side);
                        }
                    }
                };
                if ("ar".equals(UserManager.getInstance().getStore().getCurrentLanguage().getValue()))
                {
                    AnimationHelper.slideOutRight(options2);
                }
                else
                {
                    AnimationHelper.slideOutLeft(options2);
                }
            }
        }
    }

    @Override
    public synchronized void showGift(RoomGift gift, Context context) {
        if (gift == null || context == null) {
            return;
        }
        this.context = context;
        GiftShowInfo info = GiftShowInfo.create(gift);
        if (info == null) {
            return;
        }
        info.show = true;
        String tagStr1 = (String) leftLayout.getTag();
        String tagStr2 = (String) rightLayout.getTag();
        // Tags are set only when an entrance starts, so two different senders arriving before it
        // both see a blank left tag and share the left queue.
        if (StringUtils.isEqual(tagStr1, gift.from.userid + "")) {
            leftQueue.offer(info);
            if (!leftShowing) {
                sendShowMessage(SIDE_LEFT);
            } else {
                sendReadyMessage(SIDE_LEFT);
            }
        } else if (StringUtils.isEqual(tagStr2, gift.from.userid + "")){
            rightQueue.offer(info);
            if (!rightShowing) {
                sendShowMessage(SIDE_RIGHT);
            } else {
                sendReadyMessage(SIDE_RIGHT);
            }
        } else if (StringUtils.isBlank(tagStr1)){
            leftQueue.offer(info);
            if (!leftShowing) {
                sendShowMessage(SIDE_LEFT);
            } else {
                sendReadyMessage(SIDE_LEFT);
            }
        } else if (StringUtils.isBlank(tagStr2)){
            rightQueue.offer(info);
            if (!rightShowing) {
                sendShowMessage(SIDE_RIGHT);
            } else {
                sendReadyMessage(SIDE_RIGHT);
            }
        } else {
            leftQueue.offer(info);
            if (!leftShowing) {
                sendShowMessage(SIDE_LEFT);
            } else {
                sendReadyMessage(SIDE_LEFT);
            }
        }
    }

    /**
     * Marks the lane busy and replays the count from 2x to 1x size around its centre over
     * SCALE_DURATION; on the end it posts MSG_SHOW to take the next entry or arm the hide wait,
     * and that message runs after this callback has set ready back to true.
     */
    private void scaleGiftNum(final int side, final GiftShowInfo info) {
        if (side == SIDE_LEFT) {
            if (leftGiftNum != null) {
                leftReady = false;
                ScaleAnimation anim = new ScaleAnimation(ANIM_SCALE_FROM, ANIM_SCALE_TO, ANIM_SCALE_FROM, ANIM_SCALE_TO, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(SCALE_DURATION);
                anim.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        sendShowMessage(side);
                        leftReady = true;
                    }
                });
                leftGiftNum.showComboCount(info.comboNum, anim);
            }
        } else if (side == SIDE_RIGHT) {
            if (rightGiftNum != null) {
                rightReady = false;
                ScaleAnimation anim = new ScaleAnimation(ANIM_SCALE_FROM, ANIM_SCALE_TO, ANIM_SCALE_FROM, ANIM_SCALE_TO, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(SCALE_DURATION);
                anim.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        sendShowMessage(side);
                        rightReady = true;
                    }
                });
                rightGiftNum.showComboCount(info.comboNum, anim);
            }
        }
    }

    /**
     * Builds the entrance for the lane, direction by language, overshoot on the left and
     * decelerate on the right; the banner becomes visible, showing and tagged only when the
     * animation starts, and its end chains into scaleGiftNum.
     */
    private void animateIn(final int side, final GiftShowInfo info) {
        if (side == SIDE_LEFT) {
            if ("ar".equals(UserManager.getInstance().getStore().getCurrentLanguage().getValue()))
            {
                leftAnimation = AnimationFactory.createSlideFromRight(ANIM_DURATION, InterpolatorFactory.overshoot);
            }
            else
            {
                leftAnimation = AnimationFactory.createSlideFromLeft(ANIM_DURATION, InterpolatorFactory.overshoot);
            }

            leftAnimation.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationStart(Animation animation) {
                    leftShowing = true;
                    ViewUtils.show(leftLayout);
                    leftLayout.setTag(info.userId);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    scaleGiftNum(side, info);
                }
            });
            // Cleared before startAnimation rather than in onAnimationStart, so the lane is busy
            // from the moment the entrance is requested.
            leftReady = false;
            leftLayout.startAnimation(leftAnimation);
        } else {
            if ("ar".equals(UserManager.getInstance().getStore().getCurrentLanguage().getValue()))
            {
                rightAnimation = AnimationFactory.createSlideFromRight(ANIM_DURATION, InterpolatorFactory.decelerate);
            }
            else
            {
                rightAnimation  = AnimationFactory.createSlideFromLeft(ANIM_DURATION, InterpolatorFactory.decelerate);
            }

            rightAnimation.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationStart(Animation animation) {
                    rightShowing = true;
                    ViewUtils.show(rightLayout);
                    rightLayout.setTag(info.userId);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    scaleGiftNum(side, info);
                }
            });
            rightReady = false;
            rightLayout.startAnimation(rightAnimation);
        }
    }

    /**
     * Hides the banner, empties the count and sets the tag to an empty string, which showGift
     * treats as a free lane; any side other than SIDE_LEFT resets the right lane.
     */
    public void resetGift(int side) {
        if (side == SIDE_LEFT) {
            ViewUtils.hide(new View[]{this.leftLayout});
            this.leftGiftNum.setText("");
            this.leftLayout.setTag("");
        } else {
            ViewUtils.hide(new View[]{this.rightLayout});
            this.rightGiftNum.setText("");
            this.rightLayout.setTag("");
        }
    }

    /**
     * Fills sender avatar, nickname, recipient line and gift icon; the recipient text is the
     * gift_to_to string formatted with the recipient nickname and coloured with highlightColor,
     * using the context from showGift.
     */
    private void bindGift(int side, GiftShowInfo info) {
        if (side == SIDE_LEFT) {
            leftBadge.setImageResource(info.backgroundRes);
            loadAvatar(leftAvatar, info.senderAvatar);
            leftUserName.setText(info.senderNickname);
            if (leftGiftInfo != null) {
                leftGiftInfo.setTextColor(context.getResources().getColor(info.highlightColor));
                leftGiftInfo.setText(context.getString(R.string.gift_to_to, info.recipientNickname));
            }
            loadAvatar(leftGiftImage, info.giftIcon);
        } else if (side == SIDE_RIGHT) {
            rightBadge.setImageResource(info.backgroundRes);
            loadAvatar(rightAvatar, info.senderAvatar);
            rightUserName.setText(info.senderNickname);
            if (rightGiftInfo != null) {
                rightGiftInfo.setTextColor(context.getResources().getColor(info.highlightColor));
                rightGiftInfo.setText(context.getResources().getString(R.string.gift_to_to,  info.recipientNickname));
            }
            loadAvatar(rightGiftImage, info.giftIcon);
        }
    }

    /**
     * Loads through Glide with the application context, so the request is not tied to an activity
     * lifecycle; the default gift icon serves as placeholder and on error, and dontAnimate skips
     * the fade.
     */
    private void loadAvatar(ImageView iv, String url) {
        Glide.with(UserManager.getInstance().getAppContext()).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.default_gift_icon).error(R.drawable.default_gift_icon).dontAnimate()).into(iv);
    }

    @Override
    public void release() {
        // Messages already posted, MSG_CHECK included, are removed here.
        if (handler != null) {
            handler.removeMessages(MSG_CHECK_LEFT);
            handler.removeMessages(MSG_CHECK_RIGHT);
            handler.removeMessages(MSG_SHOW_LEFT);
            handler.removeMessages(MSG_SHOW_RIGHT);
            handler.removeMessages(MSG_HIDE_WAIT);
            // With the handler gone, showGift still adds to the queues but nothing polls them, and
            // animation callbacks that post show messages do nothing.
            handler = null;
        }
    }
}
