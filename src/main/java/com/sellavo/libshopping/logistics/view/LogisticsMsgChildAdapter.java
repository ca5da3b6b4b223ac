/*
 * Binds each child tracking entry to a row with its time and content, and turns phone numbers
 * found in the content into tappable coloured text. findPhoneNumbers collects the matches as one
 * comma-joined string. linkNumbers compiles that string back into an alternation and spans each
 * occurrence. A tap opens a dialog that can hand the number to the dialer.
 */
package com.sellavo.libshopping.logistics.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.screen.util.TimeFormatter;
import app.dialog.ButtonDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.shopping.LogisticsMsgModel;
import com.sellavo.libshopping.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogisticsMsgChildAdapter extends BaseQuickAdapter<LogisticsMsgModel.DataBean.NodeBean.ChildNodeBean,BaseViewHolder> {



    public LogisticsMsgChildAdapter(int layoutResId, @Nullable List<LogisticsMsgModel.DataBean.NodeBean.ChildNodeBean> data) {
        super(layoutResId, data);
    }

    /**
     * The orange button uses the number as its label and starts an ACTION_DIAL intent with a tel:
     * URI, which opens the dialer with the number filled in but places no call; cancel only
     * dismisses the dialog.
     */
    private void showCallDialog(final String phone) {
        ButtonDialog.Builder builder = new ButtonDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.call_or_not));
        builder.setOrgButton(phone, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                mContext.startActivity(intent);

            }
        },mContext.getResources().getColor(R.color.c_fe4369));
        builder.setCancelButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.build().show();
    }

    @Override
    public void convert(BaseViewHolder helper, LogisticsMsgModel.DataBean.NodeBean.ChildNodeBean item) {

        // Unlike in the parent adapter, the child time arrives as text and is parsed through
        // TimeFormatter before formatting.
        Long childTime = TimeFormatter.parseMillis(item.getTime());
        helper.setText(R.id.tv_logistics_msg_time_child, TimeFormatter.formatDate(childTime) + "\n" + TimeFormatter.formatTime(childTime));
        TextView statusTitleChild = helper.getView(R.id.tv_logistics_status_title_child);
        // Plain text is set first because linkNumbers only calls setText inside its match loop, so
        // content with no numbers keeps this text.
        helper.setText(R.id.tv_logistics_status_title_child, item.getContent());
        String phones = findPhoneNumbers(item.getContent());
        linkNumbers(statusTitleChild, item.getContent(), phones);
    }

    public void linkNumbers(TextView textView, String content, final String phones) {
        // Each comma-separated number in phones is an alternative in the pattern. Each match in
        // content gets a span, and every span dials the number it covers.
        SpannableString spannableString = new SpannableString(content);
        //创建一个规则，需要识别的文字
        Pattern pattern = Pattern.compile(phones.replace(",", "|"));
        //创建一个Mathcer ，识别目标文字中，符合规则的文字
        Matcher matcher = pattern.matcher(content);
        //判读他是否符合规则
        while(matcher.find()){
            // Captured per match, so each span dials its own number and not the last one found.
            final String number = matcher.group();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showCallDialog(number);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Spans are drawn without an underline in the accent colour; the transparent
                    // highlight set below hides the press flash.
                    ds.setUnderlineText(false);
                    ds.setColor(mContext.getResources().getColor(R.color.c_fe4369));
                }
            };
            spannableString.setSpan(clickableSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        }
    }

    public String findPhoneNumbers(String txt){
        // Empty text returns early with an empty result.
        if (txt.length()<=0) {
            return "";
        }
        final String REGEX = "(1|861)(3|5|8)\\d{9}$*";
        Pattern p = Pattern.compile(REGEX);
        Matcher m = p.matcher(txt);
        StringBuffer bf = new StringBuffer();
        // Each match is appended with a trailing comma and the final comma is removed afterwards,
        // e.g. matches A and B give "A,B," and then "A,B".
        while (m.find()) {
            bf.append(m.group()).append(",");
        }
        int len = bf.length();
        if (len > 0) {
            bf.deleteCharAt(len - 1);
        }
        return bf.toString();
    }

}
