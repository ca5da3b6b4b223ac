/*
 * Edits the family's join condition, which must be a number. initViews wires the submit button,
 * observeViewModel creates the view model and listens to updateResult, and onCreate calls them in
 * that order. Submitting sends the trimmed text through updateFamilyInfo; a success response
 * closes the screen, and a failure shows the returned message.
 */
package com.sellavo.libfamily.home.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.net.BaseResponse;
import app.screen.util.StringUtils;
import app.screen.util.ToastUtils;

import com.sellavo.libfamily.R;
import com.sellavo.libfamily.home.viewmodel.FamilyUpdateInfoViewModel;
import com.sellavo.libuikit.Base.BaseActivity;

/**
 * 加入条件
 */
public class FamilyJoinConditionActivity extends BaseActivity {
    public EditText conditionEdit;
    public TextView submitButton;
    public FamilyUpdateInfoViewModel viewModel;
    private void initViews(){
        conditionEdit = findViewById(R.id.et_join_condition);
        submitButton = findViewById(R.id.tv_join_condition_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects empty input and any text that StringUtils.isDigits refuses, and shows a
                // prompt instead of sending.
                if(TextUtils.isEmpty(conditionEdit.getText().toString().trim()) || !StringUtils.isDigits(conditionEdit.getText().toString().trim())){
                    ToastUtils.show(FamilyJoinConditionActivity.this,getResources().getString(R.string.input_number));
                }else{

                    // Only the fifth argument carries the condition; the other four are passed as
                    // empty strings.
                    viewModel.updateFamilyInfo("","","","",conditionEdit.getText().toString().trim());
                }
            }
        });

    }
    private void observeViewModel(){
        viewModel = ViewModelProviders.of(this).get(FamilyUpdateInfoViewModel.class);
        viewModel.updateResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // errCode 0 means success: a toast appears and the screen finishes. Otherwise the
                // error message is shown, or the generic failure text when that message is empty,
                // and the screen stays open for another try.
                if(baseResponse.errCode == 0){
                    ToastUtils.show(FamilyJoinConditionActivity.this,getString(R.string.success));
                    finish();
                }else{
                    String tip = TextUtils.isEmpty(baseResponse.errMsg) ? getString(R.string.failure):baseResponse.errMsg;
                    ToastUtils.show(FamilyJoinConditionActivity.this,tip);

                }
            }
        });
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libfamily_activity_join_condition);
        setToolbarTitle(getResources().getString(R.string.join_condition));
        initViews();
        observeViewModel();
    }
}
