/*
 * Inflates a toast-style row with a rounded icon, a group name and a message, and showMessage
 * fills it. The icon is loaded with Glide, using the default icon both as the placeholder and on
 * load error. When the URL is empty, the icon is made INVISIBLE rather than GONE, so it keeps its
 * space in the row and the text does not shift.
 */
package com.sellavo.libuikit.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.sellavo.libuikit.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class FamilyMsgToastLayout extends LinearLayout {

    /**
     * Kept from the constructor because showMessage passes it to Glide.with.
     */
    public Context context;

    public RoundedImageView iconView;
    public TextView groupNameView;
    public TextView groupMsgView;


    public FamilyMsgToastLayout(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public FamilyMsgToastLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public FamilyMsgToastLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.pl_libuikit_layout_family_event_toast,this);

        iconView = (RoundedImageView) findViewById(R.id.riv_family_toast_icon);
        groupNameView = (TextView) findViewById(R.id.tv_family_toast_group_name);
        groupMsgView = (TextView) findViewById(R.id.tv_family_toast_group_msg);
    }

    public void showMessage(String iconUrl,String groupName,String content){
        if (!TextUtils.isEmpty(iconUrl)){
            iconView.setVisibility(View.VISIBLE);
            ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(iconUrl).placeholder(R.drawable.ic_default_icon)).error(R.drawable.ic_default_icon)).into(iconView);
        }
        else iconView.setVisibility(View.INVISIBLE);

        // Name and content are set exactly as given; unlike iconUrl, they get no empty check.
        groupNameView.setText(groupName);
        groupMsgView.setText(content);
    }
}
