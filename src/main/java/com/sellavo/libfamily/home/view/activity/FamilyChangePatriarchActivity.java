/*
 * Shows FamilyChangePatriarchFragment for the family id from the "familyId" intent extra, inside
 * the shared single-fragment layout, with the change-patriarch string as toolbar title.
 */
package com.sellavo.libfamily.home.view.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sellavo.libfamily.R;
import com.sellavo.libfamily.home.view.fragment.FamilyChangePatriarchFragment;
import com.sellavo.libuikit.Base.BaseActivity;

public class FamilyChangePatriarchActivity extends BaseActivity {

    /**
     * Replaced in onCreate, and set to null when the extra is absent.
     */
    public String familyId = "0";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libuikit_activity_only_fragment);
        familyId = getIntent().getStringExtra("familyId");
        setToolbarTitle((CharSequence) getString(R.string.change_patriarch));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, FamilyChangePatriarchFragment.newInstance(familyId)).commit();
    }
}
