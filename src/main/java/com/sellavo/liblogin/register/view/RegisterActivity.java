/*
 * Registration screen, opened through ARouter at /dl_liblogin/register, that only inflates its
 * layout, so any behavior comes from that layout or BaseActivity.
 */
package com.sellavo.liblogin.register.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.sellavo.liblogin.R;
import com.sellavo.libuikit.Base.BaseActivity;

@Route(path = "/dl_liblogin/register")
public class RegisterActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_liblogin_activity_register);
    }
}
