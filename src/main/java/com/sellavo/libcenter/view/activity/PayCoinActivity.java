/*
 * Lets the user buy coins: a PayViewModel loads the coin packages and payment methods, which fill
 * two RecyclerViews whose first entries start selected. Taps on either list move the single
 * selection and update selectedCoinId, selectedPayId and payChannel. The confirm button goes on
 * only once the protocol checkbox is on. pay() then picks a ViewModel request by payChannel, and
 * each request's LiveData result either hands the returned fields to a payment launcher or toasts
 * the server's errMsg. The coin balance is reloaded on each resume and written back into
 * UserManager's shared user info.
 */
package com.sellavo.libcenter.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.main.PayLauncher;
import app.main.pay.PayManager;
import app.router.RouterNavigator;
import app.screen.util.DensityUtils;
import app.screen.util.ThrottleGuard;
import app.screen.util.ToastUtils;
import app.user.UserManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.balance.LiveRoomBalanceModel;
import com.sellavo.libbiz.model.pay.AliPayModel;
import com.sellavo.libbiz.model.pay.PayCoinInfoModel;
import com.sellavo.libbiz.model.pay.WeChatMiniModel;
import com.sellavo.libbiz.model.pay.WeChatPayModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.adapter.PayCoinAdapter;
import com.sellavo.libcenter.view.adapter.PayMethodAdapter;
import com.sellavo.libcenter.viewmodel.PayViewModel;
import com.sellavo.libuikit.Base.BaseActivity;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/dl_libcenter/pay_coin")
public class PayCoinActivity extends BaseActivity {
    private TextView balanceText;
    public RecyclerView coinRecyclerView;
    public PayCoinAdapter coinAdapter;
    public RecyclerView methodRecyclerView;
    public PayMethodAdapter methodAdapter;
    private LinearLayout otherMethodLayout;
    private TextView confirmButton;
    private ImageView protocolCheckbox;

    /**
     * Backing lists handed to the adapters, so they are cleared and refilled in place rather than
     * replaced.
     */
    public List<PayCoinInfoModel.DataBean.RulesBean> rulesList = new ArrayList<>();
    public List<PayCoinInfoModel.DataBean.PaymentBean> paymentList = new ArrayList<>();
    /**
     * Holds only the first payment method so the method list starts collapsed to one row;
     * methodAdapter is built on this list and switched to paymentList by the other-methods row.
     */
    public List<PayCoinInfoModel.DataBean.PaymentBean> selectedPaymentList = new ArrayList<>();

    /**
     * Selection state read by pay(); the -1 ids and empty channel stay until coin info arrives,
     * and with an empty channel pay() sends no request.
     */
    private boolean protocolAgreed = false;
    private int selectedCoinId = -1;
    private int selectedPayId = -1;
    private String payChannel = "";

