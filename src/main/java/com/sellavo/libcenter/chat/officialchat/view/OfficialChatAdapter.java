/*
 * Binds one official system message: an optional send time, the sender's avatar, and a message
 * text whose form depends on the message type. Three family invite types build styled text through
 * appendStyledText. The message text comes first in one color, and where the invite applies a
 * tappable click_me_to_look label follows in another color and routes into the family screens.
 * Other types show plain text.
 */
package com.sellavo.libcenter.chat.officialchat.view;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import app.log.LogUtil;
import app.router.RouterNavigator;
import app.screen.util.TimeFormatter;
import app.user.UserManager;
import app.live.ui.span.ClickableColorSpan;

import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.im.user.SysOfficialMessage;
import com.sellavo.libcenter.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class OfficialChatAdapter extends BaseQuickAdapter<SysOfficialMessage, BaseViewHolder> {

    public OfficialChatAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, final SysOfficialMessage item) {
        TextView date_time = holder.getView(R.id.tv_chat_msg_date_time);
        //时间显示
        if (item.getExtra().isIsshowtime()) {
            date_time.setVisibility(View.VISIBLE);
            // Send time is in seconds. Multiplying by 1000L keeps the product in long range, since
            // a value such as 1,700,000,000 times 1000 would overflow int.
            date_time.setText(TimeFormatter.format(item.getExtra().getSendtime() * 1000L));

        } else {
            // GONE rather than INVISIBLE takes the time line out of the layout when it is not
            // shown.
            date_time.setVisibility(View.GONE);
        }

        RoundedImageView imageView = holder.getView(R.id.riv_official_icon);
        // The avatar comes from the message's sender field, with the default icon shown while
        // loading or on failure.
        Glide.with(mContext)
                .load(item.from.avatar)
                .placeholder(R.drawable.ic_default_icon)
                .error(R.drawable.ic_default_icon)
                .into(imageView);

        final TextView textView = holder.getView(R.id.tv_official_msg_text);
        //判断文案类型进行不同字段的匹配填充
        if (item.getMsgType().equals("sys_family_member_invite")) {
            //家族成员邀请提及
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            //公用前端文案
            appendStyledText(spannableStringBuilder,textView,item.getTxt(),mContext.getResources().getColor(R.color.c_161616),null);
            //判断是否失效
            if (item.getExtra().getIsvalid()==0){
                // An isvalid of 0 leaves only the message text, with no tappable part.
                textView.setText(spannableStringBuilder);
            }else {
                // Any non-zero isvalid appends the label as a ClickableColorSpan whose tap opens
                // the family home with this message's family id and invitation id.
                appendStyledText(spannableStringBuilder,textView,mContext.getString(R.string.click_me_to_look),mContext.getResources().getColor(R.color.c_0e7de7), new ClickableColorSpan.ClickListener() {
                    @Override
                    public void onClick(ClickableColorSpan clickableColorSpan) {
                        LogUtil.logDefault("邀请成为家族成员，添加跳转字段");
                        RouterNavigator.openFamilyHomeWithInvite(item.getExtra().getFamilyid(),item.getExtra().getInvitationid());
                    }
                });

                textView.setText(spannableStringBuilder);
                // LinkMovementMethod routes touches to clickable spans; without it the label would
                // draw but ignore taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // A transparent highlight keeps the view from tinting the label when it is tapped.
                textView.setHighlightColor(mContext.getResources().getColor(R.color.transparent));
            }

        } else if (item.getMsgType().equals("sys_family_anchor_invite")) {
            //家族主播邀请提及
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            //公用前端文案
            appendStyledText(spannableStringBuilder,textView,item.getTxt(),mContext.getResources().getColor(R.color.c_161616),null);
            //判断是否失效
            if (item.getExtra().getIsvalid()==0){
                // The anchor invite follows the same isvalid split as the member invite and opens
                // the same family home route.
                textView.setText(spannableStringBuilder);
            }else {
                appendStyledText(spannableStringBuilder,textView,mContext.getString(R.string.click_me_to_look),mContext.getResources().getColor(R.color.c_0e7de7), new ClickableColorSpan.ClickListener() {
                    @Override
                    public void onClick(ClickableColorSpan clickableColorSpan) {
                        RouterNavigator.openFamilyHomeWithInvite(item.getExtra().getFamilyid(),item.getExtra().getInvitationid());
                    }
                });

                textView.setText(spannableStringBuilder);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setHighlightColor(mContext.getResources().getColor(R.color.transparent));
            }
        } else if (item.getMsgType().equals("sys_family_leader_invite")) {
            //家族族长邀请提及
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            //公用前端文案
            appendStyledText(spannableStringBuilder,textView,item.getTxt(),mContext.getResources().getColor(R.color.c_161616),null);
            // Unlike the other invites, the leader invite always gets the tappable label. On tap,
            // a familyStatus of "0" opens family creation. Otherwise, a family id that is neither
            // empty nor "0" opens that family's home, and any other state does nothing.
            appendStyledText(spannableStringBuilder,textView,mContext.getString(R.string.click_me_to_look),mContext.getResources().getColor(R.color.c_0e7de7), new ClickableColorSpan.ClickListener() {
                @Override
                public void onClick(ClickableColorSpan clickableColorSpan) {
                    //判断是否创建家族
                    if (UserManager.getInstance().getUserInfoLiveData().getValue().familyStatus.equals("0")){
                        //跳转创建家族
                        RouterNavigator.openFamilyCreate(true);
                    }else if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfoLiveData().getValue().family.getId()) && !UserManager.getInstance().getUserInfoLiveData().getValue().family.getId().equals(
                            "0"
                    )){
                        //跳转我的家族
                        RouterNavigator.openFamilyHome(UserManager.getInstance().getUserInfoLiveData().getValue().family.getId());
                    }
                }
            });

            textView.setText(spannableStringBuilder);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(mContext.getResources().getColor(R.color.transparent));
        }else {
            //普通文案展示
            textView.setText(item.getTxt());
        }
    }

    /**
     * Wraps text in a SpannableString and styles its full length with one color span (clickable
     * when a listener is given), an absolute size span and a normal style span. It then appends
     * the result to the builder, so each appended piece keeps its own styling.
     */
    public static void appendStyledText(SpannableStringBuilder spannableStringBuilder, TextView textView, CharSequence text, int color, ClickableColorSpan.ClickListener clickListener) {
        SpannableString spannableString = new SpannableString(text);
        //append 指定的颜色
        if (clickListener != null) {
            spannableString.setSpan(new ClickableColorSpan(color, clickListener), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //append 指定的字体大小
        float size = textView.getTextSize();
        // getTextSize returns pixels as a float; the cast truncates, so 42.75 becomes 42, and the
        // one-argument AbsoluteSizeSpan reads it as pixels, matching the view's own size.
        spannableString.setSpan(new AbsoluteSizeSpan((int) size), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //append 指定的字体样式
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString);
    }
}
