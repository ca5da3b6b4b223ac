/*
 * Builds the shopping home screen from server data: each entry of the home list becomes a module
 * view appended to a vertical container in list order, while one entry type instead sets the page
 * background image and the top bar colour. initView wires clicks, pull-to-refresh and scrolling,
 * then loadData takes the activity-scoped ShoppingViewModel, requests the home data and observes
 * the home and order-count LiveData. A failed home result shows the error status view. The top bar
 * fades in with scrolling, and the cart badge follows the order count on refresh, resume and
 * un-hiding.
 */
package com.sellavo.libshopping.shoppinghome.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.status.StatusView;
import app.router.RouterNavigator;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.sellavo.libbiz.model.shopping.OrderCountModel;
import com.sellavo.libbiz.model.shopping.ShoppingHomeModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.order.view.activity.MyOrderActivity;
import com.sellavo.libshopping.searchcommodity.view.SearchCommodityActivity;
import com.sellavo.libshopping.shoppingcart.view.ShoppingCartActivity;
import com.sellavo.libshopping.shoppinghome.view.layout.ShoppingHomeActivityImageLayout;
import com.sellavo.libshopping.shoppinghome.view.layout.ShoppingHomeBannerLayout;
import com.sellavo.libshopping.shoppinghome.view.layout.ShoppingHomeBoutiqueLayout;
import com.sellavo.libshopping.shoppinghome.view.layout.ShoppingHomeFeaturesLayout;
import com.sellavo.libshopping.shoppinghome.view.layout.ShoppingHomeGoodsClassifyLayout;
import com.sellavo.libshopping.shoppinghome.view.layout.ShoppingHomeRecommendLayout;
import com.sellavo.libshopping.shoppinghome.viewmodel.ShoppingViewModel;
import com.sellavo.libuikit.Base.BaseStatusFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.sellavo.libuikit.widget.ListenerScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The ARouter path lets other modules obtain this fragment by path without referring to the class
 * directly.
 */
@Route(path = "/dl_libshopping/shoppingfragment")
public class ShoppingHomeFragment extends BaseStatusFragment implements ListenerScrollView.OnScrollListener, View.OnClickListener {

    public RelativeLayout topLayout;//顶部背景

    public ListenerScrollView scrollView;

    public ShoppingViewModel viewModel;

    public static int typeBanner = 1;

    /**
     * Code 7 styles the page rather than adding a module; entries whose code matches none of these
     * constants are skipped.
     */
    public static int typeTopBackground = 7;

    public static int typeGoodsClassify = 2;

    public static int typeActivityImage = 3;//首页活动图配置

    public static int typeBoutique = 4;//精品

    public static int typeFeatures = 5;//品牌制造商

    public static int typeRecommend = 6;//品牌推荐

    public TextView cartNumView;//购物车数字

    public LinearLayout bannerContainer;//滚动容器

    public ImageView bgImage;//背景图

