/*
 * Shows a list of banks to pick from; each row sets the bank name and uses the ChooseBankModel's
 * icon resource id as the icon view's background.
 */
package com.sellavo.libcenter.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.center.ChooseBankModel;
import com.sellavo.libcenter.R;

import java.util.List;

public class ChooseBankAdapter extends BaseQuickAdapter<ChooseBankModel, BaseViewHolder> {

    public ChooseBankAdapter(int layoutResId, @Nullable List<ChooseBankModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChooseBankModel item) {
        helper.setText(R.id.tv_bank_name, item.getBankName());
        helper.setBackgroundRes(R.id.iv_bank_icon, item.getBankIcon());
    }
}
