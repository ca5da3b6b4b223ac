/*
 * Lets the user edit the profile description, prefilled from the UserManager user info, with a
 * counter beside the field showing the typed length. Tapping the toolbar subtitle submits the
 * trimmed text through PersonalPageViewModel, with avatar, nickname, sex and age copied from the
 * same user info. The first updateResult response is toasted and closes the screen.
 */
package com.sellavo.libpersonal.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * The router opens this screen by this path rather than by class.
 */
@Route(path = "/dl_libpersonal/personal_intro")
public class EditIntroActivity extends BaseStatusBarFragmentActivity {

    // 简介输入
    private EditText contentInput;
    // 简介字数统计
    private TextView textCount;
    // viewModel
    private PersonalPageViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pl_libpersonal_activity_edit_intro);

        Toolbar toolbar = findViewById(R.id.app_common_toolbar_layout);
        toolbar.setNavigationIcon(R.drawable.icon_back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftInputUtils.hideSoftInput(EditIntroActivity.this);
                onBackPressed();
            }
        });

        initView();
    }

    private void initView() {
        contentInput = findViewById(R.id.et_content);
        // Reads the loaded user info directly, so it must be present when the screen opens.
        contentInput.setText(UserManager.getInstance().getUserInfoLiveData().getValue().personalDesc);
        // The watcher is added after setText, so the prefill fires no callback while textCount is
        // still null; the counter keeps its layout state until the first edit.
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the counter with INVISIBLE, which keeps its space so the layout
                // does not shift.
                if (contentInput.getText().toString().isEmpty()){
                    textCount.setVisibility(View.INVISIBLE);
                }else {
                    textCount.setVisibility(View.VISIBLE);
                    // Counts the untrimmed text: "hi " gives 3 followed by the tv_intro_count
                    // string.
                    textCount.setText(contentInput.getText().toString().length()+getResources().getString(R.string.tv_intro_count));
                }
            }
        });
        // Assigned here, before any user edit can reach afterTextChanged.
        textCount = findViewById(R.id.tv_text_count);

        findViewById(R.id.app_common_tv_toolbar_subtitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveIntro();
            }
        });

        viewModel = obtainViewModel(this);
        viewModel.updateResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // Success or failure, the message is shown and the screen closes.
                ToastUtils.show(EditIntroActivity.this, baseResponse.errMsg);
                finish();
            }
        });
    }

    /**
     * 保存简介
     */
    private void saveIntro() {
        String avatar = null;
        int sex = 0;
        String nickName = null;
        // Fallbacks when no user info is loaded: null avatar and nickname, sex 0, age 0.
        int age = 0;

        UserInfo userInfo = UserManager.getInstance().getUserInfoLiveData().getValue();
        if (userInfo != null) {
            avatar = userInfo.avatar;
            // A set userInfo.sex must be a numeric string, or parseInt throws before anything is
            // submitted. A missing one leaves sex at 0.
            if (userInfo.sex != null && !userInfo.sex.isEmpty()) {
                sex = Integer.parseInt(userInfo.sex);
            }
            age = userInfo.age;
            nickName = userInfo.nickname;
        }
        // Sends the trimmed description; an empty field is submitted as an empty string, not
        // rejected.
        viewModel.submitProfileUpdate(avatar, nickName, sex, age, contentInput.getText().toString().trim());
        // The screen closes once updateResult arrives.
    }

    private PersonalPageViewModel obtainViewModel(FragmentActivity activity) {
        // Scoped to this activity, so this screen's updateResult is not shared with the profile
        // page.
        return ViewModelProviders.of(activity).get(PersonalPageViewModel.class);
    }
}
