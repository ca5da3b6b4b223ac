/*
 * Shows the payment page for one order, whose number comes from the launching intent. The page
 * loads the amount to pay, the time left before the order closes and the list of payment methods.
 * The user picks one method, and the confirm button sends the matching request to the view model.
 * The result then starts either the Alipay flow through PayManager, the WeChat app or a WeChat
 * mini program. A countdown closes the page when the time runs out, and a payment event on the
 * app's bus either closes it or asks the view model to cancel the payment. The payMethods list is
 * shared with the adapter, so it is changed in place and the adapter is then notified.
 */
package com.sellavo.libshopping.payorder.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.PayLauncher;
import app.main.pay.PayManager;
import app.screen.util.StringUtils;
import app.screen.util.TimeFormatter;
import app.screen.util.ToastUtils;
import app.core.account.event.EventBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.pay.AliPayModel;
import com.sellavo.libbiz.model.pay.WeChatMiniModel;
import com.sellavo.libbiz.model.pay.WeChatPayModel;
import com.sellavo.libbiz.model.pay.event.PayEvent;
import com.sellavo.libbiz.model.shopping.OrderPayMessageModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.payorder.view.adapter.OrderPayMethodAdapter;
import com.sellavo.libshopping.payorder.viewmodel.OrderPayViewModel;
import com.sellavo.libuikit.Base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderPayActivity extends BaseActivity {


    public TextView payMoneyView;
    public TextView remainingTimeView;
    public TextView confirmPayButton;

    /**
     * This is replaced in onCreate by the intent extra, which is null if the launcher did not put
     * "orderSn".
     */
    public String orderSn = "";
    public RecyclerView payMethodList;

    public OrderPayViewModel viewModel;

    /**
     * Worked out from server times when the pay message arrives, and used once to size the
     * countdown.
     */
    public int remainingSeconds = 0;
    private CountDownTimer countDownTimer;
    /**
     * The adapter is given this same list instance, so it must be cleared and refilled in place,
     * never reassigned.
     */
    public List<OrderPayMessageModel.DataBean.PaymentBean> payMethods = new ArrayList<>();


    public OrderPayMethodAdapter methodAdapter;
    /**
     * The id and payment code of the chosen method; the code picks which pay request the confirm
     * button sends.
     */
    public int selectedPaymentId = 0;
    public String selectedPayment = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libshopping_activity_order_pay);
        setToolbarTitle(getString(R.string.order_pay));
        // initViews must run before observeViewModel, because the observers write into the views
        // and the adapter that it creates.
        orderSn = getIntent().getStringExtra("orderSn");
        initViews();
        observeViewModel();
    }


    private void initViews() {
        payMoneyView = findViewById(R.id.tv_pay_money);
        remainingTimeView = findViewById(R.id.tv_pay_remaining_time);
        payMethodList = findViewById(R.id.rv_pay_method);
        methodAdapter = new OrderPayMethodAdapter(R.layout.pl_libshopping_item_order_pay_method, payMethods);
        payMethodList.setLayoutManager(new LinearLayoutManager(this));
        payMethodList.setAdapter(methodAdapter);
        // Keeps exactly one method selected: a tap on position 1 of three rows sets index 1 to
        // true and the others to false, then redraws every row.
        methodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < payMethods.size(); i++) {
                    if (i == position) {
                        payMethods.get(i).setSelected(true);
                    } else {
                        payMethods.get(i).setSelected(false);
                    }
                }
                methodAdapter.notifyDataSetChanged();
                selectedPaymentId = payMethods.get(position).getId();
                selectedPayment = payMethods.get(position).getPayment();
            }
        });

        confirmPayButton = findViewById(R.id.tv_confirm_pay);
        confirmPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until a method is chosen the code is an empty string, and any code other than
                // these three makes the tap do nothing.
                if (selectedPayment.equals("AliPay_app")) {
                    viewModel.requestAliPay(orderSn, selectedPaymentId);
                } else if (selectedPayment.equals("WePay_app")) {
                    viewModel.requestWeChatPay(orderSn, selectedPaymentId);
                } else if (selectedPayment.equals("Epay_miniapp")) {
                    viewModel.requestWeChatMini(orderSn, selectedPaymentId);
                }
            }
        });


    }

    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(OrderPayViewModel.class);
        // The request goes out before the observer is attached, which is fine because LiveData
        // hands its latest value to an observer once it becomes active.
        viewModel.requestOrderPayMessage(orderSn);
        viewModel.orderPayMessage.observe(this, new Observer<OrderPayMessageModel>() {
            @Override
            public void onChanged(OrderPayMessageModel orderPayMessageModel) {
                // An errCode of 0 counts as success; any other value shows the server message and
                // closes the page.
                if (orderPayMessageModel.errCode == 0) {
                    try {
                        // The money string is parsed as a Long before formatting; if parsing fails
                        // the trace is printed, the text is left as it was, and the rest of the
                        // setup still runs.
                        payMoneyView.setText("" + StringUtils.formatMoney(Long.valueOf(orderPayMessageModel.getData().getMoney())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int closeTime = orderPayMessageModel.getData().getPay_closetime();
                    int presentTime = orderPayMessageModel.getData().getNow();
                    // Both times come from the server, so the device clock does not matter; for
                    // example a close time of 1000 with now at 940 leaves 60 seconds.
                    remainingSeconds = closeTime - presentTime;
                    remainingTimeView.setText(getString(R.string.pay_remaining_time) + " " + TimeFormatter.formatSeconds(remainingSeconds));
                    startCountDown();
                    payMethods.clear();
                    payMethods.addAll(orderPayMessageModel.getData().getPayment());

                    // The first method is preselected, so confirming works without a tap; an empty
                    // list leaves the earlier selection values in place.
                    if (payMethods.size() > 0) {
                        payMethods.get(0).setSelected(true);
                        selectedPaymentId = payMethods.get(0).getId();
                        selectedPayment = payMethods.get(0).getPayment();
                    }
                    methodAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(OrderPayActivity.this, orderPayMessageModel.errMsg);
                    finish();
                }
            }
        });

        viewModel.aliPay.observe(this, new Observer<AliPayModel>() {
            @Override
            public void onChanged(AliPayModel aliPayModel) {
                if (aliPayModel.errCode == 0) {
                    // The Alipay parameters go to PayManager unchanged, with this activity as its
                    // context.
                    PayManager pay = new PayManager().getInstance();
                    pay.setContext(OrderPayActivity.this);
                    pay.pay(aliPayModel.getData().getPay().getParams());
                } else {
                    ToastUtils.show(OrderPayActivity.this, aliPayModel.errMsg);
                }
            }
        });


        viewModel.weChatPay.observe(this, new Observer<WeChatPayModel>() {
            @Override
            public void onChanged(WeChatPayModel model) {
                // The timestamp is passed as a string, and "Sign=WXPay" is the fixed package value
                // that WeChat app payment expects.
                if (model.errCode == 0) {
                    //调起微信APP 支付
                    PayLauncher.launchWeChatPay(OrderPayActivity.this,
                            model.getData().getPay().getAppid(),
                            model.getData().getPay().getPartnerid(),
                            model.getData().getPay().getPrepayid(),
                            model.getData().getPay().getNoncestr(),
                            model.getData().getPay().getTimestamp() + "",
                            "Sign=WXPay",
                            model.getData().getPay().getSign()
                    );
                } else {
                    ToastUtils.show(OrderPayActivity.this, model.errMsg);
                }
            }
        });


        viewModel.weChatMini.observe(this, new Observer<WeChatMiniModel>() {
            @Override
            public void onChanged(WeChatMiniModel model) {
                if (model.errCode == 0) {
                    WeChatMiniModel.DataBean.PayBean bean = model.getData().getPay();
                    // Opens the mini program named by the app id and source id, at the given path.
                    PayLauncher.launchWeChatMini(OrderPayActivity.this,bean.getAppid(),bean.getSourceid(),bean.getPath());


                } else {
                    ToastUtils.show(OrderPayActivity.this, model.errMsg);
                }
            }
        });



        // A successful payment closes the page. Any other status asks the view model to cancel
        // this order's payment.
        EventBus.getInstance().with("update_user_coin", PayEvent.class).observe(this, new Observer<PayEvent>() {
            @Override
            public void onChanged(PayEvent payEvent) {
                if (payEvent.payStatus) {
                    finish();
                } else {
                    viewModel.cancelPay(orderSn);
                }
            }
        });

    }


    /**
     * A result of zero or less makes CountDownTimer call onFinish at once, so the page closes
     * straight away.
     */
    public void startCountDown() {
        countDownTimer = new CountDownTimer(remainingSeconds * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // The integer division truncates, so 59,800 ms left shows as 59 seconds.
                remainingTimeView.setText(getString(R.string.pay_remaining_time) + " " + TimeFormatter.formatSeconds((int) (l / 1000)));
            }

            @Override
            public void onFinish() {
                // Running out of time closes the page, the same as a successful payment.
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops onTick from writing to views, and onFinish from calling finish,
        // after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }


}
