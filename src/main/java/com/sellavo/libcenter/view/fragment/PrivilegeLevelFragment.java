/*
 * Shows level privileges, marking each as locked or unlocked for the current user's level.
 * initView reads the level from UserManager and calls updateLevelIcons, which fills iconIds and
 * sets unlockedCount. It then writes the unlocked and locked counts into the summary views and
 * builds four rows. The first three rows show a level threshold in their message, and the fourth
 * is a fixed waiting row. updateLevelIcons must run before the counts and rows are built, because
 * both read the state it sets.
 */
package com.sellavo.libcenter.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.UserManager;

import com.sellavo.libbiz.model.center.PrivilegeIntroductionModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.adapter.PrivilegeIntroductionAdapter;
import com.sellavo.libuikit.Base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeLevelFragment extends BaseFragment {

    /**
     * Entry i is row i's icon once the privilege is unlocked. Entry 0 is the same drawable as in
     * lockIconIds, so the first row looks the same either way.
     */
    public int[] unlockIconIds = new int[]{
            R.drawable.ic_privilege_introduction_lock_icon,
            R.drawable.ic_privilege_introduction_unlock_enter,
            R.drawable.ic_privilege_introduction_unlock_golden_light
    };
    public int[] lockIconIds = new int[]{
            R.drawable.ic_privilege_introduction_lock_icon,
            R.drawable.ic_privilege_introduction_lock_enter,
            R.drawable.ic_privilege_introduction_lock_golden_light
    };

    /**
     * Has four slots, matching titleIds. It stays all zero until updateLevelIcons fills it.
     */
    public int[] iconIds = new int[4];

    public int[] titleIds = new int[]{
            R.string.privilege_introduction_level_title_icon,
            R.string.privilege_introduction_level_title_enter,
            R.string.privilege_introduction_level_title_golden,
            R.string.privilege_introduction_rank_wait_title
    };

    /**
     * Levels shown in the first three rows' messages. updateLevelIcons compares against the
     * literals 15 and 50, not against this array.
     */
    public int[] levelThresholds = new int[]{
            1,
            15,
            50
    };

    public RecyclerView recyclerView;
    public int userLevel = 0;
    public int unlockedCount = 0;

    public TextView unlockedCountView;
    public TextView lockedCountView;

    public static PrivilegeLevelFragment newInstance(){
        Bundle args = new Bundle();

        PrivilegeLevelFragment fragment = new PrivilegeLevelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libcenter_fragment_privilege_level;
    }

    @Override
    public void initView(View topLevelView) {
        // Reads the current value of the user-info LiveData directly, so user info must already be
        // loaded when the view is created.
        userLevel = UserManager.getInstance().getUserInfoLiveData().getValue().level;
        recyclerView = topLevelView.findViewById(R.id.rv_privilege);

        updateLevelIcons(userLevel);

        unlockedCountView = topLevelView.findViewById(R.id.tv_privilege_unlocked);
        unlockedCountView.setText(String.format(getActivity().getResources().getString(R.string.privilege_unlocked), unlockedCount));

        lockedCountView = topLevelView.findViewById(R.id.tv_privilege_locked);
        // The locked count is 3 minus the unlocked count. For example, level 20 gives 2 unlocked
        // and 1 locked.
        lockedCountView.setText(String.format(getActivity().getResources().getString(R.string.privilege_locked), 3 - unlockedCount));

        List<PrivilegeIntroductionModel> privilegeIntroductionModels = new ArrayList<>();

        for (int i = 0; i < titleIds.length; i++) {
            PrivilegeIntroductionModel model = new PrivilegeIntroductionModel();
            model.setIconId(iconIds[i]);
            model.setIntroductionTitle(getActivity().getResources().getString(titleIds[i]));
            // Row 3 is the waiting row and has no threshold. levelThresholds has only three
            // entries, so index 3 must never reach it.
            if (i == 3) {
                model.setIntroductionMessage(getActivity().getResources().getString(R.string.privilege_introduction_rank_wait_msg));
            } else {
                // Fills the threshold into the level message. Row 1, for example, shows 15.
                model.setIntroductionMessage(String.format(getActivity().getResources().getString(R.string.privilege_introduction_level_msg), levelThresholds[i]));
            }
            privilegeIntroductionModels.add(model);
        }

        PrivilegeIntroductionAdapter privilegeIntroductionAdapter = new PrivilegeIntroductionAdapter(privilegeIntroductionModels);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(privilegeIntroductionAdapter);
    }

    /**
     * Any level below 15, including zero or a negative value, unlocks only the first privilege.
     * Levels 15 to 49 unlock two, and 50 or more unlock three. For example, 49 gives 2 and 50
     * gives 3. The fourth icon is always the waiting drawable.
     */
    private void updateLevelIcons(int userLevel) {
        if (userLevel < 15) {
            iconIds[0] = unlockIconIds[0];
            iconIds[1] = lockIconIds[1];
            iconIds[2] = lockIconIds[2];
            iconIds[3] = R.drawable.ic_privilege_introduction_wait;
            unlockedCount = 1;
        } else if (userLevel < 50) {
            iconIds[0] = unlockIconIds[0];
            iconIds[1] = unlockIconIds[1];
            iconIds[2] = lockIconIds[2];
            iconIds[3] = R.drawable.ic_privilege_introduction_wait;
            unlockedCount = 2;
        } else {
            iconIds[0] = unlockIconIds[0];
            iconIds[1] = unlockIconIds[1];
            iconIds[2] = unlockIconIds[2];
            iconIds[3] = R.drawable.ic_privilege_introduction_wait;
            unlockedCount = 3;
        }
    }
}
