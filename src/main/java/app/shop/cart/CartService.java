/*
 * Declares the Retrofit POST endpoints for the cart. Each returns the cart model, and the list
 * call is the only one sent without a body.
 */
package app.shop.cart;

import com.sellavo.libbiz.model.shopping.ShoppingCartModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CartService {

    @POST("/shop/cart/del")
    Call<ShoppingCartModel> deleteProducts(@Body RequestBody body);

    @POST("/shop/cart/getlist")
    Call<ShoppingCartModel> getCartList();

    /**
     * 增减单个商品数量
     */
    @POST("/shop/cart/addcount")
    Call<ShoppingCartModel> addProductCount(@Body RequestBody body);

    /**
     * 更换单个商品的属性（移除原商品，新增新商品）
     */
    @POST("/shop/cart/chgattr")
    Call<ShoppingCartModel> changeProductAttributes(@Body RequestBody body);
}
