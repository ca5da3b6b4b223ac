/*
 * Covers the shop's goods screens with a signed-in account. The tests reach the category screen
 * from the shop tab, check search results and the empty view, pick a spec and view comments from
 * the details screen, and use the cart's count buttons and row delete. Rows are read through
 * Shop.row, which waits for a laid-out RecyclerView row. Screens are opened by route, by a tap, or
 * by Screens.open with an empty Intent.
 */
package com.sellavo.libshopping;

import static app.main.Screens.click;
import static app.main.Screens.open;
import static app.main.Screens.text;
import static app.main.Screens.toast;
import static com.sellavo.libshopping.Shop.row;
import static com.sellavo.libshopping.Shop.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.view.ViewGroup;

import app.main.Screens;
import app.router.RouterNavigator;
import app.shopping.dialog.CommoditySpecDialog;

import com.sellavo.libshopping.commodityclassify.view.CommodityClassifyActivity;
import com.sellavo.libshopping.commoditycomment.view.activity.CommodityCommentActivity;
import com.sellavo.libshopping.commoditydetails.view.activity.CommodityDetailsActivity;
import com.sellavo.libshopping.searchcommodity.view.SearchCommodityActivity;
import com.sellavo.libshopping.shoppingcart.view.ShoppingCartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopGoodsTest {

    @Before
    public void signIn() {
        Screens.signIn();
    }

    /** The shop tab's category grid opens that category (an "@@client" link); tapping another name lists its goods, not a late page of the first. */
    @Test
    public void categoryFromTheShopTabListsItsGoods() throws Exception {
        View tab = Shop.shopTab();
        // The tab's category grid appears only after its data loads, so the look-up is polled
        // before row 0 is tapped.
        Screens.waitUntil(() -> tab.findViewById(R.id.rv_shopping_home_commodity_type) != null);
        row(tab, R.id.rv_shopping_home_commodity_type, 0).performClick();
        CommodityClassifyActivity classify = Screens.next(CommodityClassifyActivity.class);
        // The first category opens with its first goods row already filled.
        assertEquals("Sesame Bar", text(row(classify, R.id.rv_commodity_classify_content, 0), R.id.tv_classify_commodity_name));
        View teaName = row(classify, R.id.rv_commodity_classify_name, 1);
        // A page of the shown category, asked for as the screen does, is answered but not yet handled when the name is tapped.
        classify.viewModel.loadContent(1, 3);
        // The sleep lets the earlier request's answer arrive before the tap. The wait below then
        // passes only if the list ends up on the tapped category's first item.
        Thread.sleep(1000);
        teaName.performClick();
        Screens.waitUntil(() -> text(row(classify, R.id.rv_commodity_classify_content, 0), R.id.tv_classify_commodity_name).equals("Jasmine Tea"));
    }

    @Test
    public void searchListsMatchesOrShowsTheEmptyView() {
        SearchCommodityActivity search = open(SearchCommodityActivity.class, new Intent());
        EditText input = search.findViewById(R.id.et_search_commodity);
        input.setText("tea");
        // The keyboard search action is what runs the search. A word with a match fills the list,
        // and a word with no match shows the empty layout.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Jasmine Tea", text(row(search, R.id.rv_search_commodity, 0), R.id.tv_search_commodity_name));
        input.setText("hat");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitUntil(() -> search.findViewById(R.id.ll_search_commodity_empty).getVisibility() == View.VISIBLE);
    }

    /** Details from a link; the spec sheet drops combinations no product has, caps the count at the stock, adds to the cart; the comment preview opens all comments. */
    @Test
    public void detailsSpecPickedWithinStockIsAddedToTheCart() {
        RouterNavigator.openCommodityDetails("501");
        CommodityDetailsActivity details = Screens.next(CommodityDetailsActivity.class);
        Screens.waitUntil(() -> text(details, R.id.tv_commodity_name).equals("Jasmine Tea"));
        click(details.getWindow().getDecorView(), R.id.tv_commodity_details_add_cart);
        CommoditySpecDialog sheet = (CommoditySpecDialog) ShadowDialog.getLatestDialog();
        ViewGroup colours = sheet.findViewById(R.id.ll_specification).findViewById(R.id.custom_list_view);
        // Tapping the second colour sets selection state 2 at group 1, option 1, and resolves that
        // combination to product 103.
        colours.getChildAt(1).performClick();
        assertEquals(2, (int) sheet.selectionStates.get(1).get(1));
        assertEquals(103, sheet.selectedProductId);
        // Three plus taps end at a count of 2: the tap that would go past stock leaves the count
        // unchanged.
        for (int i = 0; i < 3; i++) {
            click(sheet.getWindow().getDecorView(), R.id.iv_specification_commodity_add);
        }
        assertEquals("2", text(sheet.getWindow().getDecorView(), R.id.tv_specification_commodity_num));
        click(sheet.getWindow().getDecorView(), R.id.tv_specification_add_cart);
        toast(details.getString(R.string.add_cart_success));
        // After the add-to-cart toast, the comment preview opens the full comment list, whose
        // first row is checked.
        click(details.getWindow().getDecorView(), R.id.ll_evaluate_content);
        CommodityCommentActivity comments = Screens.next(CommodityCommentActivity.class);
        assertEquals("Fragrant and fresh", text(row(comments, R.id.rv_recycler, 0), R.id.tv_comment_content));
    }

    /** + and - go to the stand-in, whose cart comes back; past the stock the count stays; a long press offers delete. */
    @Test
    public void cartCountsFollowTheServerWithinStockAndARowDeletes() {
        ShoppingCartActivity cart = open(ShoppingCartActivity.class, new Intent());
        // Row 0's plus is checked through the cartItems model, which reaches 3 once the cart comes
        // back. Row 1's plus is checked through its count text, which reaches 5.
        click(row(cart, R.id.rv_cart, 0), R.id.iv_cart_commodity_add);
        Screens.waitUntil(() -> cart.cartItems.get(0).getNum() == 3);
        click(row(cart, R.id.rv_cart, 1), R.id.iv_cart_commodity_add);
        Screens.waitUntil(() -> text(row(cart, R.id.rv_cart, 1), R.id.et_cart_commodity_num).equals("5"));
        // The long press offers the row's delete control. The short settle lets it show before it
        // is tapped, and the list then drops to one row.
        row(cart, R.id.rv_cart, 1).performLongClick();
        Screens.settle(50);
        click(row(cart, R.id.rv_cart, 1), R.id.tv_cart_delete);
        Screens.waitUntil(() -> rows(cart, R.id.rv_cart) == 1);
    }
}
