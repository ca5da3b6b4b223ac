/*
 * Hosts the anchor list fragment for one family under its own header bar, and gives patriarchs a
 * menu to invite or remove anchors. onCreate reads familyId and isPatriarch from the launching
 * intent and places FamilyAnchorFragment into fl_fragment. It then wires the header. isPatriarch
 * has to be read before initViews, because that flag decides whether the more button is shown at
 * all. The menu dialog starts the invite screen or the removal screen, and only the removal screen
 * is given familyId.
 */
package com.sellavo.libfamily.home.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.dialog.ButtonDialog;

import com.sellavo.libfamily.R;
import com.sellavo.libfamily.home.view.fragment.FamilyAnchorFragment;
import com.sellavo.libuikit.Base.BaseActivity;

public class FamilyAnchorActivity extends BaseActivity {

    /**
     * Holds this activity so the anonymous click listeners can pass it as the Context for new
     * intents. Inside those listeners, plain this is the listener.
     */
    public FamilyAnchorActivity self;
    /**
     * Both defaults are overwritten in onCreate. getStringExtra returns null when the extra is
     * absent, and getBooleanExtra falls back to false, so a launch without isPatriarch hides the
     * menu.
     */
    public String familyId = "0";
    public boolean isPatriarch = true;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libfamily_activity_anchor);
        self = this;
        familyId = getIntent().getStringExtra("familyId");
        isPatriarch = getIntent().getBooleanExtra("isPatriarch",false);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, FamilyAnchorFragment.newInstance(familyId)).commit();
        initViews();
    }
    private void initViews() {
        findViewById(R.id.iv_family_member_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)(findViewById(R.id.tv_family_member_title))).setText(getResources().getString(R.string.family_anchor));
        ImageView more = findViewById(R.id.iv_family_member_more);

        // Only patriarchs get a visible, clickable more button. Everyone else gets GONE, so the
        // button takes no space in the header.
        if (isPatriarch){
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAnchorMenu();
                }
            });
        }else {
            more.setVisibility(View.GONE);
        }
    }

    private void showAnchorMenu(){

        ButtonDialog.Builder builder = new ButtonDialog.Builder(this);
        // The invite screen gets inviteType 1 and no family id.
        builder.setAlbumButton(getString(R.string.invite_anchor), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(self, FamilyInviteMemberActivity.class);
                intent.putExtra("inviteType",1);
                startActivity(intent);
            }
        });

        builder.setOrgButton(getString(R.string.remove_anchor), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(self, FamilyOperationMemberActivity.class);
                intent.putExtra("operationType",FamilyOperationMemberActivity.OPERATION_REMOVE_ANCHOR);
                intent.putExtra("familyId",familyId);
                startActivity(intent);
            }
        });
        // Cancel only closes the dialog and starts nothing.
        builder.setCancelButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ButtonDialog buttonDialog = builder.build();
        buttonDialog.show();
    }
}
