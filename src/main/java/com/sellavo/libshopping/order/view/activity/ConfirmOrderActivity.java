/*
 * Shows the order confirmation screen for the products passed in the "productlist" extra. The view
 * model loads pricing and the default address, and the observer fills in the address block, the
 * product list and the money lines. The submit button sends the chosen address, the products and
 * the note back through the view model. addressId is the shared state: it is set from the loaded
 * address or from the address picker's result, and submission is refused while it is 0. A
 * successful submit opens OrderPayActivity with the order number and closes this screen, while a
 * failed load shows a toast and closes it.
 */
package com.sellavo.libshopping.order.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.StringUtils;
import app.screen.util.ToastUtils;

import com.sellavo.libbiz.model.shopping.ConfirmOrderModel;
import com.sellavo.libbiz.model.shopping.ProductBean;
import com.sellavo.libbiz.model.shopping.SubmitOrderModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.order.view.adapter.ConfirmOrderAdapter;
import com.sellavo.libshopping.order.viewmodel.ConfirmOrderViewModel;
import com.sellavo.libshopping.payorder.view.activity.OrderPayActivity;
import com.sellavo.libshopping.shippingaddress.view.activity.ShippingAddressActivity;
import com.sellavo.libuikit.Base.BaseActivity;
import com.sellavo.libuikit.widget.ListenerScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单页面
 *
 */
public class ConfirmOrderActivity extends BaseActivity implements ListenerScrollView.OnScrollListener, View.OnClickListener {
    public ConfirmOrderViewModel viewModel;

