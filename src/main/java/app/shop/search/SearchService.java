/*
 * Declares the single Retrofit POST that sends a goods-search JSON body and returns
 * SearchCommodityModel.
 */
package app.shop.search;

import com.sellavo.libbiz.model.shopping.SearchCommodityModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SearchService {
    @POST("/shop/goods/search")
    Call<SearchCommodityModel> searchCommodity(@Body RequestBody body);
}
