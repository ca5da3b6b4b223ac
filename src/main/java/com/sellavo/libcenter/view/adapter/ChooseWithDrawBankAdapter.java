/*
 * Lists bank cards for choosing a withdrawal target, showing bank name, card number, bank icon and
 * a selected or unselected mark. The mark follows each item's is_selected flag, so changing the
 * choice means updating those flags and rebinding the rows. The icon is found as in the card list:
 * parse BankList.json, match the bank tag, then resolve the lowercased bank value as a drawable
 * name.
 */
package com.sellavo.libcenter.view.adapter;

import android.widget.ImageView;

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

public class ChooseWithDrawBankAdapter extends BaseQuickAdapter<BankModel.DataBean, BaseViewHolder> {


    public ChooseWithDrawBankAdapter(int layoutResId , @Nullable List<BankModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BankModel.DataBean item) {
        helper.setText(R.id.tv_bank_name, item.getBank());

        helper.setBackgroundRes(R.id.iv_choose_withdraw_bank_icon, findBankIcon(item.getBank_tag()));

        helper.setText(R.id.tv_bank_card_number, item.getCard());

        ImageView imageView = helper.getView(R.id.iv_bank_selected);
        // Both branches set the background, so a reused row never shows the previous item's mark.
        if(item.isIs_selected()){
            imageView.setBackgroundResource(R.drawable.ic_selected);
        }else{
            imageView.setBackgroundResource(R.drawable.ic_unselected);
        }

    }

    /**
     * Re-parses the asset on every bind and returns the generic error drawable when no entry's
     * bank value equals the tag.
     */
    private  int findBankIcon(String bankTag ) {
        String content = FileUtils.readAssetText(mContext, "BankList.json");

        List<ChooseBankModel> bankList = new Gson().fromJson(content, new TypeToken<List<ChooseBankModel>>() {}.getType());

        for (ChooseBankModel model : bankList) {
            if (model.getBankValue().equals(bankTag)) {
                return FileUtils.getDrawableId(mContext, model.getBankValue().toLowerCase());
            }
        }
        return R.drawable.ic_live_cover_error;
    }
}
