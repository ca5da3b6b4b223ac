/*
 * Runs one member operation for a family, chosen by the operationType extra from the four
 * OPERATION constants. onCreate reads operationType and familyId, passes both to a
 * FamilyOperationMemberFragment in fl_fragment, then sets the header title to match the mode. Only
 * the change-admin mode shows the add-admin button, which starts another instance of this activity
 * in add-admin mode for the same familyId.
 */
package com.sellavo.libfamily.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sellavo.libfamily.R;
import com.sellavo.libfamily.home.view.fragment.FamilyOperationMemberFragment;
import com.sellavo.libuikit.Base.BaseActivity;

/**
 *  家族管理
 */

public class FamilyOperationMemberActivity extends BaseActivity {
    /**
     * Holds one of the OPERATION values; the extra defaults to 0, which is remove member.
     */
    public int operationType = 0;
    public static int OPERATION_REMOVE_MEMBER = 0;//移除成员
    public static int OPERATION_ADD_ADMIN = 1;//增添新管理员
    public static int OPERATION_CHANGE_ADMIN = 2;//更改管理员
    public static int OPERATION_REMOVE_ANCHOR = 3;//移除主播权限
    public String familyId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libfamily_activity_operation_member);
        operationType = getIntent().getIntExtra("operationType",0);
        familyId = getIntent().getStringExtra("familyId");
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, FamilyOperationMemberFragment.newInstance(familyId,operationType)).commit();
        findViewById(R.id.iv_family_operation_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView operationText = findViewById(R.id.tv_family_operation);
        ImageView adminAddButton = findViewById(R.id.iv_family_admin_add);
        // A value outside 0 to 3 matches no branch, so the title text and the add button stay as
        // the layout defines them.
        if(operationType == OPERATION_REMOVE_MEMBER){
            operationText.setText(getString(R.string.remove_member));
            adminAddButton.setVisibility(View.GONE);
        }else if(operationType == OPERATION_ADD_ADMIN){
            operationText.setText(getString(R.string.add_admin));
            adminAddButton.setVisibility(View.GONE);
        }else if(operationType == OPERATION_CHANGE_ADMIN){
            operationText.setText(getString(R.string.change_admin));
            adminAddButton.setVisibility(View.VISIBLE);
        }else if(operationType == OPERATION_REMOVE_ANCHOR){
            operationText.setText(getString(R.string.remove_anchor));
            adminAddButton.setVisibility(View.GONE);
        }
        // The listener is attached in every mode, but a GONE view cannot be tapped, so it only
        // fires in change-admin mode.
        adminAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FamilyOperationMemberActivity.this,FamilyOperationMemberActivity.class);
                intent.putExtra("operationType",OPERATION_ADD_ADMIN);
                intent.putExtra("familyId",familyId);
                startActivity(intent);
            }
        });
    }
}
