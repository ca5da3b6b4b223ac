/*
 * Shows one user's list of posts. onCreate reads the user id and nickname from the launching
 * intent and titles the screen with the nickname. The subtitle becomes a publish button only when
 * the signed-in user is viewing their own list and has user type "2". The fl_layout container is
 * then filled with a DynamicFragment built for that user id.
 */
package com.sellavo.libdynamic.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import app.user.UserManager;
import app.router.RouterNavigator;

import com.sellavo.libdynamic.R;
import com.sellavo.libdynamic.view.fragment.DynamicFragment;
import com.sellavo.libuikit.Base.BaseActivity;

@Route(path = "/dl_libdynamic/dynamic_list")
public class DynamicListActivity extends BaseActivity {

    @Autowired(name = "userid")
    public int userId;

    @Autowired(name = "nickname")
    public String nickname;

    private void showDynamicFragment() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The 0 and "0" arguments are passed as they are; only userId varies, so it must already
        // hold the intent value.
        DynamicFragment dynamicFragment = (DynamicFragment) DynamicFragment.newInstance(0, userId, "0");
        // replace swaps out whatever fl_layout already holds, so a recreated activity shows one
        // fragment and not two stacked ones.
        transaction.replace(R.id.fl_layout, dynamicFragment).commit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pl_libdynamic_activity_dynamic_list);

        // Read straight from the intent, defaulting to 0 when the extra is absent; the owner check
        // below compares it, as a string, with the signed-in user id.
        userId = getIntent().getIntExtra("userid", 0);

        nickname = getIntent().getStringExtra("nickname");
        setTitle(nickname);
        // Only the owner of this list may publish, and only with user type "2"
        if (UserManager.getInstance().getUserId().equals(String.valueOf(userId))) {
            if(UserManager.getInstance().getUserInfoLiveData().getValue().userType.equals("2"))
            {
                getSubtitleView().setVisibility(View.VISIBLE);
                getSubtitleView().setText(getResources().getString(R.string.publish_dynamic));

                getSubtitleView().setTextColor(getResources().getColor(R.color.c_fe4369));
                getSubtitleView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        RouterNavigator.openPublishDynamic();
                    }
                });
            }else{
                getSubtitleView().setVisibility(View.GONE);
            }

        } else {
            getSubtitleView().setVisibility(View.GONE);
        }

        // Runs last, so the fragment is built with the userId read above.
        showDynamicFragment();
    }

}
