/*
 * Retrofit interface with a single no-body POST to /shop/home/index.
 */
package app.shop.home;

import com.sellavo.libbiz.model.shopping.ShoppingHomeModel;

import retrofit2.Call;
import retrofit2.http.POST;

public interface HomeService {

    /**
     * 获取商城首页数据
     */
    @POST("/shop/home/index")
    Call<ShoppingHomeModel> getHome	();
}
