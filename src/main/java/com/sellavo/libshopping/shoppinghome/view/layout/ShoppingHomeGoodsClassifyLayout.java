/*
 * Shows the goods-category grid. setData calls populate; for a non-empty config list, populate
 * inflates the classify layout, binds the entries to a ShoppingHomeBannerAdapter in a five-column
 * grid, and sends a tapped cell's jump URL to UrlRouter. A null or empty list hides the view
 * instead. Unlike the RelativeLayout sections, each constructor calls super directly and then
 * stores the context.
 */
package com.sellavo.libshopping.shoppinghome.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.DensityUtils;
import app.shopping.router.UrlRouter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.shopping.ShoppingHomeModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.shoppinghome.view.adapter.ShoppingHomeBannerAdapter;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;

/**
 * @Description: 商品分类
 */
public class ShoppingHomeGoodsClassifyLayout extends LinearLayout {
    /**
     * Used for inflation, for the grid layout manager, and for the dp-to-pixel conversion of the
     * spacing.
     */
    public Context context;

    public RecyclerView recyclerView;
    public ShoppingHomeBannerAdapter adapter;

    public ShoppingHomeGoodsClassifyLayout(Context context) {
        super(context);
        this.context = context;
    }

    public ShoppingHomeGoodsClassifyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ShoppingHomeGoodsClassifyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void populate(final ShoppingHomeModel.DataBean.ListBean bean) {
        if (bean.getConfig() != null && bean.getConfig().size() > 0) {
            setVisibility(VISIBLE);

            View.inflate(context,R.layout.pl_libshopping_layout_home_classify,this);
            recyclerView = findViewById(R.id.rv_shopping_home_commodity_type);
            adapter = new ShoppingHomeBannerAdapter(R.layout.pl_libshopping_item_home_commodity_type,bean.getConfig());

            // The span count of 5 matches the GridLayoutManager's below. The gap is 12 dp,
            // converted to pixels by DensityUtils.
            recyclerView.addItemDecoration(new DLGridSpacingItemDecoration(5, DensityUtils.dp2px(context, 12.0f), true,adapter));
            recyclerView.setLayoutManager(new GridLayoutManager(context,5));
            // setHasFixedSize lets RecyclerView skip relayout of itself when adapter contents
            // change. Nested scrolling is disabled for the grid.
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // At click time, the adapter position indexes the config list held by the
                    // captured bean.
                    UrlRouter.handleUrl(getContext(),bean.getConfig().get(position).getJumpurl());
                }
            });
        }else {
            setVisibility(GONE);
        }
    }

    public ShoppingHomeGoodsClassifyLayout setData(ShoppingHomeModel.DataBean.ListBean bean) {
        populate(bean);
        return this;
    }
}
