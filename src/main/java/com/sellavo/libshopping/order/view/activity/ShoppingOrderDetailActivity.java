/*
 * Shows the detail of one shopping order, identified by the "orderSn" intent extra, and offers the
 * actions its state allows. onCreate binds the views and subscribes to four LiveData streams on
 * ShoppingOrderViewModel, and onResume asks for the detail each time the screen comes back. The
 * orderDetail observer passes each successful response to bindOrderDetail, which picks the banner
 * and button group from the status code, refills the products list and totals, and restarts the
 * payment countdown for unpaid orders. onClick either opens another screen with the order number
 * and product data, or calls a view-model action whose result comes back through another observer:
 * confirm receipt refetches, delete closes the screen and cancel opens the cancelled screen. The
 * products list is shared state, filled by bindOrderDetail and read by the logistics, comment and
 * buy-again handlers.
 */
package com.sellavo.libshopping.order.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.StringUtils;
import app.screen.util.TimeFormatter;
import app.screen.util.ToastUtils;
import app.net.BaseResponse;
import app.shopping.dialog2.CancelReasonDialog;

import com.sellavo.libbiz.model.shopping.ChooseCommentCommodityBean;
import com.sellavo.libbiz.model.shopping.OrderDetailModel;
import com.sellavo.libbiz.model.shopping.ProductBean;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.commoditycomment.view.activity.ChooseCommentActivity;
import com.sellavo.libshopping.commoditycomment.view.activity.PublishCommodityCommentActivity;
import com.sellavo.libshopping.logistics.view.LogisticsActivity;
import com.sellavo.libshopping.order.view.adapter.OrderDetailCommodityAdapter;
import com.sellavo.libshopping.order.viewmodel.ShoppingOrderViewModel;
import com.sellavo.libshopping.payorder.view.activity.OrderPayActivity;
import com.sellavo.libuikit.Base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class ShoppingOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    public TextView pendingPaymentText;//待付款状态下按钮：付款
    public TextView cancelOrderText;//待付款状态下按钮：取消订单

    public LinearLayout topStatusLayout;//最上面状态区背景
    public TextView topStatusText;//最上面状态区文字：待付款、待收获、待评价、已完成
    public TextView topStatusTimeText;//最上面状态区文字：待付款倒计时或物流提示
    public RelativeLayout logisticsStatusLayout;//物流状态布局
    public TextView logisticsStatusText;//物流状态文字
    public TextView logisticsTimeText;//物流时间

    public RelativeLayout pendingPaymentLayout;//待付款按钮区
    public TextView confirmReceivedText;//待签收状态下按钮：确认收货
    public RelativeLayout confirmReceivedLayout;//代签收按钮区
    public TextView lookLogisticsText;//待签收状态下按钮：查看物流

    public RelativeLayout toCommentLayout;//待评价按钮区
    public TextView toCommentText;//待评价状态下按钮：评价
    public TextView lookLogisticsCommentText;//待评价状态下按钮：查看物流

    public RelativeLayout buyAgainLayout;//再次购买按钮区
    public TextView buyAgainText;//已完成状态下按钮：再次购买


    public RelativeLayout deleteOrderLayout;//删除订单按钮区
    public TextView deleteOrderText;//已关闭状态下按钮：删除订单

    public TextView userNameText;//用户名
    public TextView userPhoneText;//用户电话
    public TextView userAddressText;//用户收货地址

    public RecyclerView commodityRecyclerView;//商品列表

    public TextView allPriceText;//商品总价
    public TextView discountText;//优惠金额
    public TextView shipFeeText;//运费
    public TextView totalMoneyText;//实付金额

    public TextView remarksText;//备注
    public TextView orderNumberText;//订单号
    public TextView integralText;//获得积分
    public TextView copyNumberText;//复制订单号

    /**
     * Products of the last bound response. bindOrderDetail clears and refills this same list, so
     * it stays empty until the first successful fetch, and the click handlers always read the
     * latest data.
     */
    public List<OrderDetailModel.DataBean.ProductsBean> products = new ArrayList<>();
    public OrderDetailCommodityAdapter commodityAdapter;

    /**
     * Set only for statuses 0 and 1, as the server's close time minus its current time, just
     * before startPayCountdown reads it.
     */
    public int payCountdownSeconds = 0;//待支付倒计时秒数

    public ShoppingOrderViewModel viewModel;

    /**
     * At most one timer is kept. bindOrderDetail and startPayCountdown cancel the held timer
     * before replacing it, and onDestroy cancels it so its callbacks stop with the screen.
     */
    private CountDownTimer payCountDownTimer;

    /**
     * Used for every view-model call and passed to the pay, logistics and comment screens.
     */
    public String orderSn = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libshopping_activity_order);
        setToolbarTitle(getString(R.string.order_detail));

        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        // It is read before onResume, so the first fetch already has it.
        orderSn = getIntent().getStringExtra("orderSn");

        initViews();

        // This must run in onCreate, because onResume calls fetchOrderDetail on the view model
        // created here.
        observeViewModel();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume brings the status up to date after returning from the pay,
        // comment or logistics screens. Each response rebinds the whole page.
        viewModel.fetchOrderDetail(orderSn);
    }

    @Override
    public void onDestroy() {
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initViews() {

        topStatusLayout = findViewById(R.id.ll_order_detail_top_status);
        topStatusText = findViewById(R.id.tv_order_detail_top_status);
        topStatusTimeText = findViewById(R.id.tv_order_detail_top_status_time);

        logisticsStatusLayout = findViewById(R.id.rl_order_logistics_status);
        // Tapping the logistics row opens the same logistics screen as both look-logistics
        // buttons.
        logisticsStatusLayout.setOnClickListener(this);

        logisticsStatusText = findViewById(R.id.tv_order_logistics_status);
        logisticsTimeText = findViewById(R.id.tv_order_logistics_time);

        userNameText = findViewById(R.id.tv_order_user_name);
        userPhoneText = findViewById(R.id.tv_order_user_phone);
        userAddressText = findViewById(R.id.tv_order_user_address);

        commodityRecyclerView = findViewById(R.id.rv_order_detail_commodity);
        commodityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // setHasFixedSize only tells the RecyclerView that item changes do not alter its own size.
        // The adapter itself is replaced on every bind.
        commodityRecyclerView.setHasFixedSize(true);
        commodityRecyclerView.setNestedScrollingEnabled(false);

        allPriceText = findViewById(R.id.tv_order_detail_commodity_all_price);
        discountText = findViewById(R.id.tv_order_detail_commodity_discount);
        shipFeeText = findViewById(R.id.tv_order_detail_commodity_ship);
        totalMoneyText = findViewById(R.id.tv_order_detail_commodity_money);

        remarksText = findViewById(R.id.tv_order_detail_remarks);
        orderNumberText = findViewById(R.id.tv_order_detail_number);
        integralText = findViewById(R.id.tv_order_detail_integral);

        copyNumberText = findViewById(R.id.tv_details_number_copy);
        copyNumberText.setOnClickListener(this);

        // Five button groups follow. For each listed status, bindOrderDetail makes exactly one
        // group visible and hides the other four.
        pendingPaymentLayout = findViewById(R.id.rl_buttons_pending_payment);
        pendingPaymentText = findViewById(R.id.tv_order_pending_payment);
        pendingPaymentText.setOnClickListener(this);

        cancelOrderText = findViewById(R.id.tv_order_cancel_order);
        cancelOrderText.setOnClickListener(this);

        confirmReceivedLayout = findViewById(R.id.rl_buttons_confirm_received);
        confirmReceivedText = findViewById(R.id.tv_order_confirm_received);
        confirmReceivedText.setOnClickListener(this);

        lookLogisticsText = findViewById(R.id.tv_order_look_logistics);//待收货状态下，查看物流
        lookLogisticsText.setOnClickListener(this);

        toCommentLayout = findViewById(R.id.rl_buttons_to_comment);
        toCommentText = findViewById(R.id.tv_order_to_comment);//待评论状态下，评论
        toCommentText.setOnClickListener(this);

        lookLogisticsCommentText = findViewById(R.id.tv_order_look_logistics_comment);//待评论状态下，查看物流
        lookLogisticsCommentText.setOnClickListener(this);

        buyAgainLayout = findViewById(R.id.rl_buttons_buy_again);
        buyAgainText = findViewById(R.id.tv_order_buy_again);//已完成状态下，去购买
        buyAgainText.setOnClickListener(this);

        deleteOrderLayout = findViewById(R.id.rl_buttons_delete_order);
        deleteOrderText = findViewById(R.id.tv_delete_order);//已关闭成状态下，删除订单
        deleteOrderText.setOnClickListener(this);
    }


    private void observeViewModel() {
        // The view model is scoped to this activity. Its LiveData replays the last value to
        // observers registered here again, for example after a rotation.
        viewModel = ViewModelProviders.of(this).get(ShoppingOrderViewModel.class);

        viewModel.orderDetail.observe(this, new Observer<OrderDetailModel>() {
            @Override
            public void onChanged(OrderDetailModel orderDetailModel) {
                // Responses with a non-zero error code are ignored, so the screen keeps whatever
                // was bound last.
                if (orderDetailModel.errCode == 0) {
                    bindOrderDetail(orderDetailModel);
                }

            }
        });
        viewModel.confirmReceivedResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse.errCode == 0) {
                    // The refetch moves the banner and buttons to the next state. The success
                    // toast appears before the new detail arrives.
                    viewModel.fetchOrderDetail(orderSn);
                    ToastUtils.show(ShoppingOrderDetailActivity.this, getString(R.string.success));
                } else {
                    // The server message is shown when present. TextUtils.isEmpty also treats null
                    // as empty, so the generic failure text covers both cases.
                    ToastUtils.show(ShoppingOrderDetailActivity.this, TextUtils.isEmpty(baseResponse.errMsg) ? getString(R.string.failure) : baseResponse.errMsg);
                }

            }
        });
        viewModel.deleteResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse.errCode == 0) {
                    ToastUtils.show(ShoppingOrderDetailActivity.this, getString(R.string.success));
                    // Once the order is deleted there is nothing left to show, so the screen
                    // closes after the toast.
                    finish();
                } else {
                    ToastUtils.show(ShoppingOrderDetailActivity.this, TextUtils.isEmpty(baseResponse.errMsg) ? getString(R.string.failure) : baseResponse.errMsg);
                }

            }
        });
        viewModel.cancelResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse.errCode == 0) {
                    // On a successful cancel, the cancelled screen replaces this one. No order
                    // number is passed to it.
                    Intent intent = new Intent(ShoppingOrderDetailActivity.this, OrderCancelledActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    ToastUtils.show(ShoppingOrderDetailActivity.this, TextUtils.isEmpty(baseResponse.errMsg) ? getString(R.string.failure) : baseResponse.errMsg);
                }

            }
        });


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_details_number_copy) {
            // Copies the order number taken from the intent, not the one shown from the response.
            StringUtils.copyToClipboard(orderSn, this);
            ToastUtils.show(this, getResources().getString(R.string.copied));

        } else if (v.getId() == R.id.tv_order_pending_payment) {
            // Payment happens on the pay screen. When this screen resumes, its refetch shows the
            // new status.
            Intent intent = new Intent(this, OrderPayActivity.class);
            intent.putExtra("orderSn", orderSn);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_order_cancel_order) {
            // The dialog only reports the chosen reason. The cancel request is sent from that
            // callback, and its outcome arrives through cancelResult.
            CancelReasonDialog cancelReasonDialog = new CancelReasonDialog(this);
            cancelReasonDialog.setReasonListener(new CancelReasonDialog.OnReasonSelectedListener() {
                @Override
                public void onReasonSelected(String reason) {
                    viewModel.cancelOrder(orderSn, reason);
                }
            });
            cancelReasonDialog.show();

        } else if (v.getId() == R.id.tv_order_confirm_received) {
            // Sent with no confirmation step. The result arrives through confirmReceivedResult,
            // which refetches the detail on success.
            viewModel.confirmReceived(orderSn);

        } else if (v.getId() == R.id.tv_order_look_logistics ||
                v.getId() == R.id.tv_order_look_logistics_comment ||
                v.getId() == R.id.rl_order_logistics_status) {
            // The first product's image and name are passed only when the list is not empty, such
            // as when tapped before the first detail response is bound.
            Intent intent = new Intent(this, LogisticsActivity.class);
            intent.putExtra("orderSn", orderSn);
            intent.putExtra("commodityNum", products.size());
            if (!products.isEmpty()) {
                intent.putExtra("commodityIcon", products.get(0).getGoods_img());
                intent.putExtra("commodityName", products.get(0).getGoods_name());
            }
            startActivity(intent);

        } else if (v.getId() == R.id.tv_order_to_comment) {
            // A single product goes straight to the publish screen with its ids, image and name.
            // Any other count, including zero before the first bind, builds a list for the chooser
            // screen.
            if (products.size() == 1) {
                Intent intent = new Intent(this, PublishCommodityCommentActivity.class);
                intent.putExtra("orderSn", orderSn);
                intent.putExtra("goodsId", products.get(0).getGoodsid());
                intent.putExtra("productId", products.get(0).getProductid());
                intent.putExtra("goodImage", products.get(0).getGoods_img());
                intent.putExtra("goodName", products.get(0).getGoods_name());
                startActivity(intent);
            } else {
                // Each product is copied field by field into the chooser's bean, including its
                // comment flag and attributes. Each bean also carries this order number.
                ArrayList<ChooseCommentCommodityBean> productlist = new ArrayList<>();
                for (OrderDetailModel.DataBean.ProductsBean productsBean : products) {
                    ChooseCommentCommodityBean bean = new ChooseCommentCommodityBean();
                    bean.setGoods_img(productsBean.getGoods_img());
                    bean.setGoods_name(productsBean.getGoods_name());
                    bean.setGoodsid(productsBean.getGoodsid());
                    bean.setNum(productsBean.getNum());
                    bean.setOrder_sn(orderSn);
                    bean.setPrice(productsBean.getPrice());
                    bean.setProductid(productsBean.getProductid());
                    bean.setHas_comment(productsBean.getHas_comment());
                    // bean.getAttribute() must return a non-null, mutable list for the add below
                    // to work.
                    for (OrderDetailModel.DataBean.ProductsBean.AttributeBean attributeBean : productsBean.getAttribute()) {
                        ChooseCommentCommodityBean.AttributeBean bean1 = new ChooseCommentCommodityBean.AttributeBean();
                        bean1.setAttr_name(attributeBean.getAttr_name());
                        bean1.setAttr_vid(attributeBean.getAttr_vid());
                        bean1.setAttr_vname(attributeBean.getAttr_vname());
                        bean1.setAttrid(attributeBean.getAttrid());
                        bean.getAttribute().add(bean1);
                    }
                    productlist.add(bean);

                }

                Intent intent = new Intent(this, ChooseCommentActivity.class);
                intent.putExtra("productlist", productlist);
                startActivity(intent);

            }

        } else if (v.getId() == R.id.tv_order_buy_again) {
            // Only the product id and quantity of each product go to the confirm order screen.
            // Prices, names and attributes are not carried over.
            ArrayList<ProductBean> list = new ArrayList<>();
            for (OrderDetailModel.DataBean.ProductsBean productsBean : products) {
                list.add(new ProductBean(productsBean.getProductid(),productsBean.getNum()));
            }
            Intent intent = new Intent(this, ConfirmOrderActivity.class);
            intent.putExtra("productlist", list);
            startActivity(intent);


        } else if (v.getId() == R.id.tv_delete_order) {
            // The outcome arrives through deleteResult, which closes the screen on success.
            viewModel.deleteOrder(orderSn);

        }
    }

    /**
     * Starts a new timer on each call, replacing the previous one. Every detail fetch that lands in
     * the pending-payment state calls this, including the one from onResume.
     */
    public void startPayCountdown() {
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
        }
        // The duration is payCountdownSeconds in milliseconds, with one tick per minute. Example:
        // 1500 seconds gives 1,500,000 ms. The first onTick fires at start and shows 1,500,000 /
        // 60,000 = 25, and the next, about a minute later, shows 24. A zero or negative count goes
        // straight to onFinish.
        CountDownTimer countDownTimer = new CountDownTimer(payCountdownSeconds * 1000, 1000 * 60) {


            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division rounds down, so the last partial minute shows as 0. For
                // example, 59,000 ms left gives 0 until onFinish.
                topStatusTimeText.setText(String.format(getString(R.string.order_close_minute), (int) (millisUntilFinished / (1000 * 60))));

            }

            @Override
            public void onFinish() {
                // When the payment time runs out, the screen closes rather than refreshing into
                // the next state.
                finish();

            }
        };
        payCountDownTimer = countDownTimer;
        countDownTimer.start();

    }

    private void bindOrderDetail(OrderDetailModel orderDetailModel) {

        // The old timer is cancelled and dropped first. Otherwise an order no longer pending would
        // keep updating the banner and could still close the screen.
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
            payCountDownTimer = null;
        }
        // Statuses 0 and 1 show the pay group, 2 and 3 confirm receipt, 4 comment, 5 buy again and
        // 6 delete. Any other code leaves the banner, logistics row and buttons as they were.
        switch (orderDetailModel.getData().getStatus()) {
            case 0:
            case 1:
                topStatusLayout.setBackgroundResource(R.drawable.ic_order_pay);
                topStatusText.setText(getResources().getString(R.string.pending_payment));
                // Both times come from the same response, so the device clock plays no part.
                // Example: close time 5000 minus now 2000 gives 3000 seconds, which the countdown
                // shows as 50 minutes.
                payCountdownSeconds = orderDetailModel.getData().getPay_closetime() - orderDetailModel.getData().getNow();
                startPayCountdown();
                logisticsStatusLayout.setVisibility(View.GONE);
                pendingPaymentLayout.setVisibility(View.VISIBLE);
                confirmReceivedLayout.setVisibility(View.GONE);
                toCommentLayout.setVisibility(View.GONE);
                buyAgainLayout.setVisibility(View.GONE);
                deleteOrderLayout.setVisibility(View.GONE);

                break;
            case 2:
                topStatusLayout.setBackgroundResource(R.drawable.ic_order_deliver_goods);
                topStatusText.setText(getResources().getString(R.string.deliver_goods));
                topStatusTimeText.setText(R.string.wait_deliver_goods);
                logisticsStatusText.setText(R.string.order_submit_success);

                // The creation time is treated as seconds, and multiplying by 1000L turns it into
                // milliseconds in long arithmetic before formatting.
                logisticsTimeText.setText(TimeFormatter.formatTime(orderDetailModel.getData().getCreatetime() * 1000L));
                logisticsStatusLayout.setVisibility(View.VISIBLE);
                pendingPaymentLayout.setVisibility(View.GONE);
                confirmReceivedLayout.setVisibility(View.VISIBLE);
                toCommentLayout.setVisibility(View.GONE);
                buyAgainLayout.setVisibility(View.GONE);
                deleteOrderLayout.setVisibility(View.GONE);
                break;
            case 3:
                topStatusLayout.setBackgroundResource(R.drawable.ic_order_receive_goods);
                topStatusText.setText(getResources().getString(R.string.receiving_goods));
                topStatusTimeText.setText(R.string.logistics_in_transit);
                logisticsStatusLayout.setVisibility(View.VISIBLE);
                // Statuses 3, 4 and 5 read last_ship, so the response must include it for these
                // statuses.
                logisticsStatusText.setText(orderDetailModel.getData().getLast_ship().getText());
                logisticsTimeText.setText(TimeFormatter.formatTime(orderDetailModel.getData().getLast_ship().getTime() * 1000L));
                pendingPaymentLayout.setVisibility(View.GONE);
                confirmReceivedLayout.setVisibility(View.VISIBLE);
                toCommentLayout.setVisibility(View.GONE);
                buyAgainLayout.setVisibility(View.GONE);
                deleteOrderLayout.setVisibility(View.GONE);
                break;
            case 4:
                topStatusLayout.setBackgroundResource(R.drawable.ic_order_complete);
                topStatusText.setText(getResources().getString(R.string.evaluate));
                logisticsStatusLayout.setVisibility(View.VISIBLE);
                topStatusTimeText.setVisibility(View.GONE);
                logisticsStatusText.setText(orderDetailModel.getData().getLast_ship().getText());
                logisticsTimeText.setText(TimeFormatter.formatTime(orderDetailModel.getData().getLast_ship().getTime() * 1000L));
                pendingPaymentLayout.setVisibility(View.GONE);
                confirmReceivedLayout.setVisibility(View.GONE);
                toCommentLayout.setVisibility(View.VISIBLE);
                buyAgainLayout.setVisibility(View.GONE);
                deleteOrderLayout.setVisibility(View.GONE);
                break;
            case 5:
                topStatusLayout.setBackgroundResource(R.drawable.ic_order_complete);
                topStatusText.setText(getResources().getString(R.string.completed));
                topStatusTimeText.setVisibility(View.GONE);
                logisticsStatusText.setText(orderDetailModel.getData().getLast_ship().getText());
                logisticsTimeText.setText(TimeFormatter.formatTime(orderDetailModel.getData().getLast_ship().getTime() * 1000L));
                logisticsStatusLayout.setVisibility(View.GONE);
                pendingPaymentLayout.setVisibility(View.GONE);
                confirmReceivedLayout.setVisibility(View.GONE);
                toCommentLayout.setVisibility(View.GONE);
                buyAgainLayout.setVisibility(View.VISIBLE);
                deleteOrderLayout.setVisibility(View.GONE);
                break;
            case 6:
                topStatusLayout.setBackgroundResource(R.drawable.ic_order_complete);
                topStatusText.setText(getResources().getString(R.string.order_close));
                topStatusTimeText.setVisibility(View.GONE);
                logisticsStatusLayout.setVisibility(View.GONE);
                pendingPaymentLayout.setVisibility(View.GONE);
                confirmReceivedLayout.setVisibility(View.GONE);
                toCommentLayout.setVisibility(View.GONE);
                buyAgainLayout.setVisibility(View.GONE);
                deleteOrderLayout.setVisibility(View.VISIBLE);
                break;
        }

        // The address, products, totals and order info below are bound for every status, including
        // unlisted ones.
        userNameText.setText(orderDetailModel.getData().getUsername());
        // The phone number is shown masked, while the name and address are shown in full.
        userPhoneText.setText(StringUtils.maskPhoneNumber(orderDetailModel.getData().getMobile()));
        // The address is the province, city, district and detail joined with single spaces.
        userAddressText.setText(orderDetailModel.getData().getProvince() + " " + orderDetailModel.getData().getCity() + " " + orderDetailModel.getData().getDistrict() + " " + orderDetailModel.getData().getDetail());
        // The list is cleared and refilled in place, so the click handlers see the new products. A
        // new adapter is attached because it takes the order status when it is built.
        products.clear();
        products.addAll(orderDetailModel.getData().getProducts());
        commodityAdapter = new OrderDetailCommodityAdapter(R.layout.pl_libshopping_item_order_detail_commodity, products, orderDetailModel.getData().getStatus());
        commodityRecyclerView.setAdapter(commodityAdapter);
        commodityAdapter.notifyDataSetChanged();

        // Each product's unit price times its quantity, summed. Example: 1200 x 1 and 800 x 2 give
        // 2800, and formatMoney turns that into the display string.
        int allPrice = 0;
        for (OrderDetailModel.DataBean.ProductsBean productsBean : orderDetailModel.getData().getProducts()) {
            allPrice = allPrice + productsBean.getPrice() * productsBean.getNum();
        }
        // Any exception while formatting is caught and printed. A failure leaves the remaining
        // price lines unchanged, but the remarks, order number and points below are still bound.
        try {
            allPriceText.setText("￥" + StringUtils.formatMoney((long) allPrice));
            // Every amount is passed to formatMoney as a long. The discount gets a minus prefix
            // and shipping a plus prefix, while the product total and paid amount get none.
            discountText.setText("-￥" + StringUtils.formatMoney((long) orderDetailModel.getData().getDiscount_money()));
            shipFeeText.setText("+￥" + StringUtils.formatMoney((long) orderDetailModel.getData().getShip_money()));
            totalMoneyText.setText("￥" + StringUtils.formatMoney((long) orderDetailModel.getData().getMoney()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        remarksText.setText(orderDetailModel.getData().getNote());
        orderNumberText.setText(orderDetailModel.getData().getOrder_sn());
        // The gift points are inserted into the get_gift_point format string.
        integralText.setText(String.format(getResources().getString(R.string.get_gift_point), orderDetailModel.getData().getGift_point()));
    }
}
