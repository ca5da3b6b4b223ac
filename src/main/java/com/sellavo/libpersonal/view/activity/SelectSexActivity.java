/*
 * Lets the user pick a sex by tapping one of the man or woman views. The choice, 1 or 2, is
 * submitted through PersonalPageViewModel along with avatar, age, nickname and description copied
 * from the UserManager user info, and the screen finishes right away. A response arriving on
 * updateResult is shown as a toast.
 */
package com.sellavo.libpersonal.view.activity;

import android.os.Bundle;
import android.view.View;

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
 * 编辑信息 -性别编辑页
 */
@Route(path = "/dl_libpersonal/personal_sex")
public class SelectSexActivity extends BaseStatusBarFragmentActivity implements View.OnClickListener {

    // viewModel
    private PersonalPageViewModel viewModel;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // 选择男性
        if (viewId == R.id.iv_man || viewId == R.id.iv_man_left) {
            saveSex(1);
        }
        // 选择女性
        if (viewId == R.id.iv_woman || viewId == R.id.iv_woman_right) {
            // 2 is sent for woman; the profile page labels only "1" as man, so 2 shows as woman
            // there.
            saveSex(2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libpersonal_activity_select_sex);

        Toolbar toolbar = findViewById(R.id.app_common_toolbar_layout);
        toolbar.setNavigationIcon(R.drawable.icon_back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftInputUtils.hideSoftInput(SelectSexActivity.this);
                onBackPressed();
            }
        });

        initView();
    }

    //初始化View
    private void initView(){
        findViewById(R.id.iv_man).setOnClickListener(this);
        findViewById(R.id.iv_man_left).setOnClickListener(this);
        findViewById(R.id.iv_woman).setOnClickListener(this);
        findViewById(R.id.iv_woman_right).setOnClickListener(this);

        viewModel = obtainViewModel(this);
        // Only toasts; closing is done by saveSex itself, not by this observer.
        viewModel.updateResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                ToastUtils.show(SelectSexActivity.this, baseResponse.errMsg);
            }
        });
    }

    /**
     * 保存性别
     */
    private void saveSex(int sex) {
        String avatar = null;
        int age = 0;
        String nickName = null;
        String personalDesc = null;

        UserInfo userInfo = UserManager.getInstance().getUserInfoLiveData().getValue();
        // Without loaded user info, the other fields go out as null and 0 rather than being
        // skipped.
        if (userInfo != null){
            avatar = userInfo.avatar;
            age =userInfo.age;
            nickName = userInfo.nickname;
            personalDesc = userInfo.personalDesc;
        }

        viewModel.submitProfileUpdate(avatar,nickName,sex,age,
                personalDesc);
        // Finishes straight after submitting, without waiting for updateResult, so the result does
        // not decide whether the screen closes.
        finish();
    }

    private PersonalPageViewModel obtainViewModel(FragmentActivity activity) {
        // Activity-scoped; this screen's submit and updateResult are separate from the profile
        // page's view model.
        return ViewModelProviders.of(activity).get(PersonalPageViewModel.class);
    }
}
