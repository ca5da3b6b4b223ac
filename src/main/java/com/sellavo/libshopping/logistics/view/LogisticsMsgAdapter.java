/*
 * Binds each top-level tracking node to a timeline row showing the tip title, the content text,
 * the date and time on two lines, and a nested list of the node's child entries. The first row
 * gets the highlighted dot and dark title, and later rows get the grey dot and light title. The
 * last row drops the connecting line below it.
 */
package com.sellavo.libshopping.logistics.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.TimeFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.shopping.LogisticsMsgModel;
import com.sellavo.libshopping.R;

import java.util.List;

public class LogisticsMsgAdapter extends BaseQuickAdapter<LogisticsMsgModel.DataBean.NodeBean, BaseViewHolder> {

    public LogisticsMsgAdapter(int layoutResId, @Nullable List<LogisticsMsgModel.DataBean.NodeBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LogisticsMsgModel.DataBean.NodeBean item) {
        TextView statusTitle = helper.getView(R.id.tv_logistics_status_title);
        statusTitle.setText(item.getTips());
        helper.setText(R.id.tv_logistics_status_msg,item.getContent());

        // Seconds are scaled to milliseconds, e.g. 1700 becomes 1700000; the 1000L literal keeps
        // the product in long arithmetic.
        long timeMill = item.getTime() * 1000L;
        helper.setText(R.id.tv_logistics_msg_time, TimeFormatter.formatDate(timeMill) + "\n" + TimeFormatter.formatTime(timeMill));

        RecyclerView recyclerView = helper.getView(R.id.rv_logistics_status_child);
        // A new layout manager and child adapter are created on every bind, so a recycled row
        // never keeps the previous node's children.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LogisticsMsgChildAdapter childAdapter = new LogisticsMsgChildAdapter(R.layout.pl_libshopping_item_logistics_child_msg,
                item.getChild_node());
        recyclerView.setAdapter(childAdapter);

        View dotsView = helper.getView(R.id.v_logistics_address_line_dots);
        if (helper.getAdapterPosition() == 0) {
            dotsView.setBackgroundResource(R.drawable.pl_libshopping_bg_c_fe4369_dots);
            statusTitle.setTextColor(mContext.getResources().getColor(R.color.c_161616));
        } else {
            dotsView.setBackgroundResource(R.drawable.pl_libshopping_bg_c_e4e4e4_dots);
            statusTitle.setTextColor(mContext.getResources().getColor(R.color.c_909090));
        }
        // Position equals size minus one only for the final row, e.g. the third of three nodes,
        // which has no successor to connect to.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setVisible(R.id.v_logistics_address_line_bottom,false);
        } else {
            helper.setVisible(R.id.v_logistics_address_line_bottom,true);
        }
    }
}
