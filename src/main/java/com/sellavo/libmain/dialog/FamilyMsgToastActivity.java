/*
 * Shows a family group message as a short banner-like activity anchored to the top of the screen,
 * built from the "iconAvatar", "groupName" and "groupMsg" intent extras. Tapping the banner opens
 * the group chat and closes the activity, a touch outside closes it, and a delayed task closes it
 * after three seconds otherwise.
 */
package com.sellavo.libmain.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import app.router.RouterNavigator;

import com.sellavo.libmain.R;
import com.sellavo.libuikit.layout.FamilyMsgToastLayout;

public class FamilyMsgToastActivity extends Activity {

    public String avatarUrl;
    public String groupName;
    public String groupMsg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(true);
        // Missing extras come back as null and are passed to showMessage as they are.
        avatarUrl = getIntent().getStringExtra("iconAvatar");
        groupName = getIntent().getStringExtra("groupName");
        groupMsg = getIntent().getStringExtra("groupMsg");
        setContentView(R.layout.pl_libmain_activity_family_toast);
        FamilyMsgToastLayout familyMsgToastLayout = (FamilyMsgToastLayout) findViewById(R.id.layout_family_toast);
        familyMsgToastLayout.showMessage(avatarUrl, groupName, groupMsg);
        getWindow().setGravity(Gravity.TOP);
        familyMsgToastLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chat is opened before finish so the banner does not stay on top of the chat
                // screen.
                RouterNavigator.openChatGroup();
                finish();
            }
        });
        //3秒后结束activity
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3 * 1000);

    }
}
