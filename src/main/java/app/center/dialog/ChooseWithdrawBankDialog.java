/*
 * Bottom sheet for choosing the card a withdrawal goes to. The adapter shows bankModel's list. A
 * row tap reports that row's index, and the add-card view reports onAddBankClicked, each to the
 * listener if one is set. Either choice then dismisses. Only an index leaves the dialog, and it
 * refers to bankModel.getListData() as passed in.
 */
package app.center.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.liveincome.BankModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.adapter.ChooseWithDrawBankAdapter;

/**
 * Bottom list of the user's cards (the current one checked) with an "add card" row; either choice
 * closes the list.
 */
public class ChooseWithdrawBankDialog extends Dialog {
    private OnWithdrawBankSelectListener listener;

    public ChooseWithdrawBankDialog(@NonNull Context context, BankModel bankModel) {
        super(context);
        setContentView(R.layout.pl_libcenter_dialog_choose_withdraw_bank);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // The list comes straight from bankModel, so bankModel must not be null when the dialog is
        // built.
        ChooseWithDrawBankAdapter adapter = new ChooseWithDrawBankAdapter(R.layout.pl_libcenter_adapter_choose_withdraw_bank, bankModel.getListData());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                if (listener != null) {
                    // Reports a position rather than the card; it is an index into
                    // bankModel.getListData().
                    listener.onBankSelected(position);
                }
                dismiss();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_choose_withdraw_bank);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_add_bank_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddBankClicked();
                }
                // Dismisses whether or not a listener was set, just as the row taps do.
                dismiss();
            }
        });
    }

    public void setOnWithdrawBankSelectListener(OnWithdrawBankSelectListener listener) {
        this.listener = listener;
    }

    public interface OnWithdrawBankSelectListener {
        void onBankSelected(int index);

        void onAddBankClicked();
    }
}
