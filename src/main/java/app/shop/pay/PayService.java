/*
 * Declares the Retrofit POST endpoints used by PayRequest, each taking a prebuilt JSON body. Three
 * of the methods share /shop/pay/pay and differ only in their response model.
 */
package app.shop.pay;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.pay.AliPayModel;
import com.sellavo.libbiz.model.pay.WeChatMiniModel;
import com.sellavo.libbiz.model.pay.WeChatPayModel;
import com.sellavo.libbiz.model.shopping.OrderPayMessageModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayService {
    /**
     * Without a leading slash, Retrofit resolves this path relative to the base URL's path instead
     * of the host root.
     */
    @POST("shop/pay/cancel")
    Call<BaseResponse> cancelPay(@Body RequestBody body);

    @POST("/shop/order/paycenter")
    Call<OrderPayMessageModel> getPayMessage(@Body RequestBody body);

    @POST("/shop/pay/pay")
    Call<WeChatPayModel> payWeChat(@Body RequestBody body);

    @POST("/shop/pay/pay")
    Call<AliPayModel> payAliPay(@Body RequestBody body);

    @POST("/shop/pay/pay")
    Call<WeChatMiniModel> payWeChatMini(@Body RequestBody body);
}
