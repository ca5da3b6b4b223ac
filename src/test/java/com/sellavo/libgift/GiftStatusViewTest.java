/*
 * Robolectric test of the gift backpack layout's status view, hosted in a bare FragmentActivity.
 * The host id chooses which answer the backpack's load gets. The error and empty views may still
 * be null when first checked, so every wait tests for null before reading visibility.
 */
package com.sellavo.libgift;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.main.Screens;

import com.sellavo.libgift.view.layout.GiftLayoutStatusView;
import com.sellavo.libgift.view.layout.LiveRoomGiftPackageLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftStatusViewTest {

    /** A failed load shows the error view, whose tap reloads; an empty backpack then shows the empty view. */
    @Test
    public void showsErrorThenEmpty() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveRoomGiftPackageLayout backpack = new LiveRoomGiftPackageLayout(activity);
        backpack.setHostId("broken");
        activity.setContentView(backpack);
        GiftLayoutStatusView status = (GiftLayoutStatusView) backpack.statusView;
        Screens.waitUntil(() -> status.errorView != null && status.errorView.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.gift_load_error), ((TextView) status.errorView.findViewById(R.id.tv_load_error)).getText().toString());

        // The host id changes before the tap, so the reload that the error view starts gets the
        // empty answer.
        backpack.setHostId("empty");
        status.errorView.performClick();
        Screens.waitUntil(() -> status.emptyView != null && status.emptyView.getVisibility() == View.VISIBLE);
        // Showing the empty view must also hide the error view, or both would be on screen at
        // once.
        assertEquals(View.GONE, status.errorView.getVisibility());
        assertEquals(activity.getString(R.string.no_gift_package_datas), ((TextView) status.emptyView.findViewById(R.id.tv_empty)).getText().toString());
    }
}
