/*
 * Collects a bank card for the verified user and submits it through AddBankCardViewModel. The
 * holder name comes from the certification record, and the screen closes at once if the user is
 * not certified. The bank is picked from ChooseBankDialog, which stores both a display name and a
 * bank value. On a successful add with enterType 1, the activity builds a one-card BankModel and
 * opens IncomeWithdrawActivity with it and the balance it was given.
 */
package com.sellavo.libcenter.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.center.dialog.ChooseBankDialog;
import app.screen.util.ToastUtils;

import com.sellavo.libbiz.model.center.ChooseBankModel;
import com.sellavo.libbiz.model.liveincome.AddBankModel;
import com.sellavo.libbiz.model.liveincome.BankModel;
import com.sellavo.libbiz.model.personal.CertInfoModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.viewmodel.AddBankCardViewModel;
import com.sellavo.libuikit.Base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AddBankCardActivity extends BaseActivity {

    private AddBankCardViewModel viewModel;
    private TextView userNameView;
    private EditText cardNumberEdit;
    private TextView bankNameView;
    /**
     * Set only by the bank picker; both stay empty until a bank is chosen, and bankValue is what
     * gets submitted as the bank's value.
     */
    private String bankName = "";
    private String bankValue = "";
    private EditText bankDepositEdit;
    private TextView confirmView;
    /**
     * Only the value 1 changes behaviour: after a successful add, the new card is forwarded to the
     * withdraw screen.
     */
    private int enterType = 0;
    /**
     * Not used here; it is passed on unchanged to IncomeWithdrawActivity.
     */
    private int balance = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libcenter_activity_add_bank_card);
        getTitleView().setVisibility(View.INVISIBLE);
        // Read before the observers are set up, because the add-card observer relies on enterType
        // and balance.
        enterType = getIntent().getIntExtra("enterType", 0);
        balance = getIntent().getIntExtra("balance", 0);
        initViews();
        initViewModel();
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(AddBankCardViewModel.class);
        // The request is started before observing; LiveData still hands the latest value to the
        // observer once it is attached.
        viewModel.loadCertInfo();
        viewModel.certInfoLiveData.observe(this, new Observer<CertInfoModel>() {
            @Override
            public void onChanged(CertInfoModel certInfoModel) {
                // Only certification status 2 may add a card. Any other status shows a toast and
                // closes the screen, so the form can never be submitted without a real name.
                if (certInfoModel.getData().getCertification() == 2) {
                    userNameView.setText(certInfoModel.getData().getRealname());
                } else {
                    ToastUtils.show(AddBankCardActivity.this, getString(R.string.can_not_add_card));
                    finish();
                }
            }
        });

        viewModel.bankModelLiveData.observe(this, new Observer<AddBankModel>() {
            @Override
            public void onChanged(AddBankModel addBankModel) {
                // errCode 0 means the card was added; any other code leaves the form open and
                // shows the server message.
                if (addBankModel.errCode == 0) {
                    ToastUtils.show(AddBankCardActivity.this, getResources().getString(R.string.success));
                    if (enterType == 1) {
                        // The card handed to the withdraw screen is assembled locally from the
                        // form plus the server's new cardid, so that screen can use it without
                        // reloading the card list.
                        BankModel bankModel = new BankModel();
                        BankModel.DataBean bean = new BankModel.DataBean();
                        bean.setBank(bankName);
                        bean.setBank_tag(bankValue);
                        // The number is taken from the field as it reads when the response
                        // arrives, not when the form was submitted.
                        bean.setCard(cardNumberEdit.getText().toString().trim());
                        bean.setCardid(addBankModel.getData().getCardid());
                        List<BankModel.DataBean> bankList = new ArrayList<>();
                        bankList.add(bean);
                        bankModel.setData(bankList);
                        Intent incomeWithdrawIntent = new Intent(AddBankCardActivity.this, IncomeWithdrawActivity.class);
                        incomeWithdrawIntent.putExtra("bankModel", bankModel);
                        incomeWithdrawIntent.putExtra("balance", balance);
                        startActivity(incomeWithdrawIntent);
                    }
                    // Runs for every enterType, so this screen never stays on the back stack after
                    // a success.
                    finish();
                } else {
                    ToastUtils.show(AddBankCardActivity.this, addBankModel.errMsg);
                }

            }
        });
    }

    private void initViews() {
        userNameView = findViewById(R.id.tv_bank_user_name);
        cardNumberEdit = findViewById(R.id.et_bank_card_id);
        bankNameView = findViewById(R.id.tv_bank_name);
        bankDepositEdit = findViewById(R.id.et_bank_deposit);
        confirmView = findViewById(R.id.tv_add_bank_card_confirm);

        bankNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseBankDialog chooseBankDialog = new ChooseBankDialog(AddBankCardActivity.this);
                chooseBankDialog.setOnBankSelectListener(new ChooseBankDialog.OnBankSelectListener() {
                    @Override
                    public void onSelected(ChooseBankModel bank) {
                        bankName = bank.getBankName();
                        bankValue = bank.getBankValue();
                        bankNameView.setText(bank.getBankName());
                        // The colour switch marks the bank as chosen rather than a placeholder.
                        bankNameView.setTextColor(getResources().getColor(R.color.c_161616));
                    }
                });
                chooseBankDialog.show();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in field order and stop at the first blank field, so only one
                // hint is shown per tap.
                if (TextUtils.isEmpty(cardNumberEdit.getText().toString().trim())) {
                    ToastUtils.show(AddBankCardActivity.this, getString(R.string.card_number_hint));
                    return;
                }
                // The check looks at the displayed text, not at bankValue.
                if (TextUtils.isEmpty(bankNameView.getText().toString().trim())) {
                    ToastUtils.show(AddBankCardActivity.this, getString(R.string.choose_bank_hint));
                    return;
                }
                if (TextUtils.isEmpty(bankDepositEdit.getText().toString().trim())) {
                    ToastUtils.show(AddBankCardActivity.this, getString(R.string.bank_deposit_hint));
                    return;
                }
                // The bank name is read from the view, while its value comes from the field set by
                // the picker.
                viewModel.addBankCard(userNameView.getText().toString().trim(), cardNumberEdit.getText().toString().trim(),
                        bankNameView.getText().toString().trim(), bankValue, bankDepositEdit.getText().toString().trim());
            }
        });
    }
}
