/*
 * Binds privilege descriptions, each an icon resource plus title and message text, into a fixed
 * item layout, with no selection or click handling.
 */
package com.sellavo.libcenter.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.center.PrivilegeIntroductionModel;
import com.sellavo.libcenter.R;

import java.util.List;

public class PrivilegeIntroductionAdapter extends BaseQuickAdapter<PrivilegeIntroductionModel,BaseViewHolder> {
    public PrivilegeIntroductionAdapter(@Nullable List<PrivilegeIntroductionModel> data) {
        super(R.layout.pl_libcenter_adapter_privilege_introduction, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PrivilegeIntroductionModel item) {
        // The icon is applied as the view's background resource rather than as an image source, so
        // getIconId must return a drawable resource id.
        helper.setBackgroundRes(R.id.iv_introduction_icon, item.getIconId());
        helper.setText(R.id.tv_introduction_title,item.getIntroductionTitle());
        helper.setText(R.id.tv_introduction_msg,item.getIntroductionMessage());
    }
}
