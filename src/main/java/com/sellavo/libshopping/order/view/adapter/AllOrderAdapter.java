/*
 * Binds each order of an order list to a card showing its creation time, a status label, the one
 * button row that matches its status, a nested list of its products, the item count and a computed
 * total. Clicks either open another activity directly, passing the order serial under the extra
 * key "orderSn", or hand the action to the OrderActionListener set through setListener. Cancel,
 * confirm-received and delete go to that listener, so the host must supply it for those buttons to
 * act. Every click handler is created anew on each bind and captures that bind's item, so a
 * recycled card acts on the order it currently shows.
 */
package com.sellavo.libshopping.order.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.StringUtils;
import app.screen.util.TimeFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.shopping.AllOrderModel;
import com.sellavo.libbiz.model.shopping.ChooseCommentCommodityBean;
import com.sellavo.libbiz.model.shopping.ProductBean;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.commoditycomment.view.activity.ChooseCommentActivity;
import com.sellavo.libshopping.commoditycomment.view.activity.PublishCommodityCommentActivity;
import com.sellavo.libshopping.logistics.view.LogisticsActivity;
import com.sellavo.libshopping.order.view.activity.ConfirmOrderActivity;
import com.sellavo.libshopping.order.view.activity.ShoppingOrderDetailActivity;
import com.sellavo.libshopping.payorder.view.activity.OrderPayActivity;

import java.util.ArrayList;

/**
 * @功能描述 全部订单适配器
 */
public class AllOrderAdapter extends BaseQuickAdapter<AllOrderModel.DataBean.ListBean, BaseViewHolder> {

    /**
     * Receiver for the cancel, confirm-received and delete buttons; while it is null those three
     * clicks do nothing, because each handler checks it first.
     */
    public OrderActionListener listener;

    /**
     * Passes only the card layout; no order list is given at construction.
     */
    public AllOrderAdapter(int layoutResId) {
        super(layoutResId);

    }

