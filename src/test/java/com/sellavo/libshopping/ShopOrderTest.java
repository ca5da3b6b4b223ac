/*
 * Drives the shop's order screens end to end under Robolectric: confirming an order and choosing
 * its address, paying, the order list tabs, the detail page's actions, logistics, and a product
 * comment with an uploaded photo. Every test starts signed in through the method run before each
 * test. The tests read activity fields such as pages, adapters, orderSn and imageModels to check
 * state, not only rendered text. One helper opens an order's detail and returns it once its number
 * is shown; the other finds a row in a given tab's list fragment.
 */
package com.sellavo.libshopping;

import static app.main.Screens.click;
import static app.main.Screens.open;
import static app.main.Screens.text;
import static app.main.Screens.toast;
import static com.sellavo.libshopping.Shop.deliverResult;
import static com.sellavo.libshopping.Shop.row;
import static com.sellavo.libshopping.Shop.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import app.main.Screens;
import app.router.RouterNavigator;

import com.sellavo.libbiz.model.shopping.AllOrderModel;
import com.sellavo.libbiz.model.shopping.ProductBean;
import com.sellavo.libshopping.commoditycomment.view.activity.PublishCommodityCommentActivity;
import com.sellavo.libshopping.logistics.view.LogisticsActivity;
import com.sellavo.libshopping.order.view.activity.ConfirmOrderActivity;
import com.sellavo.libshopping.order.view.activity.MyOrderActivity;
import com.sellavo.libshopping.order.view.activity.OrderCancelledActivity;
import com.sellavo.libshopping.order.view.activity.ShoppingOrderDetailActivity;
import com.sellavo.libshopping.payorder.view.activity.OrderPayActivity;
import com.sellavo.libshopping.shippingaddress.view.activity.ShippingAddressActivity;
import com.sellavo.libuikit.Base.BaseListFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {

    /**
     * Runs before each test, so every screen opened below belongs to a signed-in user.
     */
    @Before
    public void signIn() {
        Screens.signIn();
    }

    /**
     * Returns only once the number view shows the same orderSn that was passed in, so callers can
     * press action buttons on a loaded detail; for example, detail("SN3") returns when
     * tv_order_detail_number reads SN3.
     */
    private static ShoppingOrderDetailActivity detail(String orderSn) {
        ShoppingOrderDetailActivity order = open(ShoppingOrderDetailActivity.class, new Intent().putExtra("orderSn", orderSn));
        Screens.waitUntil(() -> text(order, R.id.tv_order_detail_number).equals(orderSn));
        return order;
    }

    /**
     * Casts the tab's fragment to BaseListFragment to reach its RecyclerView, so it only fits tabs
     * whose pages hold such fragments; tab 0 is the tab that lists every state in the table below.
     */
    private static View orderRow(MyOrderActivity orders, int tab, int position) {
        return Screens.row(((BaseListFragment<?, ?>) orders.pages.get(tab).fragment).recyclerView, position);
    }

    /** Buy now: the order is refused without an address, then one is chosen from the list and the order committed. */
    @Test
    public void orderWithAChosenAddressIsCommittedAndOpensPayment() {
        ArrayList<ProductBean> products = new ArrayList<>(Collections.singletonList(new ProductBean(101, 2)));
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, new Intent().putExtra("productlist", products));
        Screens.waitUntil(() -> rows(confirm, R.id.rv_confirm_order) == 1);
        // Compared as displayed text, so a differently formatted total such as "39.80" fails the
        // check.
        assertEquals("39.8", text(confirm, R.id.tv_confirm_order_total_amount));
        Screens.click(confirm, R.id.tv_submit_order);
        toast(confirm.getString(R.string.not_address));
        // The first submit without an address must give the not_address toast before an address is
        // picked.
        Screens.click(confirm, R.id.tv_confirm_order_add_address);
        ShippingAddressActivity addresses = Screens.next(ShippingAddressActivity.class);
        row(addresses, R.id.rv_shipping_address, 0).performClick();
        // Hands the address page's result to the confirm page; only after this must the chosen
        // address's name, Lin, show.
        deliverResult(confirm, addresses);
        assertEquals("Lin", text(confirm, R.id.tv_order_user_name));
        Screens.click(confirm, R.id.tv_submit_order);
        // A second submit, now with an address, opens the pay page for order SN1001.
        assertEquals("SN1001", Screens.next(OrderPayActivity.class).orderSn);
    }

    /** Alipay's stand-in answers unpaid and WeChat is not installed: both end unpaid and the page stays for another try. */
    @Test
    public void unpaidPaymentsKeepThePayPage() {
        OrderPayActivity pay = open(OrderPayActivity.class, new Intent().putExtra("orderSn", "SN1001"));
        Screens.waitUntil(() -> rows(pay, R.id.rv_pay_method) == 2);
        // Row 0 is confirmed without being tapped, so the page must start with the first of its
        // two methods selected.
        Screens.click(pay, R.id.tv_confirm_pay);
        toast("支付失败6001");
        // Switching to the second method and confirming again checks that a new attempt works
        // after the first failure.
        row(pay, R.id.rv_pay_method, 1).performClick();
        Screens.click(pay, R.id.tv_confirm_pay);
        toast(pay.getString(R.string.no_wechat));
        assertFalse(pay.isFinishing());
    }

    /** Each tab asks for its own state and lists just those orders; a row opens that order. */
    @Test
    public void orderTabsListTheirStateAndARowOpensTheOrder() {
        RouterNavigator.openMyOrder(0);
        MyOrderActivity orders = Screens.next(MyOrderActivity.class);
        // Expected statuses per tab, in list order: tab 0 lists all five, and tabs 1 to 4 list one
        // each; for example, tab 2 must hold exactly one order, with status 2.
        int[][] states = {{0, 2, 3, 4, 6}, {0}, {2}, {3}, {4}};
        for (int tab = 0; tab < states.length; tab++) {
            orders.viewPager.setCurrentItem(tab);
            BaseListFragment<?, ?> page = (BaseListFragment<?, ?>) orders.pages.get(tab).fragment;
            int[] expected = states[tab];
            // The adapter can be null before the page loads, hence the null check ahead of the
            // size check.
            Screens.waitUntil(() -> page.adapter != null && page.adapter.getData().size() == expected.length);
            for (int i = 0; i < expected.length; i++) {
                // Item i of each page must carry the i-th listed status, so the order of the list
                // matters as well as its contents.
                assertEquals(expected[i], ((AllOrderModel.DataBean.ListBean) page.adapter.getData().get(i)).getStatus());
            }
        }
        // Tab 4 lists only status 4, so its first row is the single order, which opens as SN4.
        click(orderRow(orders, 4, 0), R.id.rl_order_item);
        assertEquals("SN4", Screens.next(ShoppingOrderDetailActivity.class).orderSn);
    }

    /** The list's confirm-receipt and delete buttons each send their own request (the stand-in takes them only for a shipped and a closed order). */
    @Test
    public void listButtonsSendTheirOwnRequests() {
        RouterNavigator.openMyOrder(0);
        MyOrderActivity orders = Screens.next(MyOrderActivity.class);
        // Following tab 0's states {0, 2, 3, 4, 6}, row 2 is the status-3 order and row 4 the
        // status-6 one.
        click(orderRow(orders, 0, 2), R.id.tv_order_confirm_received);
        toast(orders.getString(R.string.success));
        click(orderRow(orders, 0, 4), R.id.tv_delete_order);
        toast(orders.getString(R.string.success));
    }

    /** In the detail: cancel with a reason opens the cancelled page, confirm receipt succeeds, delete closes the page. */
    @Test
    public void detailButtonsSendTheirOwnRequests() {
        ShoppingOrderDetailActivity pending = detail("SN1");
        Screens.click(pending, R.id.tv_order_cancel_order);
        // The cancel reasons dialog is taken as the latest dialog shown, and its buttons are found
        // inside its decor view.
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(reasons, R.id.rl_cancel_reason_four);
        // A reason is picked before confirming; the cancelled page must open next.
        click(reasons, R.id.tv_cancel_order);
        Screens.next(OrderCancelledActivity.class);
        ShoppingOrderDetailActivity shipped = detail("SN3");
        Screens.click(shipped, R.id.tv_order_confirm_received);
        toast(shipped.getString(R.string.success));
        ShoppingOrderDetailActivity closed = detail("SN6");
        Screens.click(closed, R.id.tv_delete_order);
        // Delete ends by closing the detail rather than by a toast, so the test waits for it to
        // finish.
        Screens.waitUntil(closed::isFinishing);
    }

    @Test
    public void logisticsShowCarrierNumberAndNodes() {
        Screens.click(detail("SN3"), R.id.tv_order_look_logistics);
        LogisticsActivity logistics = Screens.next(LogisticsActivity.class);
        // Carrier and number show in one view, joined by a space, as in "SF Express SF123456".
        Screens.waitUntil(() -> text(logistics, R.id.tv_logistics_number).equals("SF Express SF123456"));
        // The number row must also be visible, not just filled in; the single logistics row is the
        // one tracking node.
        assertEquals(View.VISIBLE, logistics.findViewById(R.id.ll_logistics_number).getVisibility());
        assertEquals(1, rows(logistics, R.id.rv_logistics_msg));
    }

    /** A photo picked from the album goes up through the OSS SDK to the stand-in; its URL is sent with the comment. */
    @Test
    public void commentWithAnUploadedPhotoIsPublished() throws Exception {
        Screens.click(detail("SN4"), R.id.tv_order_to_comment);
        PublishCommodityCommentActivity publish = Screens.next(PublishCommodityCommentActivity.class);
        // Granted before the tap, so the photo picker goes on to the source dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(row(publish, R.id.rv_commodity_comment_upload_image, 0), R.id.ll_commodity_comment_upload_image);
        Dialog source = ShadowDialog.getLatestDialog();
        // The tap on tv_dialog_zuzhi must start an activity for a result; that intent is taken as
        // the album request.
        click(source.getWindow().getDecorView(), R.id.tv_dialog_zuzhi);
        Intent album = shadowOf(publish).getNextStartedActivityForResult().intent;
        // The temp file only has to exist and be readable as the picked image; it holds three
        // bytes.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Replays the album's answer with the file's Uri as data, as a picker returning a chosen
        // image would.
        shadowOf(publish).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Two image models are required, and the first must hold a URL starting with http, showing
        // that the upload has returned before publishing.
        Screens.waitUntil(() -> publish.imageModels.size() == 2 && publish.imageModels.get(0).getImgUrl() != null
                && publish.imageModels.get(0).getImgUrl().startsWith("http"));
        ((EditText) publish.findViewById(R.id.et_commodity_comment)).setText("Fits well");
        // The subtitle view serves as the publish button.
        publish.getSubtitleView().performClick();
        toast(publish.getString(R.string.publish_dynamic_success));
        // After the success toast, the page must close itself.
        Screens.waitUntil(publish::isFinishing);
    }
}