    public SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.pl_libshopping_fragment_shopping_home;
    }

    @Override
    public StatusView createStatusView() {
        // Supplies the status view for the base class; onRetry below reloads only the home data,
        // not the order count.
        return new CommonStatusView(getActivity());
    }

    @Override
    public void onRetry() {
        viewModel.loadShoppingHome();
    }

    @Override
    public void showError() {
        // statusLayoutManager comes from the base class and is checked for null, so the error view
        // is shown only when it exists.
        if (statusLayoutManager != null) {
            statusLayoutManager.showError();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {

        refreshLayout = view.findViewById(R.id.srl_shopping_home);
        // Pulling down requests both home data and order count; the home observer stops the
        // spinner on success and on error alike.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                viewModel.loadShoppingHome();
                viewModel.loadOrderCount();
            }
        });

        bgImage = view.findViewById(R.id.iv_shopping_home_bg);
        topLayout = view.findViewById(R.id.rl_shopping_home_top);
        scrollView = view.findViewById(R.id.sv_shopping_home);
        scrollView.setOnScrollListener(this);
        // mutate keeps the alpha change on this view's own drawable state; the bar starts fully
        // transparent.
        topLayout.getBackground().mutate().setAlpha(0);

        view.findViewById(R.id.ll_shopping_home_top_point).setOnClickListener(this);//查看总积分
        view.findViewById(R.id.ll_shopping_home_service).setOnClickListener(this);//客服
        view.findViewById(R.id.tv_shopping_home_search).setOnClickListener(this);
        view.findViewById(R.id.ll_shopping_home_order).setOnClickListener(this);
        view.findViewById(R.id.rl_shopping_home_cart).setOnClickListener(this);
        bannerContainer = view.findViewById(R.id.ll_shopping_home);
        cartNumView = view.findViewById(R.id.tv_shop_home_cart_num);
        loadData();
    }


    private void loadData() {

        // Scoped to the activity, so fragments of that activity share this instance; viewModel is
        // set only here, so onResume and onHiddenChanged rely on initView having run first.
        viewModel = ViewModelProviders.of(getActivity()).get(ShoppingViewModel.class);
        viewModel.loadShoppingHome();//获取首页

        // The observer is tied to this fragment's lifecycle.
        viewModel.shoppingHome.observe(this, new Observer<ShoppingHomeModel>() {
            @Override
            public void onChanged(ShoppingHomeModel shoppingHomeModel) {
                refreshLayout.finishRefresh();
                // The container is emptied before every successful rebuild, so repeated
                // loads never stack duplicate modules; on an error the current modules stay.
                if (shoppingHomeModel.errCode == 0) {
                    bannerContainer.removeAllViews();
                    // Modules are added in the order the list gives them, so the server's order is
                    // the on-screen order, and two entries of the same module type each add their
                    // own view.
                    for (ShoppingHomeModel.DataBean.ListBean bean : shoppingHomeModel.getData().getList()) {
                        if (bean.getType() == typeTopBackground){
                            // Loads the page background from bg_imgurl, falling back to
                            // ic_shopping_home_top_bg while loading or on failure.
                            Glide.with(getActivity())
                                    .load(bean.getBg_imgurl())
                                    .placeholder(R.drawable.ic_shopping_home_top_bg)
                                    .error(R.drawable.ic_shopping_home_top_bg)
                                    .into(bgImage);
                            if (!TextUtils.isEmpty(bean.getBg_color())) {
                                // bg_color is expected as hex digits without a leading hash, e.g.
                                // "FF6600" becomes "#FF6600"; Color.parseColor throws
                                // IllegalArgumentException for text it cannot parse.
                                topLayout.setBackgroundColor(Color.parseColor("#" + bean.getBg_color()));
                                // setBackgroundColor installs a new opaque colour drawable, so
                                // alpha is reset to 0 here; the bar stays transparent until the
                                // next scroll event recomputes it.
                                topLayout.getBackground().mutate().setAlpha(0);
                            }
                        } else  if (bean.getType() == typeBanner) {//banner
                            bannerContainer.addView(new ShoppingHomeBannerLayout(getActivity()).setData(bean));
                        } else if (bean.getType() == typeGoodsClassify) {//商品分类
                            bannerContainer.addView(new ShoppingHomeGoodsClassifyLayout(getActivity()).setData(bean));
                        } else if (bean.getType() == typeActivityImage) {//活动图
                            bannerContainer.addView(new ShoppingHomeActivityImageLayout(getActivity()).setData(bean));
                        } else if (bean.getType() == typeBoutique){//精品模块
                            bannerContainer.addView(new ShoppingHomeBoutiqueLayout(getActivity()).setData(bean));
                        } else if (bean.getType() == typeFeatures){//品牌制造商
                            bannerContainer.addView(new ShoppingHomeFeaturesLayout(getActivity()).setData(bean));
                        } else if (bean.getType() == typeRecommend){//品牌推荐
                            bannerContainer.addView(new ShoppingHomeRecommendLayout(getActivity()).setData(bean));
                        }
                    }
                } else {
                    showError();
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


    @Override
    public void onScrollChanged(int scrollY) {
        // alpha rises linearly from 0.2 and is scaled to 0–255: scrollY 100 gives 0.6, so 153;
        // scrollY 200 gives 1.0, so 255, and 200–249 are capped at 255. At scrollY 1 the bar jumps
        // from 0 to 52.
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
        if (id == R.id.ll_shopping_home_top_point) {//查看总积分
            // Opens a fixed rules page in the web view through RouterNavigator.
            RouterNavigator.openWebView("https://resource.example/prod/public/protocol/point-rule/index.html");
        } else if (id == R.id.ll_shopping_home_service) {//客服
            RouterNavigator.openCustomerService();
        } else if (id == R.id.tv_shopping_home_search) {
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
