/*
 * Shows the family message list by setting the toolbar title and placing a FamilyMessageFragment
 * in the fl_fragment container of the generic single-fragment layout.
 */
package com.sellavo.libfamily.home.view.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sellavo.libfamily.R;
import com.sellavo.libfamily.home.view.fragment.FamilyMessageFragment;
import com.sellavo.libuikit.Base.BaseActivity;

public class FamilyMessageActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libuikit_activity_only_fragment);
        setToolbarTitle(getResources().getString(R.string.family_message));
        // replace removes any fragment already in the container before it adds the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, FamilyMessageFragment.newInstance()).commit();
    }
}
