package com.sellavo.libshopping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.main.Screens;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;

/** The shop tests' view look-ups. */
final class Shop {
    private Shop() {
    }

    /** The shop tab as the main screen shows it: the fragment ARouter gives for its route, in a host screen. */
    static View shopTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment shop = (Fragment) ARouter.getInstance().build("/dl_libshopping/shoppingfragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop).commitNow();
        Screens.clearStarted();
        return shop.getView();
    }

    /** The laid-out row at position in the list with the given id, waiting for it. */
    static View row(View root, int listId, int position) {
        return Screens.row((RecyclerView) root.findViewById(listId), position);
    }

    static View row(Activity activity, int listId, int position) {
        return row(activity.getWindow().getDecorView(), listId, position);
    }

    static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    static void deliverResult(Activity opener, Activity finished) {
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Screens.settle(0);
    }
}