    public Context context;
    public ListenerScrollView scrollView;
    public TextView addAddressView, userNameView, userPhoneView, userAddressView, allPriceView, discountView, freightView, couponView, totalAmountView, submitView;
    public RecyclerView productRecycler;
    public ConfirmOrderAdapter productAdapter;
    /**
     * Replaced in onCreate by the intent extra. The same list is sent both to load the
     * confirmation and to submit the order.
     */
    public List<ProductBean> productBeans = new ArrayList<>(); //要购买的产品
    /**
     * Backing list handed to productAdapter. The load observer clears and refills this instance
     * rather than reassigning it.
     */
    public List<ConfirmOrderModel.DataBean.ProductsBean> products = new ArrayList<>();
    public EditText leaveMessageInput;
    public RelativeLayout titleLayout, userAddressLayout;
    /**
     * 0 means no address is chosen. Submit is blocked until a non-zero id arrives from the loaded
     * data or from ShippingAddressActivity.
     */
    public int addressId = 0; //地址id
    public ConfirmOrderModel.DataBean.AddressBean selectedAddress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libshopping_activity_confirm_order);
        context = this;
        // Unchecked cast of a Serializable extra. It runs before observeViewModel because
        // loadConfirmOrder reads productBeans.
        productBeans = (List<ProductBean>) getIntent().getSerializableExtra("productlist");
        bindViews();
        observeViewModel();
    }

    private void bindViews() {
        scrollView = findViewById(R.id.sv_confirm_order);
        scrollView.setOnScrollListener(this);
        findViewById(R.id.iv_back_white).setOnClickListener(this);
        addAddressView = findViewById(R.id.tv_confirm_order_add_address);
        addAddressView.setOnClickListener(this);
        userAddressLayout = findViewById(R.id.rl_confirm_order_user_address);
        userAddressLayout.setOnClickListener(this);
        userNameView = findViewById(R.id.tv_order_user_name);
        userPhoneView = findViewById(R.id.tv_order_user_phone);
        userAddressView = findViewById(R.id.tv_order_user_address);
        productRecycler = findViewById(R.id.rv_confirm_order);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        productRecycler.setLayoutManager(linearLayoutManager);
        productRecycler.setHasFixedSize(true);
        productRecycler.setNestedScrollingEnabled(false);
        productAdapter = new ConfirmOrderAdapter(R.layout.pl_libshopping_item_confirm_order_commodity, products);
        productRecycler.setAdapter(productAdapter);

        leaveMessageInput = findViewById(R.id.et_leave_message);
        allPriceView = findViewById(R.id.tv_confirm_order_all_price);
        discountView = findViewById(R.id.tv_confirm_order_discount);
        freightView = findViewById(R.id.tv_confirm_order_freight);
        couponView = findViewById(R.id.tv_confirm_order_coupon);
        couponView.setOnClickListener(this);
        titleLayout = findViewById(R.id.rl_confirm_order_title);
        // The title bar starts invisible to match what onScrollChanged sets at scroll position 0.
        titleLayout.setAlpha(0f);
        findViewById(R.id.iv_back_black).setOnClickListener(this);
        totalAmountView = findViewById(R.id.tv_confirm_order_total_amount);
        submitView = findViewById(R.id.tv_submit_order);
        submitView.setOnClickListener(this);
    }

    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(ConfirmOrderViewModel.class);
        // Loading starts before the observers are attached. LiveData still hands its latest value
        // to an observer added afterwards, so this order loses no result.
        viewModel.loadConfirmOrder(productBeans);
        //确认数据
        viewModel.confirmOrderResult.observe(this, new Observer<ConfirmOrderModel>() {
            @Override
            public void onChanged(ConfirmOrderModel confirmOrderModel) {
                if (confirmOrderModel.errCode == 0) {
                    //是否有地址，地址id为0时，则没有地址
                    if (confirmOrderModel.getData().getAddress() == null || confirmOrderModel.getData().getAddress().getAddressid() == 0) {
                        userAddressLayout.setVisibility(View.GONE);
                        addAddressView.setVisibility(View.VISIBLE);
                    } else {
                        userAddressLayout.setVisibility(View.VISIBLE);
                        addAddressView.setVisibility(View.GONE);
                        selectedAddress = confirmOrderModel.getData().getAddress();
                        addressId = selectedAddress.getAddressid();
                        userNameView.setText(selectedAddress.getUsername());
                        userPhoneView.setText(StringUtils.maskPhoneNumber(selectedAddress.getMobile()));
                        userAddressView.setText(selectedAddress.getProvince() + " " + selectedAddress.getCity() + " " + selectedAddress.getDistrict() + " " + selectedAddress.getDetail());
                    }
                    products.clear();
                    products.addAll(confirmOrderModel.getData().getProducts());
                    productAdapter.notifyDataSetChanged();

                    //设置费用
                    int allPrice = 0;
                    // The item total is summed locally over valid products only (isvalid == 1) as
                    // price times need_stock. For example, a valid item at 1990 with need_stock 2
                    // plus an invalid item gives 3980. Discount, freight and the final total are
                    // taken from the server's figures instead.
                    for(ConfirmOrderModel.DataBean.ProductsBean p : confirmOrderModel.getData().getProducts()) {
                        if(p.getIsvalid() == 1) {
                            allPrice += p.getPrice() * p.getNeed_stock();
                        }
                    }
                    try {
                        allPriceView.setText("￥" + StringUtils.formatMoney(Long.valueOf(allPrice)));//总价格
                        discountView.setText("-￥" + StringUtils.formatMoney(Long.valueOf(confirmOrderModel.getData().getDiscount_money())));//优惠
                        freightView.setText("+￥" + StringUtils.formatMoney(Long.valueOf(confirmOrderModel.getData().getShip_money())));//运费
                        totalAmountView.setText("" + StringUtils.formatMoney(Long.valueOf(confirmOrderModel.getData().getMoney())));//总共
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Falls back to the generic failure string when the server message is empty.
                    // The screen closes because there is nothing to confirm.
                    String msg = TextUtils.isEmpty(confirmOrderModel.errMsg) ? getString(R.string.failure) : confirmOrderModel.errMsg;
                    ToastUtils.show(ConfirmOrderActivity.this, msg);
                    finish();
                }
            }
        });
        //订单提交
        viewModel.submitOrderResult.observe(this, new Observer<SubmitOrderModel>() {
            @Override
            public void onChanged(SubmitOrderModel submitOrderModel) {
                if(submitOrderModel.errCode == 0) {
                    //提交成功，跳转至支付页面
                    Intent intent = new Intent(ConfirmOrderActivity.this, OrderPayActivity.class);
                    intent.putExtra("orderSn", submitOrderModel.getData().getOrder_sn());
                    startActivity(intent);
                    // finish removes the confirmation page, so going back from payment does not
                    // return to it.
                    finish();
                } else {
                    // A failed submit keeps the screen open so the user can try again.
                    String msg = TextUtils.isEmpty(submitOrderModel.errMsg) ? getString(R.string.failure) : submitOrderModel.errMsg;
                    ToastUtils.show(ConfirmOrderActivity.this, msg);
                }
            }
        });
    }

    @Override
    public void onScrollChanged(int scrollY) {
        // Alpha rises linearly with scroll: scrollY 100 gives 100/250 + 0.2 = 0.6. It is only
        // applied from 51 to 249. Up to 50 the bar stays hidden, and from 250 it is fully opaque.
        float alpha = (Math.abs(scrollY) * 1.0f / 250) + 0.2f;

        if (scrollY <= 50) {
            titleLayout.setAlpha(0f);
        } else if (scrollY < 250) {
            titleLayout.setAlpha(alpha);
        } else {
            titleLayout.setAlpha(1f);
        }
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,@Nullable Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Request code 1 matches the address picker launched in onClick.
        if (requestCode == 1 && data != null) {
            int addressid = data.getIntExtra("addressid", 0);
            // An id of 0 from the picker means no address is left selected. The screen then
            // returns to the add-address prompt, and submit is blocked again.
            if(addressid != 0) {
                addressId = addressid;
                userAddressLayout.setVisibility(View.VISIBLE);
                addAddressView.setVisibility(View.GONE);
                // The display fields come from the extras username, userphone, province, city,
                // district and detail. An exception here is swallowed, and addressId has already
                // been updated by then.
                try {
                    userNameView.setText(data.getStringExtra("username"));
                    userPhoneView.setText(StringUtils.maskPhoneNumber(data.getStringExtra("userphone")));
                    userAddressView.setText(data.getStringExtra("province") + " " + data.getStringExtra("city") + " " + data.getStringExtra("district") + " " + data.getStringExtra("detail"));
                } catch (Exception e){

                }
            } else {
                addressId = 0;
                userAddressLayout.setVisibility(View.GONE);
                addAddressView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back_white || id == R.id.iv_back_black) {
            finish();
        } else if (id == R.id.tv_confirm_order_add_address || id == R.id.rl_confirm_order_user_address) {
            //新增地址，收货地址列表
            Intent intent = new Intent(context, ShippingAddressActivity.class);
            // Passes the current id to the picker, which is 0 when none is chosen.
            intent.putExtra("addressid", addressId);
            startActivityForResult(intent, 1);
        } else if (id == R.id.tv_submit_order) {
            if(addressId == 0) {
                ToastUtils.show(ConfirmOrderActivity.this, getString(R.string.not_address));
                return;
            }
            //提交订单
            viewModel.submitOrder(addressId, productBeans, leaveMessageInput.getText().toString().trim());
        }
    }
}
