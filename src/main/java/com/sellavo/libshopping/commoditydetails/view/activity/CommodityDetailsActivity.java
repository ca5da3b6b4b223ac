/*
 * Loads one goods' details through CommodityDetailsViewModel and reacts to three of its LiveData.
 * Details fill the detail section and are kept in model, resultFlag scrolls to the detail images,
 * and addToCartResult shows a toast and signals a cart refresh. The spec row and both buy buttons
 * open a CommoditySpecDialog on the kept model, and its picks call addToCart. The cart entry opens
 * ShoppingCartActivity.
 */
package com.sellavo.libshopping.commoditydetails.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import app.core.account.event.EventBus;
import app.screen.util.ToastUtils;
import app.shopping.dialog.CommoditySpecDialog;

import com.sellavo.libbiz.model.shopping.CommodityDetailsModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.commoditydetails.view.layout.CommodityDetailsLayoutDetails;
import com.sellavo.libshopping.commoditydetails.view.layout.CommodityDetailsLayoutTop;
import com.sellavo.libshopping.commoditydetails.viewmodel.CommodityDetailsViewModel;
import com.sellavo.libshopping.shoppingcart.view.ShoppingCartActivity;
import com.sellavo.libuikit.Base.BaseActivity;

/**
 * Goods details (String extra "goodsid"): images, price and name, the comment preview and the
 * detail images; the spec sheet adds a chosen product to the cart or buys it now.
 */
public class CommodityDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Scoped to this activity, so a recreated activity gets the same instance and its LiveData
     * again.
     */
    public CommodityDetailsViewModel viewModel;
    /**
     * Null until a details response with errCode 0 arrives; before that, the spec row and the buy
     * buttons do nothing.
     */
    public CommodityDetailsModel model;
    public ScrollView scrollView;
    public CommodityDetailsLayoutDetails detailsLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(CommodityDetailsViewModel.class);
        setContentView(R.layout.pl_libshopping_activity_commodity_details);
        scrollView = findViewById(R.id.sv_commodity_details);
        detailsLayout = findViewById(R.id.layout_commodity_details_details);
        ((CommodityDetailsLayoutTop) findViewById(R.id.layout_commodity_details_top)).setOnBackClickListener(this::finish);
        findViewById(R.id.rl_commodity_details_spec).setOnClickListener(this);
        findViewById(R.id.tv_commodity_details_add_cart).setOnClickListener(this);
        findViewById(R.id.tv_commodity_details_buy_now).setOnClickListener(this);
        findViewById(R.id.ll_commodity_details_cart).setOnClickListener(this);

        viewModel.detailsLive.observe(this, details -> {
            // errCode 0 means success. An error leaves model as it was, so details from an earlier
            // successful load stay usable.
            if (details.errCode == 0) {
                model = details;
                detailsLayout.setData(details.getData().getDetail());
            } else {
                // An empty or null message falls back to the generic failure string.
                ToastUtils.show(this, TextUtils.isEmpty(details.errMsg) ? getString(R.string.failure) : details.errMsg);
            }
        });
        // Dragging the image pager past its last image scrolls down to the detail images.
        viewModel.resultFlag.observe(this, flag -> scrollView.smoothScrollTo(0, detailsLayout.getTop()));
        viewModel.addToCartResult.observe(this, result -> {
            if (result.errCode == 0) {
                ToastUtils.show(this, getString(R.string.add_cart_success));
                // Posts true on the cart_refresh channel of the app EventBus, for screens
                // observing it that need to know the cart changed.
                EventBus.getInstance().with("cart_refresh", Boolean.class).setValue(true);
            } else {
                ToastUtils.show(this, TextUtils.isEmpty(result.errMsg) ? getString(R.string.failure) : result.errMsg);
            }
        });
        // The page's sections observe the details from onAttachedToWindow, so the load starts once they are attached.
        scrollView.post(() -> viewModel.loadDetails(getIntent().getStringExtra("goodsid")));
    }

    @Override
    public void onClick(View v) {
        // The cart entry works without details. Every other registered view opens the same spec
        // dialog, and only once model is set.
        if (v.getId() == R.id.ll_commodity_details_cart) {
            startActivity(new Intent(this, ShoppingCartActivity.class));
        } else if (model != null) {
            // The dialog gets the kept details and 0. The chosen product id and quantity go to
            // addToCart whichever of the three controls opened it, and the outcome comes back
            // through addToCartResult.
            CommoditySpecDialog dialog = new CommoditySpecDialog(this, model, 0);
            dialog.setOnItemClickListener((productId, quantity) -> viewModel.addToCart(productId, quantity));
            dialog.show();
        }
    }
}
