/*
 * Declares the Retrofit endpoints behind OrderRequest. Each is a POST whose JSON body the caller
 * builds beforehand, except getOrderCount, which takes no argument. Each reply is converted into
 * its declared model or into BaseResponse.
 */
package app.shop.order;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.shopping.AllOrderModel;
import com.sellavo.libbiz.model.shopping.OrderCountModel;
import com.sellavo.libbiz.model.shopping.OrderDetailModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrderService {

    /**
     * 订单数量统计
     */
    @POST("/shop/order/count")
    Call<OrderCountModel> getOrderCount();

    /**
     * 确认订单
     */
    @POST("/shop/order/confirm")
    Call<BaseResponse> confirmOrder(@Body RequestBody body);

    /**
     * 删除订单
     */
    @POST("/shop/order/del")
    Call<BaseResponse> deleteOrder(@Body RequestBody body);

    /**
     * 取消订单
     */
    @POST("/shop/order/cancel")
    Call<BaseResponse> cancelOrder(@Body RequestBody body);

    /**
     * 订单列表
     */
    @POST("/shop/order/getlist")
    Call<AllOrderModel> getOrderList(@Body RequestBody body);

    /**
     * 订单详情
     */
    @POST("/shop/order/detail")
    Call<OrderDetailModel> getOrderDetail(@Body RequestBody body);
}