    public PayViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libcenter_activity_pay_coin);
        setToolbarTitle(getString(R.string.coin_pay));

        // Views and adapters must exist before observing, because the observers fill the adapters'
        // lists and notify them.
        initViews();

        initViewModel();
        observeViewModel();
    }



    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(PayViewModel.class);
        viewModel.loadCoinInfo();
    }

    private void observeViewModel() {
        viewModel.coinInfo.observe(this, new Observer<PayCoinInfoModel>() {
            @Override
            public void onChanged(PayCoinInfoModel data) {
                // A non-zero errCode leaves both lists as they were and shows no message.
                if (data.errCode == 0) {
                    rulesList.clear();
                    rulesList.addAll(data.getData().getRules());
                    // The rebind happens on the next layout pass, so the selection flags set just
                    // below are still drawn.
                    coinAdapter.notifyDataSetChanged();

                    // Marks only the first package as selected; with three packages the flags
                    // become true, false, false and selectedCoinId takes the first package's id.
                    for (int i = 0; i < rulesList.size(); i++) {
                        if (i == 0) {
                            rulesList.get(i).setSelected(true);
                        } else {
                            rulesList.get(i).setSelected(false);
                        }
                    }

                    // Guards the empty case, where selectedCoinId stays -1.
                    if (rulesList.size() > 0) {
                        selectedCoinId = rulesList.get(0).getId();
                    }

                    paymentList.clear();
                    paymentList.addAll(data.getData().getPayment());

                    for (int i = 0; i < paymentList.size(); i++) {
                        if (i == 0) {
                            paymentList.get(i).setSelected(true);
                        } else {
                            paymentList.get(i).setSelected(false);
                        }
                    }

                    // The first method becomes the default channel and the only row shown while
                    // the method list is collapsed.
                    if (paymentList.size() > 0) {
                        selectedPayId = paymentList.get(0).getId();
                        payChannel = paymentList.get(0).getPayment();
                        selectedPaymentList.add(paymentList.get(0));
                    }

                    methodAdapter.notifyDataSetChanged();
                }
            }
        });

        viewModel.aliPayResult.observe(this, new Observer<AliPayModel>() {
            @Override
            public void onChanged(AliPayModel data) {
                // On success the returned params go to PayManager with this activity as its
                // context; otherwise the server's errMsg is shown.
                if (data.errCode == 0) {
                    PayManager payManager = new PayManager().getInstance();
                    payManager.setContext(PayCoinActivity.this);
                    payManager.pay(data.getData().getPay().getParams());
                } else {
                    ToastUtils.show(PayCoinActivity.this, data.errMsg);
                }
            }
        });

        viewModel.weChatPayResult.observe(this, new Observer<WeChatPayModel>() {
            @Override
            public void onChanged(WeChatPayModel data) {
                if (data.errCode == 0) {
                    // Passes the server-issued fields straight through; only the timestamp is
                    // turned into a string, and the package value is the fixed string given here.
                    PayLauncher.launchWeChatPay(
                            PayCoinActivity.this,
                            data.getData().getPay().getAppid(),
                            data.getData().getPay().getPartnerid(),
                            data.getData().getPay().getPrepayid(),
                            data.getData().getPay().getNoncestr(),
                            data.getData().getPay().getTimestamp() + "",
                            "Sign=WXPay",
                            data.getData().getPay().getSign());
                } else {
                    ToastUtils.show(PayCoinActivity.this, data.errMsg);
                }
            }
        });

        viewModel.weChatMiniResult.observe(this, new Observer<WeChatMiniModel>() {
            @Override
            public void onChanged(WeChatMiniModel data) {
                if (data.errCode == 0) {
                    // Opens the mini program named by the returned appid, sourceid and path.
                    WeChatMiniModel.DataBean.PayBean model = data.getData().getPay();
                    PayLauncher.launchWeChatMini(
                            PayCoinActivity.this,
                            model.getAppid(),
                            model.getSourceid(),
                            model.getPath());
                } else {
                    ToastUtils.show(PayCoinActivity.this, data.errMsg);
                }
            }
        });

        viewModel.balanceResult.observe(this, new Observer<LiveRoomBalanceModel>() {
            @Override
            public void onChanged(LiveRoomBalanceModel data) {
                if (data.errCode == 0) {
                    // Overwrites coin in the shared user info so other readers of UserManager see
                    // the new balance, then shows it here.
                    UserManager.getInstance().getUserInfoLiveData().getValue().coin = data.getData().getCoin();
                    balanceText.setText(UserManager.getInstance().getUserInfoLiveData().getValue().coin + "");
                }
            }
        });
    }

    private void initViews() {
        balanceText = findViewById(R.id.tv_pay_user_balance);
        // Shows the cached balance until loadBalance answers.
        balanceText.setText(UserManager.getInstance().getUserInfoLiveData().getValue().coin + "");

        coinRecyclerView = findViewById(R.id.rv_pay_coin);
        coinAdapter = new PayCoinAdapter(rulesList);
        coinRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The decoration's span count of 3 matches the grid's, with 10dp spacing converted to
        // pixels.
        coinRecyclerView.addItemDecoration(new DLGridSpacingItemDecoration(
                3,
                DensityUtils.dp2px(this, 10.0F),
                true,
                coinAdapter));
        coinRecyclerView.setAdapter(coinAdapter);
        coinAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag before setting the tapped one so only one package is selected
                // at a time.
                for (int i = 0; i < rulesList.size(); i++) {
                    rulesList.get(i).setSelected(false);
                }
                rulesList.get(position).setSelected(true);
                selectedCoinId = rulesList.get(position).getId();
                coinAdapter.notifyDataSetChanged();
            }
        });

        methodRecyclerView = findViewById(R.id.rv_pay_method);
        methodAdapter = new PayMethodAdapter(selectedPaymentList);
        methodRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        methodRecyclerView.setAdapter(methodAdapter);
        methodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexes paymentList though the adapter may still show selectedPaymentList: while
                // collapsed the only row is position 0, which is paymentList's first entry, and
                // after expanding the adapter shows paymentList itself, so positions line up in
                // both states.
                for (int i = 0; i < paymentList.size(); i++) {
                    paymentList.get(i).setSelected(false);
                }
                paymentList.get(position).setSelected(true);
                selectedPayId = paymentList.get(position).getId();
                payChannel = paymentList.get(position).getPayment();
                methodAdapter.notifyDataSetChanged();
            }
        });

        otherMethodLayout = findViewById(R.id.ll_pay_other_method);
        otherMethodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the adapter to the full list and hides this row, so expanding happens
                // once.
                methodAdapter.setNewData(paymentList);
                otherMethodLayout.setVisibility(View.GONE);
            }
        });

        confirmButton = findViewById(R.id.tv_confirm_pay);
        // Half opacity marks the button as inactive; the checkbox handler keeps this alpha in step
        // with protocolAgreed.
        confirmButton.setAlpha(0.5f);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (protocolAgreed) {
                   // pay() runs only when ThrottleGuard.isThrottled() returns false.
                   if (!ThrottleGuard.isThrottled()) {
                       pay();
                   }
               } else {
                   ToastUtils.show(PayCoinActivity.this, getString(R.string.pay_protocol_tips));
               }
            }
        });

        protocolCheckbox = findViewById(R.id.iv_pay_protocol);
        protocolCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles agreement, moving alpha, flag and checkbox image together.
                if (protocolAgreed) {
                    confirmButton.setAlpha(0.5f);
                    protocolAgreed = false;
                    protocolCheckbox.setImageResource(R.drawable.ic_unselected);
                } else {
                    confirmButton.setAlpha(1);
                    protocolAgreed = true;
                    protocolCheckbox.setImageResource(R.drawable.ic_selected);
                }
            }
        });

        findViewById(R.id.tv_pay_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterNavigator.openWebView("https://docs.example/prod/public/protocol/pay.html");
            }
        });
    }

    private void pay() {
        // Dispatches on the selected method's channel string; any other value, including the
        // initial empty string, sends nothing. Each answer arrives through the matching observer
        // above.
        if (payChannel.equals("AliPay_app")) {
            viewModel.loadAliPay(selectedPayId, selectedCoinId);
        } else if (payChannel.equals("WePay_app")) {
            viewModel.loadWeChatPay(selectedPayId, selectedCoinId);
        } else if (payChannel.equals("Epay_miniapp")) {
            viewModel.loadWeChatMini(selectedPayId, selectedCoinId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the balance every time the screen comes back, so a purchase finished in another
        // app shows on return; the null check covers viewModel not yet being set.
        if (viewModel != null) {
            viewModel.loadBalance();
        }
    }
}
