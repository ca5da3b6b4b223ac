/*
 * Shows either the follow list or the fans list in one fragment container, chosen by the "type"
 * string extra, and sets the toolbar title to match.
 */
package com.sellavo.libcenter.view.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.fragment.FansFragment;
import com.sellavo.libcenter.view.fragment.FollowFragment;
import com.sellavo.libuikit.Base.BaseActivity;

public class FollowActivity extends BaseActivity {

    private String type = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libcenter_activity_only_fragment);
        type = getIntent().getStringExtra("type");
        // Only the exact value "follow" shows the follow list; any other value falls through to
        // the fans list.
        if (type.equals("follow")) {
            setToolbarTitle((CharSequence) getResources().getString(R.string.follow));
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, FollowFragment.newInstance()).commit();
        } else {
            setToolbarTitle((CharSequence) getResources().getString(R.string.fans));
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, FansFragment.newInstance()).commit();
        }

    }
}
