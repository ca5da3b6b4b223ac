/*
 * Shows the shopping cart and keeps its totals in step with item selection. cartItems is one list
 * that both the activity and ShoppingCartAdapter use. Select, delete, count and spec actions
 * change that list and then call calculateTotal, which rebuilds the price, the count and the
 * product list that settlement sends to ConfirmOrderActivity. The cart reloads from
 * ShoppingCartViewModel on each resume and on each "cart_refresh" event. A spec change takes two
 * steps: a tap records the row in pendingPosition and pendingFlag and asks for commodity details,
 * then the dialog's choice is submitted with those saved values.
 */
package com.sellavo.libshopping.shoppingcart.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.StringUtils;
import app.screen.util.ToastUtils;
import app.core.account.event.EventBus;
import app.shopping.dialog.CommoditySpecDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.shopping.CartChangeCommodityModel;
import com.sellavo.libbiz.model.shopping.CommodityDetailsModel;
import com.sellavo.libbiz.model.shopping.ProductBean;
import com.sellavo.libbiz.model.shopping.ShoppingCartModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.commoditydetails.view.activity.CommodityDetailsActivity;
import com.sellavo.libshopping.order.view.activity.ConfirmOrderActivity;
import com.sellavo.libshopping.shoppingcart.viewmodel.ShoppingCartViewModel;
import com.sellavo.libuikit.Base.BaseActivity;
import com.sellavo.libuikit.widget.ListenerScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/dl_libshopping/shoppingcart")
public class ShoppingCartActivity extends BaseActivity implements ListenerScrollView.OnScrollListener,
        View.OnClickListener {

    /**
     * viewModel is assigned in observeViewModel, which onCreate runs before onResume first calls
     * loadCart.
     */
    public ShoppingCartViewModel viewModel;

    public ListenerScrollView scrollView;
    public RelativeLayout titleLayout;
    public ImageView backWhiteIcon;
    public ImageView backBlackIcon;

    public LinearLayout emptyLayout;
    public TextView goShoppingView;

    public RecyclerView cartRecyclerView;
    public ShoppingCartAdapter cartAdapter;
    /**
     * The adapter receives this same list instance, so it must be changed in place and never
     * reassigned, or the rows would stop following it.
     */
    public List<ShoppingCartModel.DataBean> cartItems;
    /**
     * totalPrice is the sum of price × num over the selected rows. It is an int and is rebuilt
     * from zero by calculateTotal.
     */
    public int totalPrice = 0;
    public int selectedCount = 0;
    /**
     * selectedProducts is rebuilt only in calculateTotal and resetTotal. Being an ArrayList, it
     * can be sent as a Serializable intent extra.
     */
    public List<ProductBean> selectedProducts = new ArrayList<>();

    public RelativeLayout allSelectLayout;
    public ImageView allSelectIcon;
    public boolean allSelected = false;

    public TextView totalPriceView;
    public TextView settlementView;

    /**
     * pendingPosition and pendingFlag keep the tapped row and its action while commodity details
     * load, and are read back when a spec is chosen in the dialog.
     */
    public int pendingPosition;
    public boolean pendingFlag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pl_libshopping_activity_cart);
        initViews();

        observeViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cart reloads on every resume, so changes made on other screens show when the user
        // returns.
        viewModel.loadCart();
    }

    @Override
    public void onScrollChanged(int scrollY) {
        // The title stays hidden up to 50 px and is fully opaque from 250 px. In between, alpha =
        // scrollY / 250 + 0.2, so scrollY 100 gives 0.6.
        float alpha = (Math.abs(scrollY) * 1.0f / 250) + 0.2f;
        if (scrollY <= 50) {
            titleLayout.setAlpha(0.0f);
        } else if (scrollY < 250) {
            titleLayout.setAlpha(alpha);
        } else {
            titleLayout.setAlpha(1.0f);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back_black || id == R.id.iv_back_white) {
            finish();
        } else if (id == R.id.rl_cart_all_select) {
            // With an empty cart, the select-all tap does nothing, and the icon and flag stay
            // unchanged.
            if (cartItems.size() <= 0) {
                return;
            }
            // The tap inverts the current state for every row at once, then refreshes all rows and
            // the totals.
            if (allSelected) {
                for (ShoppingCartModel.DataBean cartItem : cartItems) {
                    cartItem.setSelected(false);
                }
                allSelected = false;
                allSelectIcon.setBackgroundResource(R.drawable.ic_unselected);
            } else {
                for (ShoppingCartModel.DataBean cartItem : cartItems) {
                    cartItem.setSelected(true);
                }
                allSelected = true;
                allSelectIcon.setBackgroundResource(R.drawable.ic_selected);
            }
            cartAdapter.notifyDataSetChanged();
            calculateTotal();
        } else if (id == R.id.tv_cart_empty_go_shopping) {
            finish();
        } else if (id == R.id.tv_cart_settlement) {
            // selectedProducts reflects the most recent calculateTotal, so an empty list means no
            // rows are selected.
            if (selectedProducts.size() <= 0) {
                ToastUtils.show(this, getString(R.string.choose_settlement_goods));
            } else {
                Intent intent = new Intent(this, ConfirmOrderActivity.class);
                intent.putExtra("productlist", (Serializable) selectedProducts);
                startActivity(intent);
            }
        }
    }

    private void initViews() {
        scrollView = findViewById(R.id.sv_cart);
        titleLayout = findViewById(R.id.rl_cart_title);
        backWhiteIcon = findViewById(R.id.iv_back_white);
        backWhiteIcon.setOnClickListener(this);
        backBlackIcon = findViewById(R.id.iv_back_black);
        backBlackIcon.setOnClickListener(this);
        cartRecyclerView = findViewById(R.id.rv_cart);
        allSelectLayout = findViewById(R.id.rl_cart_all_select);
        allSelectIcon = findViewById(R.id.iv_cart_all_select);
        allSelectLayout.setOnClickListener(this);
        totalPriceView = findViewById(R.id.tv_cart_all_price);
        settlementView = findViewById(R.id.tv_cart_settlement);
        settlementView.setOnClickListener(this);

        emptyLayout = findViewById(R.id.ll_cart_empty);
        goShoppingView = findViewById(R.id.tv_cart_empty_go_shopping);
        goShoppingView.setOnClickListener(this);

        cartItems = new ArrayList<>();
        cartAdapter = new ShoppingCartAdapter(R.layout.pl_libshopping_item_shopping_cart, cartItems);
        cartRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the outer ListenerScrollView scrolls the list and
        // keeps sending the scroll offsets the title fade needs.
        cartRecyclerView.setHasFixedSize(true);
        cartRecyclerView.setNestedScrollingEnabled(false);
        cartRecyclerView.setAdapter(cartAdapter);
        setListeners();

        scrollView.setOnScrollListener(this);
        titleLayout.setAlpha(0.0f);
    }

    private void setListeners() {

        // A long press reveals the delete control on that row only. Returning true consumes the
        // gesture, so the click listener does not also fire.
        cartAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                cartItems.get(position).setShowDelete(true);
                cartAdapter.notifyItemChanged(position);
                return true;
            }
        });

        cartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap first hides any delete controls that are showing, and opens the product
                // details only if none was visible. For example, if one row shows delete, tapping
                // any row just hides it.
                boolean isChange = false;
                for (ShoppingCartModel.DataBean cartItem : cartItems) {
                    if (cartItem.isShowDelete()) {
                        isChange = true;
                    }
                    cartItem.setShowDelete(false);
                }
                cartAdapter.notifyDataSetChanged();
                if (!isChange) {
                    Intent intent = new Intent(ShoppingCartActivity.this, CommodityDetailsActivity.class);
                    intent.putExtra("goodsid", "" + cartItems.get(position).getGoodsid());
                    startActivity(intent);
                }
            }
        });


        cartAdapter.setListener(new ShoppingCartAdapter.CartActionListener() {
            @Override
            public void onDelete(int position) {
                // The delete request goes out with one product id, and the row is removed locally
                // straight away without waiting for the result.
                List<Integer> productids = new ArrayList<>();
                productids.add(cartItems.get(position).getProductid());
                viewModel.deleteCommodities(productids);
                cartItems.remove(position);
                cartAdapter.notifyItemRemoved(position);
                if (cartItems.size() <= 0) {
                    showEmptyState(true);
                }
                calculateTotal();
            }

            @Override
            public void onSelectToggle(int position) {
                // Deselecting always clears select-all. Selecting counts the selected rows and
                // sets select-all only when every row is selected: with 3 rows and 2 selected,
                // selecting the third makes the count 3, which equals the size.
                if (cartItems.get(position).isSelected()) {
                    allSelected = false;
                    allSelectIcon.setBackgroundResource(R.drawable.ic_unselected);
                    cartItems.get(position).setSelected(false);
                } else {
                    cartItems.get(position).setSelected(true);
                    int count = 0;
                    for (ShoppingCartModel.DataBean cartItem : cartItems) {
                        if (cartItem.isSelected()) {
                            count++;
                        }
                    }
                    if (count == cartItems.size()) {
                        allSelected = true;
                        allSelectIcon.setBackgroundResource(R.drawable.ic_selected);
                    }
                }
                cartAdapter.notifyItemChanged(position);
                calculateTotal();
            }

            @Override
            public void onNumChanged(int position, int num, boolean isChecked) {
                // Only the view model is called here; the local row and the totals are not changed
                // in this method.
                viewModel.changeProductCount(position, cartItems.get(position).getProductid(),
                        num, isChecked);
            }

            @Override
            public void onItemClick(int position, boolean action) {
                // The details request is asynchronous. The row and flag saved next are read later,
                // when commodityDetailsCallback delivers the details and a spec is chosen.
                viewModel.loadCommodityDetails("" + cartItems.get(position).getGoodsid());
                pendingPosition = position;
                pendingFlag = action;
            }
        });
    }

    private void calculateTotal() {
        // Everything is rebuilt from cartItems. For example, a selected row priced 100 with num 2
        // plus an unselected row priced 50 gives a total of 200, a count of 1 and one ProductBean.
        totalPrice = 0;
        selectedCount = 0;
        selectedProducts.clear();
        for (ShoppingCartModel.DataBean cartItem : cartItems) {
            if (cartItem.isSelected()) {
                totalPrice += cartItem.getPrice() * cartItem.getNum();
                selectedCount++;
                selectedProducts.add(new ProductBean(cartItem.getProductid(), cartItem.getNum()));
            }
        }

        // A failure in formatMoney is only printed, so the settlement label below is still
        // updated.
        try {
            totalPriceView.setText("" + StringUtils.formatMoney(Long.valueOf(totalPrice)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        settlementView.setText(getResources().getString(R.string.settlement) + "(" + selectedCount + ")");
    }

    /**
     * resetTotal zeros the totals and the label without reading cartItems or the selection flags
     * on the rows.
     */
    private void resetTotal() {
        totalPrice = 0;
        selectedCount = 0;
        selectedProducts.clear();
        try {
            totalPriceView.setText("" + StringUtils.formatMoney(Long.valueOf(totalPrice)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        settlementView.setText(getResources().getString(R.string.settlement) + "(" + selectedCount + ")");
    }

    /**
     * Showing the empty state also clears select-all and the pending spec state, so a later spec
     * result cannot point at a row that was removed.
     */
    private void showEmptyState(boolean flag) {
        if (flag) {
            emptyLayout.setVisibility(View.VISIBLE);
            allSelected = false;
            pendingPosition = 0;
            pendingFlag = false;
            allSelectIcon.setBackgroundResource(R.drawable.ic_unselected);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(ShoppingCartViewModel.class);
        viewModel.cartData.observe(this, new Observer<ShoppingCartModel>() {
            @Override
            public void onChanged(ShoppingCartModel shoppingCartModel) {
                // errCode 0 means success. The list is cleared and calculateTotal runs while it is
                // empty, so the totals show zero before the new items are added.
                if (shoppingCartModel.errCode == 0) {
                    cartItems.clear();
                    allSelected = false;
                    allSelectIcon.setBackgroundResource(R.drawable.ic_unselected);
                    calculateTotal();
                    cartItems.addAll(shoppingCartModel.getListData());
                    if (cartItems.size() <= 0) {
                        showEmptyState(true);
                    } else {
                        showEmptyState(false);
                    }
                    cartAdapter.notifyDataSetChanged();
                } else {
                    // When the server sends no message, a generic failure text is shown instead,
                    // and the list stays as it was.
                    String msg = TextUtils.isEmpty(shoppingCartModel.errMsg) ?
                            getString(R.string.failure) : shoppingCartModel.errMsg;
                    ToastUtils.show(ShoppingCartActivity.this, msg);
                }

            }
        });

        viewModel.commodityDetailsCallback.observe(this, new Observer<CommodityDetailsModel>() {
            @Override
            public void onChanged(CommodityDetailsModel commodityDetailsModel) {
                if (commodityDetailsModel.errCode == 0) {
                    CommoditySpecDialog dialog = new CommoditySpecDialog(ShoppingCartActivity.this,
                            commodityDetailsModel, 1);
                    dialog.setOnItemClickListener(new CommoditySpecDialog.SpecSelectListener() {
                        @Override
                        public void onSpecSelected(int specId, int skuNo) {
                            // The row is looked up at the saved pendingPosition when the spec is
                            // chosen, not at the moment the dialog opened.
                            viewModel.submitCartChange(pendingPosition, pendingFlag, cartItems.get(pendingPosition).getProductid(),
                                    specId, skuNo);
                        }
                    });
                    dialog.show();
                }
            }
        });

        viewModel.changeCommodityCallback.observe(this, new Observer<CartChangeCommodityModel>() {
            @Override
            public void onChanged(CartChangeCommodityModel cartChangeCommodityModel) {
                // The row at the returned position is replaced with the new data, then the totals
                // are recomputed because its price or count may have changed.
                cartAdapter.setData(cartChangeCommodityModel.getPosition(), cartChangeCommodityModel.getDataBean());
                calculateTotal();
            }
        });

        // 监听刷新事件
        EventBus.getInstance().with("cart_refresh", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                // Any "cart_refresh" event reloads the cart, whatever its Boolean value.
                viewModel.loadCart();
            }
        });
    }

}
