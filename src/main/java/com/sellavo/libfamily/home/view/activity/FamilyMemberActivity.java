/*
 * Hosts the member list of one family and, for managers, a more menu of member operations.
 * onCreate reads familyId and the two role flags from the intent, stores itself in activity, runs
 * initViews, then places a FamilyMemberFragment for familyId in fl_fragment. initViews shows the
 * more button only when either role flag is set. showOperationDialog builds a ButtonDialog whose
 * buttons depend on role: the patriarch gets invite, remove, change admin and change patriarch,
 * and an admin who is not patriarch gets invite and remove. Each button dismisses the dialog and
 * starts the matching screen, passing familyId to every screen except the invite one.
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
import com.sellavo.libfamily.home.view.fragment.FamilyMemberFragment;
import com.sellavo.libuikit.Base.BaseActivity;

/**
 * 家族成员
 */

public class FamilyMemberActivity extends BaseActivity {
    /**
     * Set to this in onCreate and used as the Context for the dialog builder and for the launched
     * intents.
     */
    public FamilyMemberActivity activity;
    public String familyId = "0";
    public boolean isFamilyAdmin = false; //是否是管理员
    /**
     * onCreate overwrites this from the "isPatriarch" extra, which defaults to false, so the
     * initial true holds only before onCreate runs.
     */
    public boolean isPatriarch = true;//是否是族长
    public ImageView moreButton;

    private void initViews() {
        findViewById(R.id.iv_family_member_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleText = findViewById(R.id.tv_family_member_title);
        titleText.setText(getResources().getString(R.string.family_member));
        moreButton = findViewById(R.id.iv_family_member_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOperationDialog();
            }
        });
        // Depends on the role flags taken from the intent, which is why onCreate reads them before
        // calling initViews.
        if (isFamilyAdmin || isPatriarch) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }


    private void showOperationDialog() {
        ButtonDialog.Builder builder = new ButtonDialog.Builder(activity);
        builder.setAlbumButton(getString(R.string.invite_member), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(activity, FamilyInviteMemberActivity.class);
                // inviteType 0 opens the invite screen in member mode, not anchor mode.
                intent.putExtra("inviteType", 0);
                startActivity(intent);

            }
        });
        // The patriarch check comes first, so a user who is both patriarch and admin gets the full
        // four-button menu.
        if (isPatriarch) {
            builder.setOrgButton(getString(R.string.remove_member), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(activity, FamilyOperationMemberActivity.class);
                    // FamilyOperationMemberActivity picks its title and its fragment's mode from
                    // this operationType.
                    intent.putExtra("operationType", FamilyOperationMemberActivity.OPERATION_REMOVE_MEMBER);
                    intent.putExtra("familyId",familyId);
                    startActivity(intent);
                }
            });
            builder.setReportButton(getString(R.string.change_admin), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(activity, FamilyOperationMemberActivity.class);
                    intent.putExtra("operationType", FamilyOperationMemberActivity.OPERATION_CHANGE_ADMIN);
                    intent.putExtra("familyId",familyId);
                    startActivity(intent);
                }
            });
            builder.setBlacklistButton(getString(R.string.change_patriarch), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(activity, FamilyChangePatriarchActivity.class);
                    intent.putExtra("familyId",familyId);
                    startActivity(intent);
                }
            });
        } else if (isFamilyAdmin) {
            builder.setOrgButton(getString(R.string.remove_member), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(activity, FamilyOperationMemberActivity.class);
                    intent.putExtra("operationType", FamilyOperationMemberActivity.OPERATION_REMOVE_MEMBER);
                    intent.putExtra("familyId",familyId);
                    startActivity(intent);
                }
            });
        }
        // The cancel button is added for every role and only dismisses the dialog.
        builder.setCancelButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.build().show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libfamily_activity_member);
        // getStringExtra returns null when the extra is missing, which replaces the "0" default.
        familyId = getIntent().getStringExtra("familyId");
        isFamilyAdmin = getIntent().getBooleanExtra("isFamilyAdmin", false);
        isPatriarch = getIntent().getBooleanExtra("isPatriarch", false);
        activity = this;
        initViews();
        // The fragment is created after familyId is read, because it takes familyId as its
        // argument; replace leaves only this fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, FamilyMemberFragment.newInstance(familyId)).commit();
    }
}
