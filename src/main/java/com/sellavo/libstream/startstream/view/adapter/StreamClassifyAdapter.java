package com.sellavo.libstream.startstream.view.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import app.log.LogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.libstream.R;

import java.util.List;

public class StreamClassifyAdapter extends BaseQuickAdapter<ClientConfigModel.DataBean.Live_typeBean, BaseViewHolder> {

    public StreamClassifyAdapter(int layoutResId, @Nullable List<ClientConfigModel.DataBean.Live_typeBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ClientConfigModel.DataBean.Live_typeBean item) {
        baseViewHolder.setText(R.id.tv_pop_stream_classify_item, item.getName());
        LogUtil.log("position:" + baseViewHolder.getAdapterPosition() + "::" + getData().size());
        View v = baseViewHolder.getView(R.id.v_line);
        // The divider is hidden only on the row whose adapter position equals getData().size() - 1, e.g.
        // position 3 when the size is 4. The else branch shows it again on reused rows.
        if (baseViewHolder.getAdapterPosition() == getData().size() - 1) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }
}
