/*
 * Turns each live-room message into styled text in a TextView by appending spans to a fresh
 * SpannableStringBuilder and setting it on the view. appendMessage picks a layout by item type.
 * User messages get a row of inline images (level badge and family nameplate drawn from views into
 * bitmaps, plus rank, guard and admin icons), then a tappable nickname that opens a user card,
 * then colored text. Notices are a single colored run. Every inline image is a "$" character
 * covered by an AlignedDrawableSpan and followed by a space, sized from a line height cached on
 * first use. Gift rows set their text a second time once Glide delivers the gift icon.
 */
package app.live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.live.ui.span.ClickableColorSpan;
import app.screen.util.AlignedDrawableSpan;
import app.stream.dialog.UserCardDialog;
import app.stream.dialog2.PartyInvitationDialog;
import app.user.UserManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.sellavo.libbiz.model.config.GiftJsonModel;
import com.sellavo.libbiz.model.im.AdminAddModel;
import com.sellavo.libbiz.model.im.AdminCancelModel;
import com.sellavo.libbiz.model.im.BaseRoomMessage;
import com.sellavo.libbiz.model.im.GuardOpenMessage;
import com.sellavo.libbiz.model.im.PKStartModel;
import com.sellavo.libbiz.model.im.PKSurrenderModel;
import com.sellavo.libbiz.model.im.PartyTapMessage;
import com.sellavo.libbiz.model.im.RoomEnter;
import com.sellavo.libbiz.model.im.RoomGift;
import com.sellavo.libbiz.model.im.RoomMessage;
import com.sellavo.libbiz.model.im.RoomSystemMessage;
import com.sellavo.libstream.R;
import com.sellavo.libstream.base.IMViewModel;
import com.sellavo.libstream.liveroom.view.LiveRoomActivity;
import com.sellavo.libstream.liveroom.viewmodel.LiveRoomControllerViewModel;
import com.sellavo.libstream.stream.view.StreamActivity;
import com.sellavo.libuikit.layout.FamilyNameplateLayout;
import com.sellavo.libuikit.layout.LevelInflateView;

/**
 * function: 聊天区消息渲染器
 **/
public class ChatMessageRenderer {

    /**
     * Context given at construction; it must be a FragmentActivity, because the constructor casts
     * it to look up both view models.
     */
    public Context context;
    // 用户信息弹窗
    public UserCardDialog.UserCardPresenter userCardPresenter;
    public LiveRoomControllerViewModel roomViewModel;

    /**
     * Current user's id, read once here from the user LiveData; isSelfMessage compares senders
     * against it, so later changes to that LiveData are not seen.
     */
    public final String userId;
    /**
     * Supplies the room id passed to the user card when a nickname is tapped.
     */
    public final IMViewModel imViewModel;

    /**
     * Requires the user info LiveData to already hold a value and the context to be a
     * FragmentActivity; otherwise the dereference or the casts throw.
     */
    public ChatMessageRenderer(Context context) {
        this.context = context;
        userId = UserManager.getInstance().getUserInfoLiveData().getValue().userId;
        imViewModel = ViewModelProviders.of((FragmentActivity) context).get(IMViewModel.class);
        roomViewModel = ViewModelUtils.getViewModel((FragmentActivity) context, LiveRoomControllerViewModel.class);
    }

