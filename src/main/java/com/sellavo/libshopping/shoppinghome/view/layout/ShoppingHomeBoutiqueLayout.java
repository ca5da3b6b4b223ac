/*
 * Builds the boutique-recommend section as a horizontal product strip. setData calls populate,
 * which hides the whole view when the bean has no config entries. Otherwise it inflates the
 * section layout, sets the title from the bean (falling back to a string resource), and fills a
 * RecyclerView through ShoppingHomeBoutiqueAdapter. Tapping an item opens CommodityDetailsActivity
 * with that entry's goods id as an extra. The context field, set by every constructor, supplies
 * the intent and the layout manager.
 */
package com.sellavo.libshopping.shoppinghome.view.layout;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.shopping.ShoppingHomeModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.commoditydetails.view.activity.CommodityDetailsActivity;
import com.sellavo.libshopping.shoppinghome.view.adapter.ShoppingHomeBoutiqueAdapter;
import com.sellavo.libuikit.utils.HorizontalItemDecoration;

/**
 * @Description: 精品推荐
 */
public class ShoppingHomeBoutiqueLayout extends RelativeLayout {
    /**
     * Assigned in each constructor after the chained call returns. The one- and two-argument
     * constructors therefore set it more than once, each time to the same value.
     */
    public Context context;

    public RecyclerView recyclerView;
    public ShoppingHomeBoutiqueAdapter adapter;

    public ShoppingHomeBoutiqueLayout(Context context) {
        this(context,null);
        this.context = context;
    }

    public ShoppingHomeBoutiqueLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        this.context = context;
    }

    public ShoppingHomeBoutiqueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void populate(final ShoppingHomeModel.DataBean.ListBean bean) {
        // Null and empty lists both take this branch, so a section with no entries takes up no
        // space instead of showing an empty strip.
        if (bean.getConfig() == null || bean.getConfig().size() <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        View.inflate(getContext(),R.layout.pl_libshopping_layout_home_boutique_recommend,this);
        TextView tvBoutiqueTitle = findViewById(R.id.tv_boutique_recommend_title);
        // A null or empty title falls back to R.string.boutique_recommend.
        tvBoutiqueTitle.setText(TextUtils.isEmpty(bean.getTitle()) ? getContext().getString(R.string.boutique_recommend) : bean.getTitle());
        TextView tvBoutiqueMore = findViewById(R.id.tv_shopping_home_features_more);

        recyclerView = findViewById(R.id.rv_shopping_home_boutique);
        adapter = new ShoppingHomeBoutiqueAdapter(R.layout.pl_libshopping_item_home_boutique,bean.getConfig());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShoppingHomeModel.DataBean.ListBean.ConfigBean config = bean.getConfig().get(position);
                Intent intent = new Intent(context, CommodityDetailsActivity.class);
                // The empty-string prefix stores the "goodsid" extra as a String, whatever type
                // getGoodsid returns.
                intent.putExtra("goodsid","" + config.getGoodsid());
                context.startActivity(intent);
            }
        });

        LinearLayoutManager llManager = new LinearLayoutManager(context);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llManager);
        recyclerView.addItemDecoration(new HorizontalItemDecoration(9,context));
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is disabled, so the strip does not dispatch nested scroll events to an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    public ShoppingHomeBoutiqueLayout setData(ShoppingHomeModel.DataBean.ListBean bean) {
        populate(bean);
        return this;
    }
}
