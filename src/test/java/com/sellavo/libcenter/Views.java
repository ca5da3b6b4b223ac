package com.sellavo.libcenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.main.Screens;

import com.sellavo.libuikit.Base.BaseListFragment;

/** Small look-ups the centre's screen tests share. */
final class Views {
    private Views() {
    }

    /** The list fragment of the given type the activity holds. */
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        Object[] found = new Object[1];
        Screens.waitUntil(() -> (found[0] = activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElse(null)) != null);
        return type.cast(found[0]);
    }

    static int rows(BaseListFragment fragment) {
        return fragment.adapter.getData().size();
    }
}
