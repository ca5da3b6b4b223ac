/*
 * Shows the point detail screen, registered with ARouter under its route path; it only inflates
 * its layout and sets the toolbar title from a string resource.
 */
package com.sellavo.libshopping.point.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.sellavo.libshopping.R;
import com.sellavo.libuikit.Base.BaseActivity;

@Route(path = "/dl_libshopping/pointdetailed")
public class PointDetailedActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libshopping_activity_point_detailed);
        setToolbarTitle(getString(R.string.point_detailed));
    }


}
