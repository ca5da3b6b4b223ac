/*
 * Lets the user withdraw part of an income balance to one of their bank cards. The launching
 * screen passes a serialized BankModel and the balance as an int whose unit is one hundredth of
 * the amount the user types. onCreate binds the views, shows the first card and the balance, then
 * subscribes to IncomeWithdrawViewModel. A text watcher enables the withdraw button and warns when
 * the typed amount exceeds the balance, and a dialog switches the chosen card. The withdraw click
 * checks the amount before asking the view model to submit it, and a successful result closes the
 * screen.
 */
package com.sellavo.libcenter.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.center.dialog.ChooseWithdrawBankDialog;
import app.net.BaseResponse;
import app.screen.util.StringUtils;
import app.screen.util.ToastUtils;

import com.sellavo.libbiz.model.liveincome.BankModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.viewmodel.IncomeWithdrawViewModel;
import com.sellavo.libuikit.Base.BaseActivity;

public class IncomeWithdrawActivity extends BaseActivity implements View.OnClickListener {
    public TextView bankNameView;
    public TextView bankCardIdView;
    public EditText moneyInput;
    public TextView withdrawButton;
    public TextView balanceView;

    public BankModel bankModel;
    public IncomeWithdrawViewModel viewModel;

    /**
     * Whole-unit balance parsed from the formatted initialBalance and compared directly with the
     * typed amount. It stays 0 if parsing fails, so every positive withdrawal is then rejected by
     * the balance check.
     */
    public double balance = 0;
    /**
     * Raw balance from the intent, in hundredths of the typed unit: the text watcher compares it
     * with the typed amount times 100.
     */
    public int initialBalance = 0;
    public int selectedBankIndex = 0;
    /**
     * Card id sent with the withdrawal request. It starts as the first card's id and is replaced
     * whenever the dialog reports a new choice.
     */
    public String selectedCardId = "";
    public int withdrawMoney = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pl_libcenter_activity_income_withdraw);
        setToolbarTitle((CharSequence) getString(R.string.income_withdraw));

        // fillBankInfo reads the first entry of this model, so the extra must be present and hold
        // at least one card.
        bankModel = (BankModel) getIntent().getSerializableExtra("bankModel");
        initialBalance = getIntent().getIntExtra("balance", 0);

        initViews();
        fillBankInfo();
        observeViewModel();
    }

    private void fillBankInfo() {
        // Assumes a non-empty card list; LiveIncomeActivity only opens this screen when its list
        // size is above 0, and selectedBankIndex 0 matches this first entry.
        BankModel.DataBean bankInfo = bankModel.getListData().get(0);
        selectedCardId = bankInfo.getCardid() + "";

        bankNameView.setText(bankInfo.getBank());
        bankCardIdView.setText(bankInfo.getCard());

        try {
            balance = Double.valueOf(StringUtils.formatMoney((long) initialBalance));
        } catch (Exception e) {
            e.printStackTrace();
        }

        balanceView.setText(String.format(getResources().getString(R.string.can_withdraw_balance), Double.toString(balance)));
    }

    private void initViews() {
        bankNameView = findViewById(R.id.tv_withdraw_bank_name);
        bankCardIdView = findViewById(R.id.tv_withdraw_bank_card_id);
        findViewById(R.id.tv_choose_bank_card).setOnClickListener(this);
        moneyInput = findViewById(R.id.et_withdraw_money);
        balanceView = findViewById(R.id.tv_withdraw_balance);
        withdrawButton = findViewById(R.id.tv_withdraw);
        withdrawButton.setOnClickListener(this);

        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field greys out and disables the button, so the withdraw click cannot
                // fire with no text.
                if (moneyInput.getText().length() >= 1) {
                    withdrawButton.setBackgroundResource(R.drawable.base_button_bg);
                    withdrawButton.setEnabled(true);

                    //超过余额时限制输入长度并提示
                    if (initialBalance < Integer.parseInt(moneyInput.getText().toString()) * 100) {
                        // Caps the field at the balance's digit count minus two, the number of
                        // whole-unit digits. With initialBalance 12345 the cap is 3, so typing 200
                        // (20000 > 12345) sets a 3-character limit and shows the over-balance text
                        // in the warning colour. setFilters replaces any filter set earlier.
                        InputFilter.LengthFilter limitTotal = new InputFilter.LengthFilter(String.valueOf(initialBalance).length() - 2);
                        moneyInput.setFilters(new InputFilter[]{limitTotal});

                        balanceView.setTextColor(getResources().getColor(R.color.c_fe4369));
                        balanceView.setText(R.string.input_over_balance);
                    } else {
                        // Back within the balance, the hint returns to grey and shows the
                        // available amount again.
                        balanceView.setTextColor(getResources().getColor(R.color.c_909090));
                        balanceView.setText(String.format(getResources().getString(R.string.can_withdraw_balance), Double.toString(balance)));
                    }
                } else {
                    withdrawButton.setBackgroundResource(R.drawable.pl_libcenter_bg_c_dcdcdc_40);
                    withdrawButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(IncomeWithdrawViewModel.class);
        viewModel.withdrawResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse result) {
                // errCode 0 means success; finishing returns to LiveIncomeActivity, whose onResume
                // reloads the income figures.
                if (result.errCode == 0) {
                    ToastUtils.show(IncomeWithdrawActivity.this,R.string.success);
                    finish();
                } else {
                    ToastUtils.show(IncomeWithdrawActivity.this,result.errMsg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_choose_bank_card) {
            // Clears every flag, then marks only the entry at selectedBankIndex, so exactly one
            // card carries the selected flag when the model is handed to the dialog.
            for (BankModel.DataBean bankInfo : bankModel.getListData()) {
                bankInfo.setIs_selected(false);
            }
            BankModel.DataBean selectedBankInfo = bankModel.getListData().get(selectedBankIndex);
            selectedBankInfo.setIs_selected(true);

            ChooseWithdrawBankDialog bankDialog = new ChooseWithdrawBankDialog(this, bankModel);
            bankDialog.setOnWithdrawBankSelectListener(new ChooseWithdrawBankDialog.OnWithdrawBankSelectListener() {
                @Override
                public void onBankSelected(int index) {
                    BankModel.DataBean selectedBankInfo = bankModel.getListData().get(index);
                    selectedBankIndex = index;
                    // The card id is turned into a string by appending "", matching the type
                    // withdraw expects.
                    selectedCardId = selectedBankInfo.getCardid() + "";
                    bankNameView.setText(selectedBankInfo.getBank());
                    bankCardIdView.setText(selectedBankInfo.getCard());
                }

                @Override
                public void onAddBankClicked() {
                    Intent addBankIntent = new Intent(IncomeWithdrawActivity.this, AddBankCardActivity.class);
                    // enterType 2 with balance 0 marks this entry point; LiveIncomeActivity uses
                    // enterType 1 and the real balance. This screen finishes, so its card list,
                    // loaded before the new card existed, is not shown again on back.
                    addBankIntent.putExtra("enterType", 2);
                    addBankIntent.putExtra("balance", 0);

                    startActivity(addBankIntent);
                    finish();
                }
            });

            bankDialog.show();
        } else if (id == R.id.tv_withdraw) {
            String withdrawMoneyStr = moneyInput.getText().toString().trim();
            // Only a trimmed, non-empty, digits-only string reaches parseInt; anything else shows
            // the enter-correct-amount hint.
            if (!withdrawMoneyStr.isEmpty() && StringUtils.isDigits(withdrawMoneyStr)) {
                withdrawMoney = Integer.parseInt(withdrawMoneyStr);

                // Amounts must be multiples of 10: 50 passes, 55 is rejected with the first limit
                // message.
                if (withdrawMoney % 10 != 0) {
                    ToastUtils.show(this, getString(R.string.withdraw_money_limit_one));
                } else if (withdrawMoney > balance) {
                    ToastUtils.show(this, getString(R.string.withdraw_money_limit_two));
                } else {
                    // Scales back to the intent's unit before sending: 50 becomes 5000, the same
                    // scale as initialBalance.
                    viewModel.withdraw(selectedCardId, withdrawMoney * 100);
                }
            } else {
                ToastUtils.show(this, getString(R.string.input_correct_money));
            }
        }
    }
}
