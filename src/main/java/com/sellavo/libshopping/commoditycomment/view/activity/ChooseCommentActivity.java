/*
 * Lists the goods passed in the intent so the user can pick one to comment on. It marks goods as
 * commented when a PublishCommodityCommentEvent arrives on the "update_commodity_comment" channel.
 * The adapter is built on the same list that the event handler changes, so setting has_comment and
 * notifying the adapter redraws the item.
 */
package com.sellavo.libshopping.commoditycomment.view.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.account.event.EventBus;

import com.sellavo.libbiz.model.shopping.ChooseCommentCommodityBean;
import com.sellavo.libbiz.model.shopping.event.PublishCommodityCommentEvent;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.commoditycomment.view.adapter.ChooseCommentAdapter;
import com.sellavo.libuikit.Base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseCommentActivity extends BaseActivity {

    public List<ChooseCommentCommodityBean> products = new ArrayList<>();
    public RecyclerView recyclerView;
    public ChooseCommentAdapter adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libshopping_activity_choose_comment);
        // Unchecked cast of the "productlist" extra. If the extra is absent, this replaces the
        // empty default list with null, and the adapter and the event handler then get null.
        products = (List<ChooseCommentCommodityBean>) getIntent().getSerializableExtra("productlist");
        setToolbarTitle((CharSequence) getString(R.string.choose_goods));
        recyclerView = findViewById(R.id.rv_choose_comment);
       recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChooseCommentAdapter(R.layout.pl_libshopping_item_choose_comment,products);
        recyclerView.setAdapter(adapter);

        // Registered with this activity as the owner, so publish events from other screens update
        // this list while it is shown.
        EventBus.getInstance()
                .with("update_commodity_comment", PublishCommodityCommentEvent.class)
                .observe(this, new Observer<PublishCommodityCommentEvent>() {
                    @Override
                    public void onChanged(PublishCommodityCommentEvent event) {
                        int commentId = event.commentProductId;
                        // Matches on product id and marks every matching entry, so duplicates of
                        // one product are all marked. notifyDataSetChanged runs once per pass of
                        // the loop, whether or not that entry matched.
                        for(int i = 0 ;i<products.size();i++){
                            if(commentId == products.get(i).getProductid()){
                                products.get(i).setHas_comment(1);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });


    }
}
