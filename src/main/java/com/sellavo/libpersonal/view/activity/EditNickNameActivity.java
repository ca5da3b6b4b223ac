/*
 * Edits the nickname, prefilled from the UserManager user info. Tapping the toolbar subtitle
 * submits the trimmed text through PersonalPageViewModel together with avatar, sex, age and
 * description copied from that user info. The first updateResult response is toasted and closes
 * the screen.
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
 * 编辑信息 - 昵称编辑页
 */
@Route(path = "/dl_libpersonal/personal_nick")
public class EditNickNameActivity extends BaseStatusBarFragmentActivity {

    // 昵称输入
    private EditText contentInput;
    // viewModel
    private PersonalPageViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pl_libpersonal_activity_edit_nick_name);

        Toolbar toolbar = findViewById(R.id.app_common_toolbar_layout);
        toolbar.setNavigationIcon(R.drawable.icon_back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard raised by the nickname field before going back.
                SoftInputUtils.hideSoftInput(EditNickNameActivity.this);
                onBackPressed();
            }
        });

        initView();
    }

    private void initView() {
        contentInput = findViewById(R.id.et_content);
        // Needs the user info already loaded; a null nickname leaves the field empty.
        contentInput.setText(UserManager.getInstance().getUserInfoLiveData().getValue().nickname);

        findViewById(R.id.app_common_tv_toolbar_subtitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveNickName();
            }
        });

        viewModel = obtainViewModel(this);
        // Closes on any response, so a failed save also leaves this screen after its message.
        viewModel.updateResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                ToastUtils.show(EditNickNameActivity.this, baseResponse.errMsg);
                finish();
            }
        });
    }

    /**
     * 保存昵称
     */
    private void saveNickName() {
        String avatar = null;
        int sex = 0;
        int age = 0;
        String personalDesc = null;

        UserInfo userInfo = UserManager.getInstance().getUserInfoLiveData().getValue();
        if (userInfo != null) {
            avatar = userInfo.avatar;
            // A set userInfo.sex must parse as an int, or the save throws. A missing sex keeps 0.
            if (userInfo.sex != null && !userInfo.sex.trim().isEmpty()) {
                sex = Integer.parseInt(userInfo.sex.trim());
            }
            age = userInfo.age;
            personalDesc = userInfo.personalDesc;
        }
        // Nickname is the second argument; a blank field is sent as an empty nickname without a
        // check.
        viewModel.submitProfileUpdate(avatar, contentInput.getText().toString().trim(), sex, age, personalDesc);
        // The screen closes once updateResult arrives.
    }

    private PersonalPageViewModel obtainViewModel(FragmentActivity activity) {
        // Activity-scoped, so updateResult observed here carries only this screen's submit.
        return ViewModelProviders.of(activity).get(PersonalPageViewModel.class);
    }
}
