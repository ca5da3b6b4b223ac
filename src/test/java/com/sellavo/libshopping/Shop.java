package com.sellavo.libshopping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.main.Screens;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shop tests' view look-ups. */
final class Shop {
    private Shop() {
    }

    /** Signs in and lets the main screen that sign-in opens through ARouter (on a pool thread) start and be forgotten. */
    static void signIn() {
        Screens.signIn();
        for (int i = 0; i < 50 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Screens.settle(20);
        }
        Screens.clearStarted();
    }

    /** The shop tab as the main screen shows it: the fragment ARouter gives for its route, in a host screen. */
    static View shopTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment shop = (Fragment) ARouter.getInstance().build("/dl_libshopping/shoppingfragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop).commitNow();
        Screens.clearStarted();
        return shop.getView();
    }

    /** A screen built as the app starts it with this intent. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The laid-out row at position in the list with the given id, waiting for it. */
    static View row(View root, int listId, int position) {
        return row((RecyclerView) root.findViewById(listId), position);
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(Activity activity, int listId, int position) {
        return row(activity.getWindow().getDecorView(), listId, position);
    }

    static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Clicks the view with the given id inside root (a row or a dialog). */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        Screens.settle(0);
    }

    /** Waits for a toast with this text. */
    static void toast(String text) {
        Screens.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    static void deliverResult(Activity opener, Activity finished) {
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Screens.settle(0);
    }
}
