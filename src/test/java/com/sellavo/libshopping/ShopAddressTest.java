/*
 * Walks a shipping address through add, edit and delete from the address list, signing in before
 * each test. The region field on the add screen opens a dialog with one list that is stepped
 * through province, city and district picks, and the chosen names are joined into the area label.
 * Edit and delete both go through the first row's edit icon.
 */
package com.sellavo.libshopping;

import static app.main.Screens.click;
import static app.main.Screens.text;
import static com.sellavo.libshopping.Shop.row;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import app.main.Screens;
import app.router.RouterNavigator;

import com.sellavo.libshopping.shippingaddress.view.activity.AddShippingAddressActivity;
import com.sellavo.libshopping.shippingaddress.view.activity.ShippingAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopAddressTest {

    @Before
    public void signIn() {
        Screens.signIn();
    }

    /**
     * Clicks the first adapter entry equal to name as a list item. A name that is not present
     * fails the test with an AssertionError instead of passing silently.
     */
    private static void pick(ListView regions, String name) {
        for (int i = 0; i < regions.getAdapter().getCount(); i++) {
            if (name.equals(regions.getAdapter().getItem(i))) {
                regions.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no region " + name);
    }

    /** The stand-in takes a new address only with a district, and edits and deletes only address 7. */
    @Test
    public void addressAddedWithTheRegionPickerThenEditedAndDeleted() {
        RouterNavigator.openShoppingAddress();
        ShippingAddressActivity list = Screens.next(ShippingAddressActivity.class);
        Screens.click(list, R.id.tv_add_shipping_address);
        AddShippingAddressActivity add = Screens.next(AddShippingAddressActivity.class);
        ((EditText) add.findViewById(R.id.et_add_address_username)).setText("Wu");
        ((EditText) add.findViewById(R.id.et_add_address_phone)).setText("13900002222");
        ((EditText) add.findViewById(R.id.et_add_address_street)).setText("Binhai Ave 1");
        Screens.click(add, R.id.tv_add_address_area);
        ListView regions = ShadowDialog.getLatestDialog().findViewById(R.id.lv_city_picker);
        // The same ListView object serves all three picks, so each pick must leave the next
        // level's names in it. The label then joins the three names with two spaces.
        pick(regions, "广东省");
        pick(regions, "深圳市");
        pick(regions, "南山区");
        assertEquals("广东省  深圳市  南山区", text(add, R.id.tv_add_address_area));
        Screens.click(add, R.id.tv_add_shipping_address);
        // Waits for the add screen to finish before the list row is touched.
        Screens.waitUntil(add::isFinishing);

        // The prefilled name shows that the first row holds an address other than the one just
        // added.
        click(row(list, R.id.rv_shipping_address, 0), R.id.iv_shipping_address_edit);
        AddShippingAddressActivity edit = Screens.next(AddShippingAddressActivity.class);
        assertEquals("Lin", text(edit, R.id.et_add_address_username));
        ((EditText) edit.findViewById(R.id.et_add_address_street)).setText("Keyuan Rd 9");
        Screens.click(edit, R.id.tv_add_shipping_address);
        Screens.waitUntil(edit::isFinishing);

        // The same row is opened again and deleted from its edit screen. The screen finishing is
        // the only success signal checked.
        click(row(list, R.id.rv_shipping_address, 0), R.id.iv_shipping_address_edit);
        AddShippingAddressActivity delete = Screens.next(AddShippingAddressActivity.class);
        Screens.click(delete, R.id.tv_delete_shipping_address);
        Screens.waitUntil(delete::isFinishing);
    }
}
