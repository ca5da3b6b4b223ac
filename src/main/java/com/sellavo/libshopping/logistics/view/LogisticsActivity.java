/*
 * Shows the shipping progress of one order. It reads the order number and commodity summary from
 * the launching Intent, shows the summary at once, and asks LogisticsViewModel for tracking data.
 * When logisticsMsg emits, the observer refills the nodes list that the RecyclerView adapter
 * shares, then updates the address, the carrier line and shipSn. The copy button and the
 * visibility of the tracking-number row both depend on shipSn, so they only become useful after a
 * result arrives.
 */
package com.sellavo.libshopping.logistics.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.StringUtils;
import app.screen.util.ToastUtils;

import com.bumptech.glide.Glide;

import com.sellavo.libbiz.model.shopping.LogisticsMsgModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.logistics.viewmodel.LogisticsViewModel;
import com.sellavo.libuikit.Base.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity extends BaseActivity {

    public LogisticsViewModel viewModel;

    public String orderSn = "";//订单编号
    public int commodityNum = 0;
    public String commodityIcon = "";
    public String commodityName = "";
    /**
     * Tracking number from the latest logistics result; the copy button and the number row's
     * visibility check both read it.
     */
    public String shipSn = "";
    /**
     * Backing list handed to msgAdapter; it is refilled in place rather than replaced, so the
     * adapter keeps seeing the same instance.
     */
    public List<LogisticsMsgModel.DataBean.NodeBean> nodes = new ArrayList<>();

    public TextView copyButton;
    public LinearLayout numberLayout;

    public RoundedImageView commodityIconView;
    public TextView commodityNameView;
    public TextView commodityNumView;
    public TextView addressView;
    public RecyclerView msgRecyclerView;
    public LogisticsMsgAdapter msgAdapter;
    public TextView shipNumberView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libshopping_activity_logistics);
        setToolbarTitle(getString(R.string.logistics_message));

        // A missing orderSn, name or icon extra gives null, which overwrites the field default;
        // commodityNum falls back to 0.
        orderSn = getIntent().getStringExtra("orderSn");
        commodityNum = getIntent().getIntExtra("commodityNum", 0);
        commodityIcon = getIntent().getStringExtra("commodityIcon");
        commodityName = getIntent().getStringExtra("commodityName");

        viewModel = ViewModelProviders.of(this).get(LogisticsViewModel.class);
        viewModel.queryLogistics(orderSn);

        // Each emission replaces the whole list of nodes and shows the carrier name and tracking
        // number separated by a space, e.g. carrier X and number 123 give "X 123".
        viewModel.logisticsMsg.observe(this, new Observer<LogisticsMsgModel>() {
            @Override
            public void onChanged(LogisticsMsgModel model) {
                nodes.clear();
                nodes.addAll(model.getData().getNode());
                msgAdapter.notifyDataSetChanged();
                addressView.setText(model.getData().getAddress());
                shipNumberView.setText(model.getData().getShip_name() + " " + model.getData().getShip_sn());
                shipSn = model.getData().getShip_sn();
                // Hides the number row when the result has no tracking number, so the copy button
                // is not offered.
                numberLayout.setVisibility(TextUtils.isEmpty(shipSn) ? View.GONE : View.VISIBLE);
            }
        });

        commodityIconView = (RoundedImageView) findViewById(R.id.iv_logistics_commodity_icon);
        commodityNumView = (TextView) findViewById(R.id.tv_logistics_commodity_num);
        commodityNameView = (TextView) findViewById(R.id.tv_logistics_commodity_name);


        Glide.with(this).load(commodityIcon).into(commodityIconView);
        commodityNameView.setText(commodityName);
        // commodity_all_num is a format string filled with the count, e.g. a count of 3 goes into
        // its placeholder.
        commodityNumView.setText(String.format(getResources().getString(R.string.commodity_all_num), commodityNum));
        addressView = (TextView) findViewById(R.id.tv_logistics_address);

        msgRecyclerView = (RecyclerView) findViewById(R.id.rv_logistics_msg);
        shipNumberView = (TextView) findViewById(R.id.tv_logistics_number);
        copyButton = (TextView) findViewById(R.id.tv_logistics_copy);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no tracking number yet, shows the failure toast instead of copying.
                if (TextUtils.isEmpty(shipSn)) {
                    ToastUtils.show(LogisticsActivity.this, getResources().getString(R.string.failure));
                    return;
                }
                StringUtils.copyToClipboard(shipSn, LogisticsActivity.this);
                ToastUtils.show(LogisticsActivity.this, getResources().getString(R.string.copied));
            }
        });

        numberLayout = (LinearLayout) findViewById(R.id.ll_logistics_number);

        // Sets the initial visibility from whatever shipSn holds at this point; the observer
        // recomputes it each time a result arrives.
        if (TextUtils.isEmpty(shipSn)) {
            numberLayout.setVisibility(View.GONE);
        } else {
            numberLayout.setVisibility(View.VISIBLE);
        }


        msgRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the list moves with its parent instead of scrolling on its
        // own.
        msgRecyclerView.setNestedScrollingEnabled(false);
        msgAdapter = new LogisticsMsgAdapter(R.layout.pl_libshopping_item_logistics_msg,nodes);
        msgRecyclerView.setAdapter(msgAdapter);

    }

}
