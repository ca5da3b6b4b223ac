/*
 * Lets the user pick a bank from a list bundled as a JSON asset. The constructor parses the asset
 * with Gson and gives each bank a drawable id. It then shows the banks in a RecyclerView pinned to
 * the bottom of the screen. On a tap it passes that bank to the listener, if one is set, and then
 * dismisses. The listener is read at tap time, so it may be set any time after construction.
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

import app.screen.util.FileUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellavo.libbiz.model.center.ChooseBankModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.adapter.ChooseBankAdapter;

import java.util.List;

/**
 * Bottom list of the banks in the BankList.json asset; a tap reports the bank and closes the list.
 */
public class ChooseBankDialog extends Dialog {
    private OnBankSelectListener listener;

    public ChooseBankDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.pl_libcenter_dialog_choose_bank);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // The asset is read once per dialog. The TypeToken keeps the generic List<ChooseBankModel>
        // type so Gson builds bank objects, not maps.
        List<ChooseBankModel> banks = new Gson().fromJson(FileUtils.readAssetText(context, "BankList.json"),
                new TypeToken<List<ChooseBankModel>>() {}.getType());
        for (ChooseBankModel bank : banks) {
            // The icon id comes from FileUtils.getDrawableId with the lower-cased bank value, so a
            // value of ABC is looked up as abc. getBankValue() must not be null.
            bank.setBankIcon(FileUtils.getDrawableId(context, bank.getBankValue().toLowerCase()));
        }
        ChooseBankAdapter adapter = new ChooseBankAdapter(R.layout.pl_libcenter_adapter_choose_bank, banks);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                if (listener != null) {
                    // position indexes the same banks list the adapter was built on, so the row
                    // tapped is the bank reported.
                    listener.onSelected(banks.get(position));
                }
                dismiss();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_choose_bank);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public void setOnBankSelectListener(OnBankSelectListener listener) {
        this.listener = listener;
    }

    public interface OnBankSelectListener {
        void onSelected(ChooseBankModel bank);
    }
}
