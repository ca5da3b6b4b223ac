/*
 * Shows a bottom-sheet dialog where the user picks a coin top-up rule and a payment method, then
 * requests an order and hands the returned order data to a payment launcher. In onCreate, the
 * views are bound and the window is styled. The activity-scoped view model is fetched and loads
 * coin info. coinInfoObserver fills the rule grid and the method row and preselects the first
 * entry of each. Item clicks update selectedRuleId, selectedPaymentId and payType, which pay()
 * reads to choose one of three order requests. The matching result observer launches payment or
 * shows errMsg. The balance is reloaded on every show and on each "update_user_coin" event, and
 * written back into the shared user info.
 */
package app.stream.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.PayLauncher;
import app.main.pay.PayManager;
import app.screen.util.DensityUtils;
import app.screen.util.ThrottleGuard;
import app.screen.util.ToastUtils;
import app.user.UserManager;
import app.core.account.event.EventBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.balance.LiveRoomBalanceModel;
import com.sellavo.libbiz.model.pay.AliPayModel;
import com.sellavo.libbiz.model.pay.PayCoinInfoModel;
import com.sellavo.libbiz.model.pay.WeChatMiniModel;
import com.sellavo.libbiz.model.pay.WeChatPayModel;
import com.sellavo.libbiz.model.pay.event.PayEvent;
import com.sellavo.libstream.R;
import com.sellavo.libstream.adapter.LiveRoomPayCoinAdapter;
import com.sellavo.libstream.adapter.LiveRoomPayMethodAdapter;
import com.sellavo.libstream.dialog.viewmodel.LiveRoomPayViewModel;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomPayDialog extends Dialog {

    /**
     * Must be a FragmentActivity that is also a LifecycleOwner, because initViewModel and the
     * event subscription both cast it.
     */
    public Context context;

    public RecyclerView coinRecyclerView;
    public LiveRoomPayCoinAdapter coinAdapter;
    public LiveRoomPayMethodAdapter methodAdapter;
    public RecyclerView methodRecyclerView;
    /**
     * Backs the coin grid adapter and is refilled in place by coinInfoObserver, so the adapter
     * keeps the same list instance.
     */
    public List<PayCoinInfoModel.DataBean.RulesBean> rules = new ArrayList<>();
    /**
     * Full method list from the coin info; the method row only shows it after the user taps the
     * "other methods" layout.
     */
    public List<PayCoinInfoModel.DataBean.PaymentBean> payments = new ArrayList<>();
    /**
     * Starting data of the method adapter, holding at most the first payment.
     */
    public List<PayCoinInfoModel.DataBean.PaymentBean> selectedPayments = new ArrayList<>();

    /**
     * Stay at -1 and "" until coin info with a non-empty list arrives; with an empty payType,
     * pay() matches no branch and requests nothing.
     */
    public int selectedRuleId = -1;
    public int selectedPaymentId = -1;
    public String payType = "";

    public LiveRoomPayViewModel viewModel;

    public ImageView closeIcon;

    public TextView balanceText;

    public LinearLayout otherMethodLayout;

    public TextView confirmText;

    public LiveRoomPayDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pl_libstream_dialog_live_room_pay, null);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        setContentView(view);
        // Order matters: bindViews creates the adapters and balanceText before the observers are
        // registered, because observeForever can deliver an already-held value at once.
        bindViews(view);
        setupWindow();
        initViewModel(context);
        bindListeners();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A dialog shown again after a dismiss needs its observers back. observeForever ignores
        // an observer that is already registered, so the first show is unaffected.
        viewModel.coinInfo.observeForever(coinInfoObserver);
        viewModel.aliPayResult.observeForever(aliPayObserver);
        viewModel.weChatPayResult.observeForever(weChatPayObserver);
        viewModel.weChatMiniResult.observeForever(weChatMiniObserver);
        viewModel.balanceResult.observeForever(balanceObserver);
        EventBus.getInstance().with("update_user_coin", PayEvent.class).observe((LifecycleOwner) context, coinUpdateObserver);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewModel.coinInfo.removeObserver(coinInfoObserver);
        viewModel.aliPayResult.removeObserver(aliPayObserver);
        viewModel.weChatPayResult.removeObserver(weChatPayObserver);
        viewModel.weChatMiniResult.removeObserver(weChatMiniObserver);
        viewModel.balanceResult.removeObserver(balanceObserver);
        EventBus.getInstance().with("update_user_coin", PayEvent.class).removeObserver(coinUpdateObserver);
    }

    @Override
    public void show() {
        super.show();
        // Each show refreshes the balance; the result is displayed by balanceObserver.
        viewModel.loadBalance();
    }

    private void setupWindow() {
        Window window = getWindow();
        // Remove default white space
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full display width with bottom gravity makes a bottom sheet; the height is left to the
        // window's existing attributes.
        layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth() * 1;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        window.getDecorView().setBackgroundResource(R.drawable.pl_libstream_bg_pk_anchor_list);
        window.setWindowAnimations(R.style.pl_libgift_BottomDialog);
    }

    private void bindViews(View view) {
        coinRecyclerView = view.findViewById(R.id.rv_live_room_pay);
        methodRecyclerView = view.findViewById(R.id.rv_live_room_pay_method);
        closeIcon = view.findViewById(R.id.iv_live_room_pay_close);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        balanceText = view.findViewById(R.id.tv_live_room_pay_balance);
        // Shows the cached coin count until the fresh balance arrives; this needs the user info
        // LiveData to already hold a value.
        balanceText.setText(UserManager.getInstance().getUserInfoLiveData().getValue().coin + "");
        confirmText = view.findViewById(R.id.tv_live_room_pay_confirm);

        coinRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        coinAdapter = new LiveRoomPayCoinAdapter(rules);
        // Three columns to match the GridLayoutManager span, with 10 dp spacing converted to
        // pixels.
        DLGridSpacingItemDecoration gridItemDecoration = new DLGridSpacingItemDecoration(3, DensityUtils.dp2px(context, 10), true, coinAdapter);
        coinRecyclerView.addItemDecoration(gridItemDecoration);
        coinRecyclerView.setAdapter(coinAdapter);

        coinAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: all flags are cleared, then the clicked rule is marked. For
                // example, tapping position 2 sets selectedRuleId to rules[2]'s id and redraws the
                // grid.
                for (int i = 0; i < rules.size(); i++) {
                    rules.get(i).setSelected(false);
                }
                rules.get(position).setSelected(true);
                selectedRuleId = rules.get(position).getId();
                coinAdapter.notifyDataSetChanged();
            }
        });

        methodRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Only the first payment method is listed until the user asks for the others
        methodAdapter = new LiveRoomPayMethodAdapter(selectedPayments);
        methodRecyclerView.setAdapter(methodAdapter);
        methodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes payments rather than the adapter's list; before expansion,
                // the only shown row is payments[0] at position 0, so the two agree either way.
                for (int i = 0; i < payments.size(); i++) {
                    payments.get(i).setSelected(false);
                }
                payments.get(position).setSelected(true);
                selectedPaymentId = payments.get(position).getId();
                payType = payments.get(position).getPayment();
                methodAdapter.notifyDataSetChanged();
            }
        });
        otherMethodLayout = view.findViewById(R.id.ll_live_room_pay_other_method);
        otherMethodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the adapter to the full payments list and hides the trigger so it can't be
                // tapped again.
                otherMethodLayout.setVisibility(View.GONE);
                methodAdapter.setNewData(payments);
            }
        });
        view.findViewById(R.id.tv_live_room_pay_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without ordering when ThrottleGuard reports the tap as throttled, so
                // pay() is not called for that tap.
                if (ThrottleGuard.isThrottled()) {
                    return;
                }
                pay();
            }
        });
    }

    private void initViewModel(Context context) {
        // Scoped to the activity, so the view model and its LiveData outlive each dialog instance
        // and hold their last values between shows.
        viewModel = ViewModelProviders.of((FragmentActivity) context).get(LiveRoomPayViewModel.class);
        // The response reaches coinInfoObserver, which bindListeners registers right after this.
        viewModel.loadCoinInfo();
    }

    public Observer<PayCoinInfoModel> coinInfoObserver = new Observer<PayCoinInfoModel>() {
        @Override
        public void onChanged(PayCoinInfoModel payCoinInfoModel) {
            // A non-zero errCode is ignored, so the lists and selections keep their previous
            // contents.
            if (payCoinInfoModel.errCode == 0) {
                rules.clear();
                rules.addAll(payCoinInfoModel.getData().getRules());
                coinAdapter.notifyDataSetChanged();
                // The first rule is preselected. For example, rules with ids [5, 7, 9] give
                // selectedRuleId 5; an empty list leaves selectedRuleId at its previous value.
                for (int i = 0; i < rules.size(); i++) {
                    if (i == 0) {
                        rules.get(i).setSelected(true);
                    } else {
                        rules.get(i).setSelected(false);
                    }
                }
                if (rules.size() > 0) {
                    selectedRuleId = rules.get(0).getId();
                }

                // Payments follow the same first-entry rule, and selectedPayments receives only
                // that first entry, so the row shows one method until expanded.
                payments.clear();
                selectedPayments.clear();
                payments.addAll(payCoinInfoModel.getData().getPayment());
                for (int i = 0; i < payments.size(); i++) {
                    if (i == 0) {
                        payments.get(i).setSelected(true);
                    } else {
                        payments.get(i).setSelected(false);
                    }
                }
                if (payments.size() > 0) {
                    selectedPaymentId = payments.get(0).getId();
                    payType = payments.get(0).getPayment();
                    selectedPayments.add(payments.get(0));
                }
                methodAdapter.notifyDataSetChanged();
            }
        }
    };

    public Observer<AliPayModel> aliPayObserver = new Observer<AliPayModel>() {
        @Override
        public void onChanged(AliPayModel aliPayModel) {
            if (aliPayModel.errCode == 0) {
                PayManager payManager = new PayManager().getInstance();
                payManager.setContext(context);
                // Hands the order's params to PayManager together with this dialog's context.
                payManager.pay(aliPayModel.getData().getPay().getParams());
            } else {
                ToastUtils.show(context, aliPayModel.errMsg);
            }
        }
    };

    public Observer<WeChatPayModel> weChatPayObserver = new Observer<WeChatPayModel>() {
        @Override
        public void onChanged(WeChatPayModel weChatPayModel) {
            if (weChatPayModel.errCode == 0) {
                // The pay fields are forwarded in order, with the timestamp turned into a string;
                // the sixth argument is a fixed literal rather than a response field.
                PayLauncher.launchWeChatPay(context,
                        weChatPayModel.getData().getPay().getAppid(),
                        weChatPayModel.getData().getPay().getPartnerid(),
                        weChatPayModel.getData().getPay().getPrepayid(),
                        weChatPayModel.getData().getPay().getNoncestr(),
                        weChatPayModel.getData().getPay().getTimestamp() + "",
                        "Sign=WXPay",
                        weChatPayModel.getData().getPay().getSign());
            } else {
                ToastUtils.show(context, weChatPayModel.errMsg);
            }
        }
    };

    public Observer<WeChatMiniModel> weChatMiniObserver = new Observer<WeChatMiniModel>() {
        @Override
        public void onChanged(WeChatMiniModel weChatMiniModel) {
            if (weChatMiniModel.errCode == 0) {
                WeChatMiniModel.DataBean.PayBean payBean = weChatMiniModel.getData().getPay();
                // Opens the mini-program payment with the appid, sourceid and path from the order
                // response.
                PayLauncher.launchWeChatMini(context, payBean.getAppid(), payBean.getSourceid(), payBean.getPath());
            } else {
                ToastUtils.show(context, weChatMiniModel.errMsg);
            }
        }
    };

    public Observer<LiveRoomBalanceModel> balanceObserver = new Observer<LiveRoomBalanceModel>() {
        @Override
        public void onChanged(LiveRoomBalanceModel liveRoomBalanceModel) {
            if (liveRoomBalanceModel.errCode != 0) {
                return;
            }
            // Writes the fresh coin count into the shared user info object so other readers of
            // UserManager see it, then shows it; on a non-zero errCode, the old text stays.
            UserManager.getInstance().getUserInfoLiveData().getValue().coin = liveRoomBalanceModel.getData().getCoin();
            balanceText.setText(UserManager.getInstance().getUserInfoLiveData().getValue().coin + "");
        }
    };

    private void bindListeners() {
        // observeForever is not tied to any lifecycle, so each of these is removed in
        // onDetachedFromWindow.
        viewModel.coinInfo.observeForever(coinInfoObserver);
        viewModel.aliPayResult.observeForever(aliPayObserver);
        viewModel.weChatPayResult.observeForever(weChatPayObserver);
        viewModel.weChatMiniResult.observeForever(weChatMiniObserver);
        viewModel.balanceResult.observeForever(balanceObserver);

        // Tied to the activity's lifecycle and removed on detach like the observers above. Any
        // "update_user_coin" event while the activity is active and the dialog is shown reloads
        // the balance.
        EventBus.getInstance().with("update_user_coin", PayEvent.class).observe((LifecycleOwner) context, coinUpdateObserver);
    }

    public Observer<PayEvent> coinUpdateObserver = new Observer<PayEvent>() {
        @Override
        public void onChanged(PayEvent payEvent) {
            // Only triggers a reload; the new value reaches the screen through balanceObserver.
            viewModel.loadBalance();
        }
    };

    // Requests an order for the selected payment type
    private void pay() {
        // payType is matched exactly against three strings, and any other value does nothing. Each
        // request sends the selected payment and rule ids, and its result arrives at the observer
        // for that type.
        if (payType.equals("AliPay_app")) {
            viewModel.loadAliPay(selectedPaymentId, selectedRuleId);
        } else if (payType.equals("WePay_app")) {
            viewModel.loadWeChatPay(selectedPaymentId, selectedRuleId);
        } else if (payType.equals("Epay_miniapp")) {
            viewModel.loadWeChatMini(selectedPaymentId, selectedRuleId);
        }
    }

}
