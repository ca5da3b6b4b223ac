/*
 * Drives the equipment shop and backpack screens for a signed-in user: it lists mounts and head
 * frames, buys them through a confirm prompt, and equips items. Before each test the shop is
 * opened, and the backpack and details screens are started from it. list() waits for a fragment's
 * rows. confirmAndGetResult() clicks the prompt's right button and reads the title of the result
 * dialog that follows. Toasts and labels are compared with resource strings.
 */
package com.sellavo.libcenter;

import static app.main.Screens.open;
import static app.main.Screens.row;
import static app.main.Screens.text;
import static app.main.Screens.toast;
import static com.sellavo.libcenter.Views.fragment;
import static com.sellavo.libcenter.Views.rows;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.center.dialog.BuyEquipmentResultDialog;
import app.dialog.ConfirmDialog;
import app.main.Screens;

import com.sellavo.libcenter.view.activity.EquipmentShoppingActivity;
import com.sellavo.libcenter.view.activity.MountDetailsActivity;
import com.sellavo.libcenter.view.activity.MyEquipmentActivity;
import com.sellavo.libcenter.view.fragment.equipment.EquipmentGiftFragment;
import com.sellavo.libcenter.view.fragment.equipment.EquipmentHeadFrameFragment;
import com.sellavo.libcenter.view.fragment.equipment.EquipmentMountFragment;
import com.sellavo.libcenter.view.fragment.equipment.EquipmentShoppingHeadFrameFragment;
import com.sellavo.libcenter.view.fragment.equipment.EquipmentShoppingMountFragment;
import com.sellavo.libuikit.Base.BaseListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EquipmentTest {

    private EquipmentShoppingActivity shop;

    @Before
    public void openShop() {
        Screens.signIn();
        shop = open(EquipmentShoppingActivity.class, new Intent());
    }

    /**
     * Finds the fragment of the given type and blocks until its list shows exactly the expected
     * number of rows, so callers can read rows straight away.
     */
    private <F extends BaseListFragment> F list(FragmentActivity activity, Class<F> type, int rows) {
        F list = fragment(activity, type);
        Screens.waitUntil(() -> rows(list) == rows);
        return list;
    }

    /** Confirms the purchase prompt and waits for the result dialog. */
    private String confirmAndGetResult() {
        // getLatestDialog returns whatever dialog was shown last, so the wait checks its type
        // before the click.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_button).performClick();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BuyEquipmentResultDialog);
        Dialog result = ShadowDialog.getLatestDialog();
        // The title is looked up under the dialog's android.R.id.content view.
        return text(result.findViewById(android.R.id.content), R.id.tv_dialog_title);
    }

    @Test
    public void shopBuysAMountButNotANobleOne() {
        EquipmentShoppingMountFragment mounts = list(shop, EquipmentShoppingMountFragment.class, 2);
        // The second mount's action view shows the aristocrat-only text; only the first mount is
        // bought.
        assertEquals(shop.getString(R.string.exclusive_to_aristocrats), text(row(mounts.recyclerView, 1), R.id.tv_mount_in_use));
        row(mounts.recyclerView, 0).findViewById(R.id.tv_mount_in_use).performClick();
        assertEquals(shop.getString(R.string.buy_success), confirmAndGetResult());
    }

    @Test
    public void backpackShowsGiftsAndEquipsAndUnequips() {
        // The backpack opens from the shop's my-equipment icon.
        Screens.click(shop, R.id.iv_equipment_my);
        MyEquipmentActivity mine = Screens.next(MyEquipmentActivity.class);
        // Page 0 holds the gifts, and two rows must load before the test turns the page.
        list(mine, EquipmentGiftFragment.class, 2);
        ViewPager pages = mine.findViewById(R.id.vp_equipment);
        pages.setCurrentItem(1);
        // Page 1 holds the mounts and page 2 the head frames; each is awaited through its own
        // fragment type.
        EquipmentMountFragment mounts = list(mine, EquipmentMountFragment.class, 1);
        row(mounts.recyclerView, 0).findViewById(R.id.tv_mount_in_use).performClick();
        Screens.waitUntil(() -> toast().equals(shop.getString(R.string.success)));
        pages.setCurrentItem(2);
        EquipmentHeadFrameFragment frames = list(mine, EquipmentHeadFrameFragment.class, 1);
        // Before it is tapped, the head frame row shows the equip label.
        assertEquals(shop.getString(R.string.equipment), text(row(frames.recyclerView, 0), R.id.tv_mount_in_use));
        // Clears the toasts, so the success toast from equipping the mount can't satisfy the next
        // wait.
        ShadowToast.reset();
        row(frames.recyclerView, 0).findViewById(R.id.tv_mount_in_use).performClick();
        Screens.waitUntil(() -> toast().equals(shop.getString(R.string.success)));
    }

    @Test
    public void mountAndHeadFrameDetailsShowAndBuy() {
        EquipmentShoppingMountFragment mounts = list(shop, EquipmentShoppingMountFragment.class, 2);
        // Tapping the row itself, not its action view, opens the details screen.
        row(mounts.recyclerView, 0).performClick();
        MountDetailsActivity mount = Screens.next(MountDetailsActivity.class);
        assertEquals("Golden Horse", text(mount, R.id.tv_mount_details_name));
        assertEquals(shop.getString(R.string.join_mount), text(mount, R.id.tv_mount_details_title));
        Screens.click(mount, R.id.tv_mount_details_buy);
        assertEquals(shop.getString(R.string.buy_success), confirmAndGetResult());

        ((ViewPager) shop.findViewById(R.id.vp_equipment)).setCurrentItem(1);
        // After the purchase, page 1 of the shop lists the head frames, and its row opens the same
        // details activity.
        EquipmentShoppingHeadFrameFragment frames = list(shop, EquipmentShoppingHeadFrameFragment.class, 1);
        row(frames.recyclerView, 0).performClick();
        MountDetailsActivity frame = Screens.next(MountDetailsActivity.class);
        assertEquals("Star Frame", text(frame, R.id.tv_mount_details_name));
        // MountDetailsActivity serves both kinds of item; its title is join_mount for a mount and
        // head_frame for a frame.
        assertEquals(shop.getString(R.string.head_frame), text(frame, R.id.tv_mount_details_title));
    }
}
