/*
 * Shows the order-cancelled screen with its title hidden and two ways out. One goes back to the
 * main screen with the task cleared, and the other opens the order list on tab 0, the all-orders
 * tab.
 */
package com.sellavo.libshopping.order.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.router.RouterNavigator;

import com.sellavo.libshopping.R;
import com.sellavo.libuikit.Base.BaseActivity;

/**
 * 订单已取消页面
 *
 */

public class OrderCancelledActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libshopping_activity_order_cancelled);

        // INVISIBLE hides the title but still keeps its space in the layout.
        getTitleView().setVisibility(View.INVISIBLE);

        findViewById(R.id.tv_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterNavigator.openMainClearTask();
            }
        });

        findViewById(R.id.tv_look_orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterNavigator.openMyOrder(0);
            }
        });
    }
}