    /**
     * Wires the buttons of all five button rows first, then shows just the row for the order's
     * status, so buttons on hidden rows keep listeners but cannot be tapped while gone. The
     * creation time is scaled by 1000L, a long literal, so a value like 1,700,000,000 becomes
     * 1,700,000,000,000 without int overflow.
     */
    @Override
    public void convert(BaseViewHolder helper, final AllOrderModel.DataBean.ListBean item) {

        //时间
        helper.setText(R.id.tv_order_item_time, TimeFormatter.formatTime(item.getCreatetime() * 1000L));

        //待付款
        final RelativeLayout rl_buttons_pending_payment = helper.getView(R.id.rl_buttons_pending_payment);

        // Pending-payment row: paying opens the pay screen with the order serial, while cancelling
        // is delegated to the listener.
        TextView tv_order_cancel_order = helper.getView(R.id.tv_order_cancel_order);
        TextView tv_order_pending_payment = helper.getView(R.id.tv_order_pending_payment);
        tv_order_pending_payment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext,OrderPayActivity.class);
                mIntent.putExtra("orderSn",item.getOrder_sn());
                mContext.startActivity(mIntent);
            }
        });
        tv_order_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(null!=listener){
                    listener.cancelOrder(item.getOrder_sn());
                }
            }
        });

        //已付款
        final RelativeLayout rl_buttons_paid = helper.getView(R.id.rl_buttons_paid);
        // The paid row has a single button, which opens the order detail screen for this serial.
        TextView tv_order_look_order = helper.getView(R.id.tv_order_look_order);
        tv_order_look_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext,ShoppingOrderDetailActivity.class);
                mIntent.putExtra("orderSn",item.getOrder_sn());
                mContext.startActivity(mIntent);
            }
        });

        //已发货
        final RelativeLayout rl_buttons_confirm_received = helper.getView(R.id.rl_buttons_confirm_received);
        // Shipped row: confirming receipt is delegated to the listener, and the other button opens
        // logistics tracking.
        TextView tv_order_confirm_received = helper.getView(R.id.tv_order_confirm_received);
        tv_order_confirm_received.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               if(null!=listener){
                   listener.confirmReceived(item.getOrder_sn());
               }
            }
        });
        TextView tv_order_look_logistics = helper.getView(R.id.tv_order_look_logistics);
        tv_order_look_logistics.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext,LogisticsActivity.class);
                mIntent.putExtra("orderSn",item.getOrder_sn());

                // The logistics screen gets the product count plus the first product's image and
                // name as a summary; get(0) requires the order to hold at least one product,
                // otherwise this click throws IndexOutOfBoundsException.
                mIntent.putExtra("commodityNum", item.getProducts().size());
                mIntent.putExtra("commodityIcon", item.getProducts().get(0).getGoods_img());
                mIntent.putExtra("commodityName", item.getProducts().get(0).getGoods_name());

                mContext.startActivity(mIntent);
            }
        });

        //待评论
        final RelativeLayout rl_buttons_to_comment = helper.getView(R.id.rl_buttons_to_comment);
        TextView tv_order_to_comment  = helper.getView(R.id.tv_order_to_comment);
        tv_order_to_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With exactly one product the comment editor opens directly for it; with any
                // other count, including zero, the user first picks a product from a list.
                if(item.getProducts().size()==1){
                    Intent mIntent = new Intent(mContext,PublishCommodityCommentActivity.class);
                    mIntent.putExtra("orderSn",item.getOrder_sn());

                    mIntent.putExtra("goodsId", item.getProducts().get(0).getGoodsid());
                    mIntent.putExtra("productId", item.getProducts().get(0).getProductid());
                    mIntent.putExtra("goodImage", item.getProducts().get(0).getGoods_img());
                    mIntent.putExtra("goodName", item.getProducts().get(0).getGoods_name());
                    mContext.startActivity(mIntent);

                }else{
                    // Each order product is copied field by field into a
                    // ChooseCommentCommodityBean, including whether it already has a comment and
                    // all of its attributes, and the order's serial is set on every entry.
                    ArrayList<ChooseCommentCommodityBean> lstData=new ArrayList<>();
                    for (AllOrderModel.DataBean.ListBean.ProductsBean productObj:item.getProducts()) {
                        ChooseCommentCommodityBean lstObj=new ChooseCommentCommodityBean();
                        lstObj.setGoods_img(productObj.getGoods_img());
                        lstObj.setGoods_name(productObj.getGoods_name());
                        lstObj.setGoodsid(productObj.getGoodsid());
                        lstObj.setNum(productObj.getNum());
                        lstObj.setOrder_sn(item.getOrder_sn());
                        lstObj.setPrice(productObj.getPrice());
                        lstObj.setProductid(productObj.getProductid());
                        lstObj.setHas_comment(productObj.getHas_comment());

                        for (AllOrderModel.DataBean.ListBean.ProductsBean.AttributeBean orderGoodObj:productObj.getAttribute()) {
                            ChooseCommentCommodityBean.AttributeBean attributeObj=new  ChooseCommentCommodityBean.AttributeBean();
                            attributeObj.setAttr_name(orderGoodObj.getAttr_name());
                            attributeObj.setAttr_vid(orderGoodObj.getAttr_vid());
                            attributeObj.setAttr_vname(orderGoodObj.getAttr_vname());
                            attributeObj.setAttrid(orderGoodObj.getAttrid());
                            // Attributes are appended to the list returned by getAttribute(), so
                            // that list has to exist on a freshly constructed bean.
                            lstObj.getAttribute().add(attributeObj);
                        }

                        lstData.add(lstObj);
                    }

                    Intent mIntent = new Intent(mContext,ChooseCommentActivity.class);
                    // The ArrayList goes through the Serializable overload of putExtra, so its
                    // elements must be serializable for the intent to carry it.
                    mIntent.putExtra("productlist", lstData);
                    mContext.startActivity(mIntent);
                }
            }
        });

        //已完成
        final RelativeLayout rl_buttons_buy_again = helper.getView(R.id.rl_buttons_buy_again);
        // Completed and closed orders share this row: delete is delegated to the listener, and buy
        // again starts a new order.
        TextView tv_delete_order  = helper.getView(R.id.tv_delete_order);
        tv_delete_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=listener){
                    listener.deleteOrder(item.getOrder_sn());
                }
            }
        });

        TextView tv_order_buy_again = helper.getView(R.id.tv_order_buy_again);
        tv_order_buy_again.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Buy again keeps only each product's id and quantity, so an order with two
                // product lines becomes two ProductBean entries, sent to the order confirmation
                // screen under "productlist".
                ArrayList<ProductBean> productlist = new ArrayList<>();
                for (AllOrderModel.DataBean.ListBean.ProductsBean data_goods : item.getProducts()) {
                    productlist.add(new ProductBean(data_goods.getProductid(), data_goods.getNum()));
                }
                Intent mIntent =new Intent(mContext, ConfirmOrderActivity.class);
                mIntent.putExtra("productlist", productlist);
                mContext.startActivity(mIntent);
            }
        });

        // Statuses 0 and 1 both count as pending payment, 2 is paid, 3 shipped and 4 awaiting
        // comment, while 5 and 6 show the same buy-again row under different labels. A status
        // outside 0 to 6 matches no branch, leaving the label and row visibility as the recycled
        // view last had them.
        if(item.getStatus() == 0||item.getStatus() ==1){
            //待付款
            helper.setText(R.id.tv_order_item_type,mContext.getResources().getString(R.string.pending_payment));
            rl_buttons_pending_payment.setVisibility(View.VISIBLE);
            rl_buttons_paid.setVisibility(View.GONE);
            rl_buttons_confirm_received.setVisibility(View.GONE);
            rl_buttons_to_comment.setVisibility(View.GONE);
            rl_buttons_buy_again.setVisibility(View.GONE);
        }else if(item.getStatus() == 2){
            helper.setText(R.id.tv_order_item_type,mContext.getResources().getString(R.string.deliver_goods));
            rl_buttons_pending_payment.setVisibility(View.GONE);
            rl_buttons_paid.setVisibility(View.VISIBLE);
            rl_buttons_confirm_received.setVisibility(View.GONE);
            rl_buttons_to_comment.setVisibility(View.GONE);
            rl_buttons_buy_again.setVisibility(View.GONE);
        }else if(item.getStatus() == 3){
            helper.setText(R.id.tv_order_item_type,mContext.getResources().getString(R.string.shipped));
            rl_buttons_pending_payment.setVisibility(View.GONE);
            rl_buttons_paid.setVisibility(View.GONE);
            rl_buttons_confirm_received.setVisibility(View.VISIBLE);
            rl_buttons_to_comment.setVisibility(View.GONE);
            rl_buttons_buy_again.setVisibility(View.GONE);
        }else if(item.getStatus() == 4){
            helper.setText(R.id.tv_order_item_type,mContext.getResources().getString(R.string.evaluate));
            rl_buttons_pending_payment.setVisibility(View.GONE);
            rl_buttons_paid.setVisibility(View.GONE);
            rl_buttons_confirm_received.setVisibility(View.GONE);
            rl_buttons_to_comment.setVisibility(View.VISIBLE);
            rl_buttons_buy_again.setVisibility(View.GONE);
        }else if(item.getStatus() == 5){
            helper.setText(R.id.tv_order_item_type,mContext.getResources().getString(R.string.transaction_complete));
            rl_buttons_pending_payment.setVisibility(View.GONE);
            rl_buttons_paid.setVisibility(View.GONE);
            rl_buttons_confirm_received.setVisibility(View.GONE);
            rl_buttons_to_comment.setVisibility(View.GONE);
            rl_buttons_buy_again.setVisibility(View.VISIBLE);
        }else if(item.getStatus() == 6){
            helper.setText(R.id.tv_order_item_type,mContext.getResources().getString(R.string.transaction_close));
            rl_buttons_pending_payment.setVisibility(View.GONE);
            rl_buttons_paid.setVisibility(View.GONE);
            rl_buttons_confirm_received.setVisibility(View.GONE);
            rl_buttons_to_comment.setVisibility(View.GONE);
            rl_buttons_buy_again.setVisibility(View.VISIBLE);
        }

        /** 商品列表 */
        RecyclerView rv_order_commodity_item = helper.getView(R.id.rv_order_commodity_item);
        // A fresh layout manager and OrderCommodityAdapter are created on every bind over this
        // order's product list; tapping any product opens the same order detail as tapping the
        // card.
        rv_order_commodity_item.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter commodityAdapter = new OrderCommodityAdapter(R.layout.pl_libshopping_item_order_commodity,item.getProducts());
        commodityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent mIntent = new Intent(mContext,ShoppingOrderDetailActivity.class);
                mIntent.putExtra("orderSn",item.getOrder_sn());
                mContext.startActivity(mIntent);
            }
        });
        rv_order_commodity_item.setAdapter(commodityAdapter);


        /** 商品数量 */
        helper.setText(R.id.tv_order_item_commodity_num,String.format(mContext.getResources().getString(R.string.x_commodity_num),item.getProducts().size()));

        /** 商品总价格 */
        int moneyNum = 0;
        // Each unit price is multiplied by its quantity and summed. For example, 1200 x 1 and
        // 800 x 2 give 2800, which is passed to formatMoney as a long.
        for(AllOrderModel.DataBean.ListBean.ProductsBean productsBean:item.getProducts()){
            moneyNum += productsBean.getPrice() * productsBean.getNum();
        }
        // If formatMoney throws, the stack trace is printed and the total text keeps whatever it
        // showed before.
        try {
            helper.setText(R.id.tv_order_item_commodity_money,""+StringUtils.formatMoney(Long.valueOf(moneyNum)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping the card area itself also opens the order detail for this serial.
        helper.setOnClickListener(R.id.rl_order_item, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext,ShoppingOrderDetailActivity.class);
                mIntent.putExtra("orderSn",item.getOrder_sn());
                mContext.startActivity(mIntent);
            }
        });

    }

    /**
     * Replaces any earlier listener, so only one receiver is active at a time.
     */
    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to carry out order changes; each method receives the serial of the
     * order whose button was tapped.
     */
    public interface OrderActionListener{
        void confirmReceived(String orderSn);
        void cancelOrder(String orderSn);
        void deleteOrder(String orderSn);
    }
}
