/*
 * Shows the recommend-for-you product grid. setData calls populate; for a non-empty config list,
 * populate inflates the section layout, sets the title with a string-resource fallback, and binds
 * the entries through ShoppingHomeRecommendAdapter into a two-column grid. A null or empty list
 * hides the view. Tapping a cell opens CommodityDetailsActivity with that entry's goods id as a
 * String extra. The context field is set by every constructor and is used for the grid, the
 * spacing and the intent.
 */
package com.sellavo.libshopping.shoppinghome.view.layout;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.shopping.ShoppingHomeModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.commoditydetails.view.activity.CommodityDetailsActivity;
import com.sellavo.libshopping.shoppinghome.view.adapter.ShoppingHomeRecommendAdapter;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;

/**
 * @Description: 为您推荐
 */
public class ShoppingHomeRecommendLayout extends RelativeLayout {
    /**
     * The one- and two-argument constructors chain to the three-argument one, so this field is
     * assigned more than once, each time to the same context.
     */
    public Context context;

    public RecyclerView recyclerView;
    public ShoppingHomeRecommendAdapter adapter;

    public ShoppingHomeRecommendLayout(Context context) {
        this(context,null);
        this.context = context;
    }

    public ShoppingHomeRecommendLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        this.context = context;
    }

    public ShoppingHomeRecommendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void populate(final ShoppingHomeModel.DataBean.ListBean bean) {
        if (bean.getConfig() != null && bean.getConfig().size() > 0) {
            setVisibility(VISIBLE);

            View.inflate(getContext(),R.layout.pl_libshopping_layout_home_recommend_for_you,this);
            TextView tvRecommendTitle = findViewById(R.id.tv_recommend_for_you);
            // A null or empty title falls back to R.string.recommend_for_you.
            tvRecommendTitle.setText(TextUtils.isEmpty(bean.getTitle()) ? getContext().getString(R.string.recommend_for_you) : bean.getTitle());

            recyclerView = findViewById(R.id.rv_recommend);
            recyclerView.setLayoutManager(new GridLayoutManager(context,2));
            // The click listener is attached before the adapter is set on the RecyclerView. The
            // position it receives indexes the bean's config list directly.
            adapter =new ShoppingHomeRecommendAdapter(R.layout.pl_libshopping_item_home_recommend,bean.getConfig());
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ShoppingHomeModel.DataBean.ListBean.ConfigBean config = bean.getConfig().get(position);
                    Intent intent = new Intent(context, CommodityDetailsActivity.class);
                    intent.putExtra("goodsid","" + config.getGoodsid());
                    context.startActivity(intent);
                }
            });
            // Two columns, matching the GridLayoutManager above, with a 10 dp gap converted to
            // pixels.
            recyclerView.addItemDecoration(new DLGridSpacingItemDecoration(2, DensityUtils.dp2px(context, 10.0f), true,adapter));
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        }else {
            setVisibility(GONE);
        }
    }

    public ShoppingHomeRecommendLayout setData(ShoppingHomeModel.DataBean.ListBean bean) {
        populate(bean);
        return this;
    }
}
