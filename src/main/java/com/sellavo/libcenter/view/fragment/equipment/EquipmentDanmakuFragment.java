/*
 * Inflates the pl_libcenter_fragment_equipment_mount layout and does no view setup or data
 * loading; newInstance builds it with an empty argument bundle.
 */
package com.sellavo.libcenter.view.fragment.equipment;

import android.os.Bundle;
import android.view.View;

import com.sellavo.libcenter.R;
import com.sellavo.libuikit.Base.BaseFragment;

public class EquipmentDanmakuFragment extends BaseFragment {
    public static EquipmentDanmakuFragment newInstance() {
        Bundle args = new Bundle();
        EquipmentDanmakuFragment frag = new EquipmentDanmakuFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libcenter_fragment_equipment_mount;
    }

    @Override
    public void initView(View view) {

    }
}
