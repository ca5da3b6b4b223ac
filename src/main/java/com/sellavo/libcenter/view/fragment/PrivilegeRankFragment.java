/*
 * Shows a fixed list of two rank privileges: an identity entry and a waiting entry. In initView,
 * the parallel icon, title and message arrays are combined into PrivilegeIntroductionModel rows
 * for PrivilegeIntroductionAdapter. It reuses the shared privilege layout but hides the lock
 * summary, since rank entries are not counted as locked or unlocked.
 */
package com.sellavo.libcenter.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellavo.libbiz.model.center.PrivilegeIntroductionModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.adapter.PrivilegeIntroductionAdapter;
import com.sellavo.libuikit.Base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeRankFragment extends BaseFragment {

    /**
     * Index-aligned with titleIds and messageIds, and each has two entries. Adding a row means
     * adding an entry at the same index in all three arrays.
     */
    public int[] iconIds = new int[]{
            R.drawable.ic_privilege_introduction_rank_identity,
            R.drawable.ic_privilege_introduction_wait
    };

    public int[] titleIds = new int[]{
            R.string.privilege_introduction_rank_title_identity,
            R.string.privilege_introduction_rank_wait_title
    };

    public int[] messageIds = new int[]{
            R.string.privilege_introduction_rank_msg_identity,
            R.string.privilege_introduction_rank_wait_msg
    };

    public RecyclerView recyclerView;

    public static PrivilegeRankFragment newInstance(){
        Bundle args = new Bundle();

        PrivilegeRankFragment fragment = new PrivilegeRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libcenter_fragment_privilege_level;
    }

    @Override
    public void initView(View topLevelView) {
        // The unlocked/locked summary in the shared layout is only meaningful for the level
        // screen, so it is removed here.
        topLevelView.findViewById(R.id.rl_privilege_introduction_lock).setVisibility(View.GONE);
        recyclerView = topLevelView.findViewById(R.id.rv_privilege);

        List<PrivilegeIntroductionModel> privilegeIntroductionModels = new ArrayList<>();

        // Bounded by titleIds.length, so the icon and message arrays must be no shorter than
        // titleIds.
        for (int i = 0; i < titleIds.length; i++) {
            PrivilegeIntroductionModel model = new PrivilegeIntroductionModel();

            model.setIconId(iconIds[i]);
            model.setIntroductionTitle(getActivity().getResources().getString(titleIds[i]));
            model.setIntroductionMessage(getActivity().getResources().getString(messageIds[i]));
            privilegeIntroductionModels.add(model);
        }

        PrivilegeIntroductionAdapter privilegeIntroductionAdapter = new PrivilegeIntroductionAdapter(privilegeIntroductionModels);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(privilegeIntroductionAdapter);
    }
}
