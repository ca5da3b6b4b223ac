/*
 * Shows a fixed, read-only list of guard privileges. Nothing in it is loaded from the network. In
 * initView, three parallel resource arrays are combined into one PrivilegeIntroductionModel per
 * index. These models go to PrivilegeIntroductionAdapter in a vertical list. The shared privilege
 * layout's lock summary is hidden, because this screen does not count unlocked entries.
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

public class PrivilegeGuardFragment extends BaseFragment {

    /**
     * Index-aligned with titleIds and messageIds: index i in each array forms row i. All three
     * hold five entries.
     */
    public int iconIds[] = new int[]{
            R.drawable.ic_privilege_introduction_guard_icon,
            R.drawable.ic_privilege_introduction_guard_golden,
            R.drawable.ic_privilege_introduction_guard_enter,
            R.drawable.ic_privilege_introduction_guard_skin,
            R.drawable.ic_privilege_introduction_wait
    };

    public int titleIds[] = new int[]{
            R.string.privilege_introduction_guard_title_icon,
            R.string.privilege_introduction_guard_title_golden,
            R.string.privilege_introduction_guard_title_enter,
            R.string.privilege_introduction_guard_title_skin,
            R.string.privilege_introduction_rank_wait_title
    };

    /**
     * The first four rows share one message. Only the last, waiting row has its own text.
     */
    public int messageIds[] = new int[]{
            R.string.privilege_introduction_guard_msg,
            R.string.privilege_introduction_guard_msg,
            R.string.privilege_introduction_guard_msg,
            R.string.privilege_introduction_guard_msg,
            R.string.privilege_introduction_rank_wait_msg
    };

    public RecyclerView recyclerView;

    public static PrivilegeGuardFragment newInstance(){
        Bundle args = new Bundle();

        PrivilegeGuardFragment fragment = new PrivilegeGuardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libcenter_fragment_privilege_level;
    }

    @Override
    public void initView(View topLevelView) {
        // Hides the unlocked/locked summary, which only PrivilegeLevelFragment fills in.
        topLevelView.findViewById(R.id.rl_privilege_introduction_lock).setVisibility(View.GONE);
        recyclerView = topLevelView.findViewById(R.id.rv_privilege);

        List<PrivilegeIntroductionModel> privilegeIntroductionModels = new ArrayList<>();

        // The loop length comes from titleIds, so iconIds and messageIds must be at least that
        // long or indexing goes out of bounds.
        for (int i = 0; i < titleIds.length; i++) {
            PrivilegeIntroductionModel model = new PrivilegeIntroductionModel();
            model.setIconId(iconIds[i]);
            // The title and message are resolved to text here through the activity's resources, so
            // the fragment must be attached when initView runs.
            model.setIntroductionTitle(getActivity().getResources().getString(titleIds[i]));
            model.setIntroductionMessage(getActivity().getResources().getString(messageIds[i]));
            privilegeIntroductionModels.add(model);
        }

        PrivilegeIntroductionAdapter privilegeIntroductionAdapter = new PrivilegeIntroductionAdapter(privilegeIntroductionModels);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(privilegeIntroductionAdapter);
    }
}
