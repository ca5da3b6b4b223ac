/*
 * Shows the current user's age in a text field and, when the toolbar subtitle is tapped, parses it
 * and resubmits the whole profile through PersonalPageViewModel. Every other profile field is
 * copied from the shared UserManager user info. The activity then waits on the view model's
 * updateResult and closes on the first response it observes.
 */
package com.sellavo.libpersonal.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.net.BaseResponse;
import app.screen.util.SoftInputUtils;
import app.screen.util.ToastUtils;
import app.user.UserManager;

import com.sellavo.libbiz.login.UserInfo;
import com.sellavo.libpersonal.R;
import com.sellavo.libpersonal.viewmodel.PersonalPageViewModel;
import com.sellavo.libuikit.Base.BaseStatusBarFragmentActivity;

/**
 * 编辑信息 - 年龄编辑页
 */
@Route(path = "/dl_libpersonal/personal_age")
public class EditAgeActivity extends BaseStatusBarFragmentActivity {

    /**
     * Prefilled from user info; its trimmed text is the only value this screen changes.
     */
    private EditText contentInput;

    // viewModel
    private PersonalPageViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pl_libpersonal_activity_edit_age);

        Toolbar toolbar = findViewById(R.id.app_common_toolbar_layout);
        toolbar.setNavigationIcon(R.drawable.icon_back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard opened for the age field before going back.
                SoftInputUtils.hideSoftInput(EditAgeActivity.this);
                onBackPressed();
            }
        });

        initView();
    }

    private void initView() {
        contentInput = findViewById(R.id.et_content);
        // Dereferences the current user info without a null check, so it must already be loaded
        // when this screen opens; an age of 0 shows as "0".
        contentInput.setText(UserManager.getInstance().getUserInfoLiveData().getValue().age+"");

        findViewById(R.id.app_common_tv_toolbar_subtitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAge();
            }
        });

        // ViewModelProviders.of(this) scopes the view model to this activity, so updateResult here
        // carries only this screen's submits.
        viewModel = obtainViewModel(this);
        viewModel.updateResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // Any emitted response, success or failure, shows its errMsg and closes the
                // screen.
                ToastUtils.show(EditAgeActivity.this, baseResponse.errMsg);
                finish();
            }
        });
    }

    private void saveAge() {
        // Defaults sent when no user info is loaded: null strings and sex 0.
        String avatar = null;
        int sex = 0;
        String nickName = null;
        String personalDesc = null;

        UserInfo userInfo = UserManager.getInstance().getUserInfoLiveData().getValue();
        if (userInfo != null) {
            avatar = userInfo.avatar;
            // A missing sex keeps 0.
            if (userInfo.sex != null && !userInfo.sex.isEmpty()) {
                sex = Integer.parseInt(userInfo.sex);
            }
            nickName = userInfo.nickname;
            personalDesc = userInfo.personalDesc;
        }
        // The trimmed input must be a whole number. Empty or non-digit text is rejected here;
        // a set userInfo.sex above must also parse.
        int age;
        try {
            age = Integer.parseInt(contentInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Invalid input returns silently: no toast, no submit, and the screen stays open.
            return;
        }
        // Argument order is avatar, nickname, sex, age, description; only age comes from the
        // field.
        viewModel.submitProfileUpdate(avatar, nickName, sex, age, personalDesc);
        // The screen closes once updateResult arrives.
    }

    private PersonalPageViewModel obtainViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(PersonalPageViewModel.class);
    }
}
