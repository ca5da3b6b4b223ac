/*
 * Declares the Retrofit POST endpoints for goods details and for adding to the cart, which posts
 * to a cart path; both take a JSON body.
 */
package app.shop.goods;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.shopping.CommodityDetailsModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GoodsService {

    @POST("/shop/goods/detail")
    Call<CommodityDetailsModel> getGoodsDetail(@Body RequestBody body);

    @POST("/shop/cart/add")
    Call<BaseResponse> addToCart(@Body RequestBody body);
}
