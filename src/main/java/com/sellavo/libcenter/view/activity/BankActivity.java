/*
 * Lists the user's bank cards, with a header row that opens AddBankCardActivity. BankViewModel
 * loads the list on every onResume, and BankActivity copies it into the list the adapter holds. A
 * delete sends the row position along with the card id, and deletedPositionLiveData returns that
 * position, or -1, so the row can be removed without reloading the list.
 */
package com.sellavo.libcenter.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.ToastUtils;

import com.sellavo.libbiz.model.liveincome.BankModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.adapter.BankAdapter;
import com.sellavo.libcenter.viewmodel.BankViewModel;
import com.sellavo.libuikit.Base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BankActivity extends BaseActivity {

    private BankAdapter adapter;
    /**
     * The same list instance is given to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<BankModel.DataBean> bankList;
    private RecyclerView recyclerView;
    private BankViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libcenter_activity_bank);
        setToolbarTitle((CharSequence) getString(R.string.bank_card));
        recyclerView = findViewById(R.id.rv_bank);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bankList = new ArrayList<>();
        adapter = new BankAdapter(R.layout.pl_libcenter_item_bank, bankList);
        adapter.setListener(new BankAdapter.OnBankCardDeleteListener() {
            @Override
            public void onDelete(int position, int cardid) {
                // Position is passed along so that deletedPositionLiveData can report which row to
                // remove. cardid is sent as a string.
                viewModel.deleteBankCard(position, "" + cardid);
            }
        });

        View headView = View.inflate(this, R.layout.pl_libcenter_layout_bank_add, null);
        headView.findViewById(R.id.ll_add_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BankActivity.this, AddBankCardActivity.class));
            }
        });
        adapter.addHeaderView(headView);

        recyclerView.setAdapter(adapter);

        viewModel = ViewModelProviders.of(this).get(BankViewModel.class);
        viewModel.bankLiveData.observe(this, new Observer<BankModel>() {
            @Override
            public void onChanged(BankModel bankModel) {
                // A failed load keeps the rows already shown.
                if (bankModel.errCode == 0) {
                    bankList.clear();
                    bankList.addAll(bankModel.getListData());
                    adapter.notifyDataSetChanged();
                }
            }
        });

        viewModel.deletedPositionLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // -1 marks a failed delete; any other value is the position passed to
                // deleteBankCard and is removed from the adapter.
                if (position.intValue() != -1) {
                    adapter.remove(position.intValue());
                    ToastUtils.show(BankActivity.this, R.string.success);
                } else {
                    ToastUtils.show(BankActivity.this, R.string.failure);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate, and again on return from AddBankCardActivity, so a newly
        // added card shows up.
        viewModel.loadBank();
    }
}