    // 追加消息
    public void appendMessage(Context context, TextView textView, BaseRoomMessage message) {
        // 消息最终由span拼接而成
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Each case builds into the local builder and then sets it on the view; an item type with
        // no case leaves the TextView's previous text in place. The context argument, not the
        // field, is used throughout.
        switch (message.getItemType()) {
            case BaseRoomMessage.TYPE_ENTER:
                BaseRoomMessage roomMessage = (RoomEnter) message;
                String mountId = roomMessage.from.mountid;
                // Any mount id other than "0" takes the mount branch. The mount's name comes from
                // the gift resources, falling back to the generic mount string when the id is
                // unknown or the name is empty, and is formatted into the mount entry text.
                if (!mountId.equals("0")) {
                    GiftJsonModel.MountsBean bean = UserManager.getInstance().getGiftResourceManager().findMountByPropsId(mountId);
                    String mountName = (bean == null || TextUtils.isEmpty(bean.getName())) ?
                            context.getResources().getString(R.string.mount) : bean.getName();
                    appendUserMessage(context, textView, roomMessage, stringBuilder, R.color.c_95e2ff , R.color.c_fff497, String.format(context.getResources().getString(R.string.mount_into_room_msg),mountName));
                } else {
                    appendUserMessageByRes(context, textView, roomMessage, stringBuilder, R.color.c_95e2ff, R.color.white, R.string.into_room_chat_msg);
                }
                textView.setText(stringBuilder);
                break;
            case BaseRoomMessage.TYPE_SYSTEM_NOTICE:
                RoomSystemMessage roomSystemMessage = ((RoomSystemMessage) message);
                String sysMsg = roomSystemMessage.msg;
                String color_s = roomSystemMessage.msg_color;
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on anything it can't parse, so msg_color decides
                // whether this case renders at all.
                int textColor = Color.parseColor(color_s);
                appendText(stringBuilder, textView, sysMsg, textColor);
                textView.setText(stringBuilder);
                break;
            case BaseRoomMessage.TYPE_ADD_ADMIN:
                appendText(stringBuilder, textView, ((AdminAddModel)message).getTxt(), context.getResources().getColor(R.color.c_ff829c));
                textView.setText(stringBuilder);
                break;
            case BaseRoomMessage.TYPE_CANCEL_ADMIN:
                appendText(stringBuilder, textView, ((AdminCancelModel)message).getTxt(), context.getResources().getColor(R.color.c_ff829c));
                textView.setText(stringBuilder);
                break;
            case BaseRoomMessage.TYPE_GIFT:
                // The gift text is set now; appendGiftMessage sets the same builder again after
                // the gift icon loads.
                appendGiftMessage(context, textView, ((RoomGift) message), stringBuilder);
                textView.setText(stringBuilder);
                break;
            case BaseRoomMessage.TYPE_MESSAGE:
                RoomMessage msg = ((RoomMessage) message);
                // Chat rows start with the sender prefix (badges and tappable name) at the cached
                // line height, followed by the message body.
                appendUserNameOnly(context,textView, ((RoomMessage) message),stringBuilder, getLineHeight(textView));
                appendChatMessage(context, textView, msg, stringBuilder);
                textView.setText(stringBuilder);
                // Only senders whose is_guardian is exactly 1 get the guard message background.
                if (msg.from.is_guardian == 1) {
                    textView.setBackgroundResource(R.drawable.pl_libstream_bg_guard_message);
                }
                break;
            case BaseRoomMessage.TYPE_MESSAGE_START_PK:
                PKStartModel pkStartModel = ((PKStartModel)message);
                String msg_pk_start = String.format(context.getString(R.string.live_room_writing_pk_start));
                appendText(stringBuilder, textView, msg_pk_start, context.getResources().getColor(R.color.c_fff497));
                textView.setText(stringBuilder);
                break;
            case BaseRoomMessage.TYPE_MESSAGE_SURRENDER_PK:
                PKSurrenderModel pkSurrenderModel = ((PKSurrenderModel)message);
                appendText(stringBuilder, textView, pkSurrenderModel.getTxt(), context.getResources().getColor(R.color.c_fff497));
                textView.setText(stringBuilder);
                break;
            case BaseRoomMessage.TYPE_PARTY_TAP:
                PartyTapMessage tapMessage = ((PartyTapMessage)message);
                appendText(stringBuilder, textView, tapMessage.getTxt(), context.getResources().getColor(R.color.c_ffa35f));
                textView.setText(stringBuilder);
                // Unlike the other cases, the whole TextView becomes tappable. It opens a party
                // invitation built from the sender's avatar, id and nickname and the message's
                // room id, with the ids turned into strings.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PartyInvitationDialog dialog = new PartyInvitationDialog(context, tapMessage.from.avatar, tapMessage.from.userid + "", tapMessage.from.nickname, tapMessage.getRoomid() + "");
                        dialog.show();
                    }
                });
                break;
            case BaseRoomMessage.TYPE_GUARD_OPEN:
                appendText(stringBuilder, textView, ((GuardOpenMessage)message).getTxt(), context.getResources().getColor(R.color.c_ffa35f));
                textView.setText(stringBuilder);
                break;
        }
    }

    // 追加聊天消息
    private void appendChatMessage(Context context,TextView textView,RoomMessage message,SpannableStringBuilder stringBuilder) {
        // Body color: messages from admins use the admin color, and all others use white.
        int messageColor;
        if (message.from.isadmin == 1) {
            messageColor = context.getResources().getColor(R.color.c_ff5d74);
        } else {
            messageColor = context.getResources().getColor(R.color.white);
        }
        // This run is an empty string, so it adds no characters; the self/other color has no
        // visible text to color.
        appendText(stringBuilder, textView, "", isSelfMessage(message) ?
                context.getResources().getColor(R.color.c_64c5fc) : context.getResources().getColor(R.color.white));
        String msg = message.txt;
        // When the message targets the current user, the text up to and including the first
        // occurrence of the user's nickname is dropped and the localized at-you prefix is shown
        // instead. Example: nickname "Amy" and txt "@Amy hi" give indexOf 1 and substring from 4,
        // so " hi" follows the prefix. If the nickname isn't found, the whole text is shown
        // without the prefix.
        if (message.getExtra().getAt_userid().equals(UserManager.getInstance().getUserId())) {
            String userName = UserManager.getInstance().getUserInfoLiveData().getValue().nickname;
            if (msg.indexOf(userName) != -1) {
                msg = msg.substring(msg.indexOf(userName) + userName.length());
                appendText(stringBuilder, textView, context.getResources().getString(R.string.at_you), context.getResources().getColor(R.color.c_fff497));
                appendText(stringBuilder, textView, msg, messageColor);
            } else {
                appendText(stringBuilder, textView, msg, messageColor);
            }
        } else {
            // Own messages get a plain colored run; others are wrapped in a ClickableColorSpan
            // whose listener does nothing.
            if (isSelfMessage(message)) {
                appendText(stringBuilder, textView, msg, messageColor);
            } else {
                appendClickableText(stringBuilder, textView, msg, messageColor, new ClickableColorSpan.ClickListener() {
                    @Override
                    public void onClick(ClickableColorSpan span) {
                        // 点击聊天消息不做反应
                    }
                });
            }
        }
    }

    // 追加用户消息
    private void appendUserMessageByRes(Context context, TextView textView, BaseRoomMessage message, SpannableStringBuilder stringBuilder, @ColorRes int nameColor, @ColorRes int textColor, @StringRes final int txtRes) {
        // Resolves the string resource and delegates, so resource-based and preformatted texts
        // share one layout.
        String text = context.getString(txtRes);
        appendUserMessage(context, textView, message, stringBuilder, nameColor, textColor, text);
    }

    // 追加用户消息
    private void appendUserMessage(Context context, TextView textView, final BaseRoomMessage message, SpannableStringBuilder stringBuilder, @ColorRes int nameColor, @ColorRes int textColor, String text) {
        // The prefix order is fixed: level badge, rank icon for top values 1 to 3, guard icon,
        // admin icon, family nameplate, nickname, then the text. Any other top value adds no rank
        // icon.
        final int lineHeight = getLineHeight(textView);
        appendLevelBadge(context, lineHeight, stringBuilder, message);
        String userName = message.from.nickname; // 用户名称
        switch (message.from.top) {
            case 1:
                appendIconResource(context,stringBuilder,R.drawable.msg_rank_1);
                break;
            case 2:
                appendIconResource(context,stringBuilder,R.drawable.msg_rank_2);
                break;
            case 3:
                appendIconResource(context,stringBuilder,R.drawable.msg_rank_3);
                break;
            default:
        }
        if (message.from.is_guardian != 0) {
            appendIconResource(context, stringBuilder, R.drawable.ic_live_room_guard); // 守护图标
        }
        if(message.from.isadmin == 1) {
            appendIconResource(context, stringBuilder, R.drawable.ic_live_room_admin_icon); // 管理员图标
        }
        if (!TextUtils.isEmpty(message.from.family_nameplate)) {
            appendFamilyNameplate(context,lineHeight,stringBuilder,message);
        }
        // Tapping the nickname lazily creates one presenter shared by every message this renderer
        // draws. The tap does nothing while that dialog is already showing, so repeated taps don't
        // stack cards. The sender id, current room id and the static admin and stream-running
        // flags go to the card.
        appendClickableText(stringBuilder, textView, userName, context.getResources().getColor(nameColor), new ClickableColorSpan.ClickListener() {
            @Override
            public void onClick(ClickableColorSpan span) {
                if (userCardPresenter == null) {
                    userCardPresenter = new UserCardDialog.UserCardPresenter(context);
                }
                if (!userCardPresenter.isShowing())
                    userCardPresenter.create(message.from.userid + "", imViewModel.getRoomId(), LiveRoomActivity.isAdmin, StreamActivity.isActivityRunning, false).show();
            }
        });

        // Empty run between the name and the text; it adds no characters.
        appendText(stringBuilder, textView, "", context.getResources().getColor(nameColor));
        appendText(stringBuilder, textView, text, context.getResources().getColor(textColor));
    }

    // 追加礼物消息
    private void appendGiftMessage(final Context context, final TextView textView, RoomGift message, final SpannableStringBuilder stringBuilder) {
        // An unknown gift id returns before anything is appended, so appendMessage sets an empty
        // text for this row.
        GiftJsonModel.GiftsBean bean = UserManager.getInstance().getGiftResourceManager().findGiftById(message.getExtra().getGiftid());
        if(bean == null) {
            return;
        }
        // getNum must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException. The format receives the count first, then the gift name.
        String str = String.format(context.getString(R.string.chat_send_gift_tip), Integer.parseInt(message.getExtra().getNum()), bean.getName());
        appendUserMessage(context, textView, message, stringBuilder, R.color.c_95e2ff, R.color.c_ffa35f, str);
        // The icon loads asynchronously, is appended at the end of the same builder after the gift
        // text, and the builder is then set on the view again. If the load fails, the callback
        // never runs and the row keeps no icon.
        loadBitmap(context, message.getExtra().getIcon(), new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                int lineHeight = getLineHeight(textView);
                appendBitmapIcon(context, lineHeight, stringBuilder, bitmap);
                textView.setText(stringBuilder);
            }
        });
    }

    // 渲染用户等级
    private void appendLevelBadge(Context context, int lineHeight, SpannableStringBuilder stringBuilder, BaseRoomMessage message) {
        // An offscreen LevelInflateView draws the level and is captured to a bitmap, which is
        // scaled to 6 pixels less than the line height with its aspect ratio kept.
        LevelInflateView levelInflateView = new LevelInflateView(context);
        levelInflateView.setData(message.from.level);
        Bitmap bitmap = captureView(levelInflateView);
        appendBitmapIcon(context, lineHeight - 6, stringBuilder, bitmap);
    }

    // 渲染用户名
    private void appendUserNameOnly(Context context, TextView textView, final BaseRoomMessage message, SpannableStringBuilder stringBuilder, int lineHeight) {
        // 用户等级
        appendLevelBadge(context, lineHeight, stringBuilder, message);

        // 用户名
        String userName = message.from.nickname;

        // 当前用户
        int userColor;
        if (!TextUtils.isEmpty(userId) && userId.equals(message.from.userid + "")) {
            userColor = context.getResources().getColor(R.color.c_64c5fc);
        } else {
            userColor = context.getResources().getColor(R.color.c_64c5fc);
        }

        // 排行标识
        switch (message.from.top) {
            case 1:
                appendIconResource(context, stringBuilder, R.drawable.msg_rank_1);
                break;
            case 2:
                appendIconResource(context, stringBuilder, R.drawable.msg_rank_2);
                break;
            case 3:
                appendIconResource(context, stringBuilder, R.drawable.msg_rank_3);
                break;
        }

        // 守护标识
        if (message.from.is_guardian != 0) {
            appendIconResource(context, stringBuilder, R.drawable.ic_live_room_guard);
        }

        // 管理员标识
        if(message.from.isadmin == 1) {
            appendIconResource(context, stringBuilder, R.drawable.ic_live_room_admin_icon);
        }

        // 家族铭牌
        if (!TextUtils.isEmpty(message.from.family_nameplate)) {
            appendFamilyNameplate(context,lineHeight,stringBuilder,message);
        }

        // Same tap handling as appendUserMessage: one shared presenter, created on the first tap
        // and shown only if it is not already showing. No trailing text is appended here;
        // appendChatMessage adds the body.
        appendClickableText(stringBuilder,textView,userName,userColor, new ClickableColorSpan.ClickListener() {
            @Override
            public void onClick(ClickableColorSpan span) {
                String roomId = imViewModel.getRoomId();
                if (userCardPresenter == null) {
                    userCardPresenter = new UserCardDialog.UserCardPresenter(context);
                }
                if(!userCardPresenter.isShowing())
                    userCardPresenter.create(message.from.userid+"", imViewModel.getRoomId(), LiveRoomActivity.isAdmin,StreamActivity.isActivityRunning, false).show();
            }
        });
    }


    private void appendPlaceholder(Context context, int lineHeight, SpannableStringBuilder stringBuilder, BaseRoomMessage message) {
    }

    // 渲染家族铭牌
    private void appendFamilyNameplate(Context context, int lineHeight, SpannableStringBuilder stringBuilder, BaseRoomMessage message) {
        // Handled like the level badge: the layout receives the family level and nameplate text,
        // is captured to a bitmap and drawn 6 pixels shorter than the line height.
        FamilyNameplateLayout familyNameplateLayout = new FamilyNameplateLayout(context);
        familyNameplateLayout.setNameplate(message.from.family_level, message.from.family_nameplate);
        appendBitmapIcon(context, lineHeight - 6, stringBuilder, captureView(familyNameplateLayout));
    }

    // 判断消息是否自己
    public boolean isSelfMessage(BaseRoomMessage message) {
        // True only when the captured user id is non-empty and equals the sender's numeric id
        // turned into a string.
        return !TextUtils.isEmpty(userId) && userId.equals(message.from.userid + "");
    }

    // 追加View(图片)
    private void appendIconResource(Context context, SpannableStringBuilder stringBuilder, @DrawableRes int resId) {
        // A single "$" placeholder carries the drawable span, so the image replaces that
        // character. The trailing space keeps icons apart, so each icon adds two characters.
        SpannableString spannableString = new SpannableString("$");
        Drawable drawable = context.getResources().getDrawable(resId);
        // Resource icons keep their intrinsic size instead of scaling to the line height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        AlignedDrawableSpan span = new AlignedDrawableSpan(drawable);
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(spannableString).append(" ");
    }

    // 追加View(图片)
    private void appendDrawableIcon(Context context, int height, SpannableStringBuilder stringBuilder, Drawable drawable) {
        SpannableString spannableString = new SpannableString("$");
        // Width follows the intrinsic aspect ratio at the requested height and is truncated to
        // int. Example: a 100x40 drawable at height 30 gives a ratio of 2.5 and bounds of 75x30.
        float aspectRatio = drawable.getIntrinsicWidth() / (float)drawable.getIntrinsicHeight();
        int right = (int) (height * aspectRatio);
        drawable.setBounds(0, 0, right, height);
        AlignedDrawableSpan span = new AlignedDrawableSpan(drawable);
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(spannableString).append(" ");
    }

    // 追加View(图片)
    private void appendBitmapIcon(Context context, int height, SpannableStringBuilder stringBuilder, Bitmap bitmap) {
        SpannableString spannableString = new SpannableString("$");
        // The BitmapDrawable's intrinsic size sets the ratio. Example: a 120x48 bitmap at height
        // 34 gives a ratio of 2.5 and a width of 85.
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        float aspectRatio = drawable.getIntrinsicWidth() / (float)drawable.getIntrinsicHeight();
        int right = (int) (height * aspectRatio);
        drawable.setBounds(0, 0, right, height);
        AlignedDrawableSpan span = new AlignedDrawableSpan(drawable);
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(spannableString).append(" ");
    }

    // 追加文本(无点击事件)
    public static void appendText(SpannableStringBuilder stringBuilder, TextView textView, CharSequence text, int color) {
        // A null listener makes appendClickableText use a plain ForegroundColorSpan instead of a
        // ClickableColorSpan.
        appendClickableText(stringBuilder, textView, text, color, null);
    }

    // 追加文本(带点击事件)
    public static void appendClickableText(SpannableStringBuilder stringBuilder, TextView textView, CharSequence text, int color, ClickableColorSpan.ClickListener clickListener) {
        // Each run gets a color or click span over its full length and is pinned to the TextView's
        // current text size (in pixels, truncated to int) and to normal style.
        SpannableString spannableString = new SpannableString(text);
        if (clickListener != null) {
            spannableString.setSpan(new ClickableColorSpan(color, clickListener), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(new AbsoluteSizeSpan((int) textView.getTextSize()), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.append(spannableString);
    }

    // 渲染View至Bitmap
    public Bitmap captureView(View view) {
        // Measuring with UNSPECIFIED on both axes lets the view take the size it wants. Laying it
        // out at that size is needed before the drawing cache can produce a bitmap of it.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Zero means the height has not been computed yet.
     */
    public int cachedLineHeight = 0; // 缓存行高

    public int getLineHeight(TextView textView) {
        // Computed once from the first TextView passed in and reused for every later call,
        // whichever TextView that call passes. A default Paint at that text size gives bottom
        // minus top, rounded up; for example, 55.2 pixels becomes 56.
        if (cachedLineHeight == 0) {
            Paint paint = new Paint();
            paint.setTextSize(textView.getTextSize());
            Paint.FontMetrics metrics = paint.getFontMetrics();
            cachedLineHeight = (int) Math.ceil(metrics.bottom - metrics.top);
        }
        return cachedLineHeight;
    }

    /**
     * Receives the bitmap produced by loadBitmap.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
    /**
     * Loads pic as a bitmap, center-cropped at a 50x50 pixel override, and hands it to the
     * callback when ready. Glide calls the target on the main thread, and no callback is made if
     * the load fails.
     */
    public void loadBitmap(Context context, String pic, final BitmapCallback callback) {
        ((RequestBuilder) ((RequestBuilder) Glide.with(context).asBitmap().load(pic).centerCrop()).override(50, 50)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onBitmapLoaded(resource);
            }
        });
    }
}
