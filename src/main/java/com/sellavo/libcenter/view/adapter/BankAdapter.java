/*
 * Lists the user's bank cards with bank name, card number and bank icon, and reports delete taps
 * through an optional listener. To find the icon, the code reads the BankList.json asset, parses
 * it with Gson into ChooseBankModel entries and looks for an entry whose bank value equals the
 * card's bank tag. The matched value, lowercased, is then resolved as a drawable name. A tap
 * before a listener is set does nothing.
 */
package com.sellavo.libcenter.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.screen.util.FileUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.center.ChooseBankModel;
import com.sellavo.libbiz.model.liveincome.BankModel;
import com.sellavo.libcenter.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BankAdapter extends BaseQuickAdapter<BankModel.DataBean, BaseViewHolder> {
    public OnBankCardDeleteListener listener;

    public BankAdapter( int layoutResId,  @Nullable List<BankModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BankModel.DataBean item) {
        helper.setText(R.id.iv_bank_name, item.getBank());
        helper.setText(R.id.tv_bank_card_number, item.getCard());
        helper.setBackgroundRes(R.id.iv_bank_icon, findBankIcon(item.getBank_tag()));
        TextView view = helper.getView(R.id.tv_delete_bank_card);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    // Subtracting the header count turns the holder position into a data-list
                    // index. For example, holder position 3 with one header gives index 2. The
                    // position is read at tap time, not at bind time.
                    listener.onDelete(helper.getAdapterPosition() - getHeaderLayoutCount(), item.getCardid());
                }
            }
        });
    }

    /**
     * The asset is read and parsed again on every call, which means once per bound row. A tag that
     * no entry matches falls back to the generic error drawable. For example, a tag "ABC" matching
     * bank value "ABC" resolves the drawable named "abc".
     */
    private int findBankIcon(String bankTag ) {
        String content = FileUtils.readAssetText(mContext, "BankList.json");
        List<ChooseBankModel> bankList = new Gson().fromJson(content, new TypeToken<List<ChooseBankModel>>() {}.getType());

        for (ChooseBankModel model : bankList) {
            if (model.getBankValue().equals(bankTag)) {
                return FileUtils.getDrawableId(mContext, model.getBankValue().toLowerCase());
            }
        }
        return R.drawable.ic_live_cover_error;
    }

    public void setListener(OnBankCardDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnBankCardDeleteListener {
        void onDelete(int position , int cardid);
    }
}
