package app.shop.order;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.shopping.AllOrderModel;
import com.sellavo.libbiz.model.shopping.OrderCountModel;
import com.sellavo.libbiz.model.shopping.OrderDetailModel;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

/**
 * Order endpoints under /shop/order. Every call except getOrderCount takes a prebuilt JSON body
 * from OrderRequest.
 */
public interface OrderService {

    /**
     * 订单数量统计
     */
    @o_2("/shop/order/count")
    b_2<OrderCountModel> getOrderCount();

    /**
     * 确认订单
     */
    @o_2("/shop/order/confirm")
    b_2<BaseResponse> confirmOrder(@a_2 d0 body);

    /**
     * 删除订单
     */
    @o_2("/shop/order/del")
    b_2<BaseResponse> deleteOrder(@a_2 d0 body);

    /**
     * 取消订单
     */
    @o_2("/shop/order/cancel")
    b_2<BaseResponse> cancelOrder(@a_2 d0 body);

    /**
     * 订单列表
     */
    @o_2("/shop/order/getlist")
    b_2<AllOrderModel> getOrderList(@a_2 d0 body);

    /**
     * 订单详情
     */
    @o_2("/shop/order/detail")
    b_2<OrderDetailModel> getOrderDetail(@a_2 d0 body);
}
