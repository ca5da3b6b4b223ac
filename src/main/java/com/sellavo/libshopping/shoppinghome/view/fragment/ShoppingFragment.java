/*
 * Builds a shopping home screen with a fixed layout: a pull-to-refresh scroll view holding a
 * five-column category grid headed by a banner, an activity image, and a top bar that fades in as
 * the page scrolls. initView wires the views and then calls loadData, which takes the
 * activity-scoped ShoppingViewModel, requests the home data and observes two LiveData streams. The
 * home result is split by entry type into banner, category and activity-image data, and the
 * order-count result drives the cart badge. Refresh, resume and un-hiding only request reloads;
 * all rendering happens in the observers.
 */
package com.sellavo.libshopping.shoppinghome.view.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.StatusView;
import app.live.ui.widget.banner.listener.ItemClickListener;
import app.screen.util.DensityUtils;
import app.router.RouterNavigator;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.shopping.OrderCountModel;
import com.sellavo.libbiz.model.shopping.ShoppingHomeModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.commodityclassify.view.CommodityClassifyActivity;
import com.sellavo.libshopping.order.view.activity.MyOrderActivity;
import com.sellavo.libshopping.searchcommodity.view.SearchCommodityActivity;
import com.sellavo.libshopping.shoppingcart.view.ShoppingCartActivity;
import com.sellavo.libshopping.shoppinghome.view.adapter.ShoppingHomeBannerAdapter;
import com.sellavo.libshopping.shoppinghome.view.layout.ShoppingHomeBannerView;
import com.sellavo.libshopping.shoppinghome.viewmodel.ShoppingViewModel;
import com.sellavo.libuikit.Base.BaseStatusFragment;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;
import com.sellavo.libuikit.widget.ListenerScrollView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ShoppingFragment extends BaseStatusFragment implements ListenerScrollView.OnScrollListener, View.OnClickListener {

    public RelativeLayout topLayout;

    public ListenerScrollView scrollView;

    public ShoppingViewModel viewModel;

    /**
     * Type codes compared with each home entry's getType(); in this class only the banner,
     * category and activity-image codes select data, and entries with any other code are ignored.
     */
    public static int typeBanner = 1;

    public static int typeGoodsClassify = 2;

    public static int typeActivityImage = 3;//首页活动图配置

    public static int typeBoutique = 4;//精品

    public static int typeFeatures = 5;//品牌制造商

    public static int typeRecommend = 6;//品牌推荐

    public RecyclerView recyclerView;

    public ShoppingHomeBannerAdapter bannerAdapter;

    public ShoppingHomeBannerView bannerView;

    public View headerView;

    public TextView cartNumView;//购物车数字

    /**
     * The banner click listener reads this field at click time, so a tap indexes whichever list
     * the latest successful result assigned.
     */
    public List<ShoppingHomeModel.DataBean.ListBean.ConfigBean> bannerConfigs = new ArrayList<>();

    /**
     * The same list instance is handed to bannerAdapter in initView, so it is updated with clear
     * and addAll rather than reassigned; this keeps the adapter's data in step.
     */
    public List<ShoppingHomeModel.DataBean.ListBean.ConfigBean> commodityConfigs = new ArrayList<>();

    public RoundedImageView activityImage;//活动图

    public SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.pl_libshopping_fragment_shopping;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initView(View view) {

        refreshLayout = view.findViewById(R.id.srl_shopping_home);
        // Pulling down requests both home data and order count; the spinner is stopped by the home
        // observer's finishRefresh, which runs whether or not errCode is 0.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                viewModel.loadShoppingHome();
                viewModel.loadOrderCount();
            }
        });
        topLayout = view.findViewById(R.id.rl_shopping_home_top);
        scrollView = view.findViewById(R.id.sv_shopping_home);
        scrollView.setOnScrollListener(this);
        // mutate gives this view its own drawable state, so changing alpha does not also change
        // other views built from the same drawable resource; the bar starts fully transparent.
        topLayout.getBackground().mutate().setAlpha(0);

        view.findViewById(R.id.tv_shopping_home_search).setOnClickListener(this);
        view.findViewById(R.id.ll_shopping_home_order).setOnClickListener(this);
        view.findViewById(R.id.rl_shopping_home_cart).setOnClickListener(this);

        recyclerView = view.findViewById(R.id.rv_shopping_home_commodity_type);//商品分类
        // Inflated without a parent and added below as the adapter's header, so the banner scrolls
        // with the grid and sits ahead of the category items.
        headerView = View.inflate(getActivity(), R.layout.pl_libshopping_layout_home_banner, null);
        bannerView = headerView.findViewById(R.id.bannerview);
        bannerAdapter = new ShoppingHomeBannerAdapter(R.layout.pl_libshopping_item_home_commodity_type, commodityConfigs);
        // The span count of 5 matches the 5-column GridLayoutManager set below; the 16 dp spacing
        // is converted to pixels for the screen density.
        DLGridSpacingItemDecoration spacingItemDecoration = new DLGridSpacingItemDecoration(5, DensityUtils.dp2px(getActivity(), 16.0F), true, bannerAdapter);
        recyclerView.addItemDecoration(spacingItemDecoration);

        activityImage = (RoundedImageView) view.findViewById(R.id.iv_shopping_home_activity);
        bannerAdapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(bannerAdapter);
        bannerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every category tile opens the same classification screen; neither the position
                // nor the item is passed along.
                startActivity(new Intent(getActivity(), CommodityClassifyActivity.class));
            }
        });
        cartNumView = view.findViewById(R.id.tv_shop_home_cart_num);
        loadData();
    }


    private void loadData() {

        // Scoped to the activity, so other fragments of that activity asking for ShoppingViewModel
        // share this instance. viewModel is set only here, so onResume, onHiddenChanged and the
        // refresh listener rely on initView having run first.
        viewModel = ViewModelProviders.of(getActivity()).get(ShoppingViewModel.class);
        viewModel.loadShoppingHome();//获取首页

        viewModel.shoppingHome.observe(this, new Observer<ShoppingHomeModel>() {
            @Override
            public void onChanged(ShoppingHomeModel shoppingHomeModel) {
                refreshLayout.finishRefresh();
                if (shoppingHomeModel.errCode == 0) {
                    ShoppingHomeModel.DataBean.ListBean bannerBean = new ShoppingHomeModel.DataBean.ListBean();
                    ShoppingHomeModel.DataBean.ListBean commodityData = new ShoppingHomeModel.DataBean.ListBean();
                    ShoppingHomeModel.DataBean.ListBean activityData = new ShoppingHomeModel.DataBean.ListBean();

                    // One pass keeps one entry per type; if two entries share a type the later one
                    // wins, and a type that is absent leaves a fresh ListBean whose getConfig() is
                    // null-checked below.
                    for (ShoppingHomeModel.DataBean.ListBean bean : shoppingHomeModel.getData().getList()) {
                        if (bean.getType() == typeBanner) {//banner
                            bannerBean = bean;
                        } else if (bean.getType() == typeGoodsClassify) {//商品分类
                            commodityData = bean;
                        } else if (bean.getType() == typeActivityImage) {//活动图
                            activityData = bean;
                        }
                    }

                    bannerConfigs.clear();
                    if (bannerBean.getConfig() != null) {
                        // The field takes the entry's own list rather than a copy; with no banner
                        // config the cleared earlier list stays and the banner gets no items.
                        bannerConfigs = bannerBean.getConfig();
                    }
                    getBannerView(ShoppingFragment.this).updateBanner(bannerConfigs,true);
                    getBannerView(ShoppingFragment.this).setOnItemClickListener(new ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The position comes from the banner view and indexes bannerConfigs; a
                            // slide whose jump URL is empty does nothing when tapped.
                            if (bannerConfigs != null) {
                                ShoppingHomeModel.DataBean.ListBean.ConfigBean configBean = bannerConfigs.get(position);//首页banner
                                if (!TextUtils.isEmpty(configBean.getJumpurl())) {
                                    RouterNavigator.openWebView(configBean.getJumpurl());
                                }
                            }
                        }
                    });

                    commodityConfigs.clear();
                    if (commodityData.getConfig() != null) {
                        commodityConfigs.addAll(commodityData.getConfig());
                    }
                    bannerAdapter.notifyDataSetChanged();


                    // Only the first activity-image config is shown; with no config the image
                    // keeps what it showed before, and ic_banner_error appears while loading or on
                    // failure.
                    if (activityData.getConfig() != null && !activityData.getConfig().isEmpty()) {
                        Glide.with(getActivity())
                                .load(activityData.getConfig().get(0).getImgurl())
                                .placeholder(R.drawable.ic_banner_error)
                                .error(R.drawable.ic_banner_error)
                                .into(activityImage);
                    }

                }
            }
        });


        viewModel.orderCount.observe(this, new Observer<OrderCountModel>() {
            @Override
            public void onChanged(OrderCountModel orderCountModel) {
                if (orderCountModel.errCode == 0) {
                    // For example a cart count of 3 shows "3", while 0 or a negative count hides
                    // the badge; a non-zero errCode leaves the badge as it was.
                    int num = orderCountModel.getData().getCart();
                    if (num > 0) {
                        cartNumView.setVisibility(View.VISIBLE);
                        cartNumView.setText("" + orderCountModel.getData().getCart());
                    } else {
                        cartNumView.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * Returns the fragment's bannerView field; the home observer uses it to reach the banner that
     * initView created.
     */
    public static ShoppingHomeBannerView getBannerView(ShoppingFragment fragment) {
        return fragment.bannerView;
    }

    @Override
    public StatusView createStatusView() {
        return null;
    }

    @Override
    public void onScrollChanged(int scrollY) {
        // alpha rises linearly from 0.2 and is scaled to 0–255: scrollY 100 gives 100/250 + 0.2 =
        // 0.6, so 153; scrollY 200 gives 1.0, so 255, and 200–249 would pass 255 and are capped.
        // At scrollY 1 the bar jumps from 0 to 52.
        float alpha = Math.abs(scrollY) * 1.0f / 250 + 0.2f;
        if (scrollY <= 0) {
            topLayout.getBackground().mutate().setAlpha(0);
        } else if (scrollY < 250) {
            topLayout.getBackground().mutate().setAlpha((int) (alpha * 255) <= 255 ? (int) (alpha * 255) : 255);
        } else {
            topLayout.getBackground().mutate().setAlpha(255);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_shopping_home_search) {
            Intent intent = new Intent(getActivity(), SearchCommodityActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_shopping_home_order) {
            Intent orderIntent = new Intent(getActivity(), MyOrderActivity.class);
            startActivity(orderIntent);
        } else if (id == R.id.rl_shopping_home_cart) {
            Intent cartIntent = new Intent(getActivity(), ShoppingCartActivity.class);
            startActivity(cartIntent);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads the cart count each time the fragment is shown again after being hidden.
            viewModel.loadOrderCount();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cart count on every resume, so changes made in the cart or order screens
        // appear on return.
        viewModel.loadOrderCount();
    }

}
