/*
 * Binds a product line on the order detail screen: image, name, attribute values, price and
 * quantity, plus an add-to-cart button and an after-sale button. The order status is fixed at
 * construction and decides for every row whether after-sale is shown. Add-to-cart sends one unit
 * of the product to the cart through GoodsApi and reports the outcome with a toast.
 */
package com.sellavo.libshopping.order.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.shop.goods.GoodsApi;
import app.net.BaseResponse;
import app.net.ResultCallback;
import app.router.RouterNavigator;
import app.screen.util.StringUtils;
import app.screen.util.ToastUtils;
import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.shopping.OrderDetailModel;
import com.sellavo.libshopping.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * description: 订单商品列表适配器
 */
public class OrderDetailCommodityAdapter extends BaseQuickAdapter<OrderDetailModel.DataBean.ProductsBean, BaseViewHolder> {

    /**
     * Order status read during each bind; only the value 4 shows the after-sale button, and a
     * later change affects only rows bound after it.
     */
    public int status;

    public OrderDetailCommodityAdapter(int layoutResId, @Nullable List<OrderDetailModel.DataBean.ProductsBean> data,int orderStatus) {
        super(layoutResId, data);
        this.status = orderStatus;
    }

    @Override
    public void convert(BaseViewHolder helper, final OrderDetailModel.DataBean.ProductsBean item) {

        //商品图标
        RoundedImageView iv_order_commodity_icon = helper.getView(R.id.iv_order_commodity_icon);
        Glide.with(mContext).load(item.getGoods_img())
                .error(R.drawable.ic_live_cover_error)
                .placeholder(R.drawable.ic_live_cover_error)
                .into(iv_order_commodity_icon);

        //商品名称
        helper.setText(R.id.iv_order_commodity_name, item.getGoods_name());

        //商品类型
        StringBuilder strBuff = new StringBuilder();
        // Attribute values are joined with a trailing space after each, so two values give "A B "
        // and none give an empty string.
        for(OrderDetailModel.DataBean.ProductsBean.AttributeBean attributeBean:item.getAttribute()){

            strBuff.append(attributeBean.getAttr_vname());
            strBuff.append(" ");
        }
        helper.setText(R.id.tv_order_commodity_type,strBuff.toString());

        /** 商品价格 */
        try {
            // The price is cast to long for formatting; if formatMoney throws, the stack trace is
            // printed and the price text stays as it was.
            helper.setText(R.id.tv_order_commodity_price, ""+ StringUtils.formatMoney((long)item.getPrice()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        /** 商品数量 */
        helper.setText(R.id.tv_order_commodity_num,"x"+item.getNum());

        TextView tv_add_shopping_cart = helper.getView(R.id.tv_add_shopping_cart);
        TextView tv_order_after_sale = helper.getView(R.id.tv_order_after_sale);
        tv_add_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds quantity 1 of this product, with its id converted to a string; the
                // first argument is null.
                GoodsApi.getInstance().addToCart(null, item.getProductid()+"", 1, new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(String requestId, BaseResponse data) {
                        // A response that reaches onSuccess shows the success toast only when
                        // errCode is 0; any other code shows nothing.
                        if (data.errCode == 0) {
                            ToastUtils.show(mContext, mContext.getResources().getString(R.string.success));
                        }
                    }

                    @Override
                    public void onError(String requestId, String errCode, String errMsg) {
                        // Request errors show the server's message, or a generic failure text when
                        // that message is null or empty.
                        ToastUtils.show(mContext,TextUtils.isEmpty(errMsg)?mContext.getResources().getString(R.string.failure):errMsg);

                    }
                });
            }
        });

        // Visibility is set in both branches on every bind, so a recycled row never keeps the
        // after-sale button from an earlier status.
        if (status==4) {
            tv_order_after_sale.setVisibility(View.VISIBLE);

        } else {
            tv_order_after_sale.setVisibility(View.GONE);
        }

        tv_order_after_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After-sale hands the user to customer service through the router; no product or
                // order data is passed along.
                RouterNavigator.openCustomerService();
            }
        });
    }


}
