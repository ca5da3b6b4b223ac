/*
 * Declares the one Retrofit POST that sends an order-number JSON body and returns
 * LogisticsMsgModel.
 */
package app.shop.logistics;

import com.sellavo.libbiz.model.shopping.LogisticsMsgModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogisticsService {
    @POST("/shop/ship/detail")
    Call<LogisticsMsgModel> fetchShipDetail(@Body RequestBody body);
}
