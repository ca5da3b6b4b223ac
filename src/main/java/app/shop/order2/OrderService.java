/*
 * Retrofit interface for the two order endpoints. Both are POSTs taking a prebuilt JSON body;
 * settle replies with ConfirmOrderModel and commit with SubmitOrderModel.
 */
package app.shop.order2;

import com.sellavo.libbiz.model.shopping.ConfirmOrderModel;
import com.sellavo.libbiz.model.shopping.SubmitOrderModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrderService {

    /**
     * 获取订单确认数据
     */
    @POST("/shop/order/settle")
    Call<ConfirmOrderModel> settleOrder(@Body RequestBody body);

    /**
     * 生成订单
     */
    @POST("/shop/order/commit")
    Call<SubmitOrderModel> commitOrder(@Body RequestBody body);
}
