/*
 * Shows the activity centre by placing a new ActivityFragment into the fl_fragment container under
 * a titled toolbar.
 */
package com.sellavo.libcenter.view.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.fragment.ActivityFragment;
import com.sellavo.libuikit.Base.BaseActivity;

public class ActivityActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libcenter_activity_activity);
        setToolbarTitle((CharSequence) getString(R.string.activity_center));

        // The replace runs on every onCreate, so after recreation a fresh fragment takes the place
        // of any fragment the system restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, ActivityFragment.newInstance()).commit();
    }
}
