/*
 * Declares the Retrofit POST endpoints for the category list, which takes no body, and for one
 * category's paged goods, which takes a JSON body.
 */
package app.shop.classify;

import com.sellavo.libbiz.model.shopping.CommodityClassifyContentModel;
import com.sellavo.libbiz.model.shopping.CommodityClassifyNameModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ClassifyService {

    @POST("/shop/cat/getlist")
    Call<CommodityClassifyNameModel> getClassifyNames();

    @POST("/shop/cat/goods")
    Call<CommodityClassifyContentModel> getClassifyGoods(@Body RequestBody body);
}
