/*
 * Sends shopping-cart requests through CartService: fetching the cart, deleting products, changing
 * one product's quantity and swapping one product for another. Every method builds any body first,
 * then starts an anonymous BaseNetResource whose createCall picks the CartService method and whose
 * getDefaultUrl returns the shared base URL. Each reply reaches the caller's callback as a
 * ShoppingCartModel. The quantity and attribute calls differ from the others by returning the
 * caller's product tag id from initUrls instead of null.
 */
package app.shop.cart;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.shopping.ShoppingCartModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartApi {
    public static CartApi instance;

    /**
     * Lazily creates the shared instance, rechecking under the class lock so racing first calls
     * build it only once.
     */
    public static CartApi getInstance() {
        if (instance == null) {
            synchronized (CartApi.class) {
                if (instance == null) {
                    instance = new CartApi();
                }
            }
        }
        return instance;
    }

    /**
     * No body is built, because the service method posts without one.
     */
    public void getCartList(LifecycleOwner owner, ResultCallback<ShoppingCartModel> callback) {
        new BaseNetResource<ShoppingCartModel>(owner, callback) {

            @Override
            public Call<ShoppingCartModel> createCall(Retrofit retrofit) {
                return retrofit.create(CartService.class).getCartList();
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }

        }.start();
    }

    public void deleteProducts(LifecycleOwner owner, List<Integer> productsId,
                               ResultCallback<ShoppingCartModel> callback) {
        Gson gson = new Gson();
        JSONObject param = new JSONObject();
        try {
            // Gson turns the id list into JSON text, so [3, 7] becomes "[3,7]". That text is
            // reparsed so productid is sent as a numeric array rather than a string. A null list
            // serializes as "null", which is not an array, so the exception path runs and the body
            // goes out as {}.
            JSONArray jsa = new JSONArray(gson.toJson(productsId));
            param.put("productid", jsa);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBodies.toJsonBody(param.toString());

        new BaseNetResource<ShoppingCartModel>(owner, callback) {

            @Override
            public Call<ShoppingCartModel> createCall(Retrofit retrofit) {
                return retrofit.create(CartService.class).deleteProducts(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }

        }.start();
    }

    public void addProductCount(LifecycleOwner owner, final int productTagId, int productId, int num,
                                ResultCallback<ShoppingCartModel> callback) {
        Gson gson = new Gson();
        HashMap<String, String> param = new HashMap<>();
        param.put("productid", productId + "");
        param.put("num", num + "");
        String data = gson.toJson(param);
        RequestBody body = RequestBodies.toJsonBody(data);

        new BaseNetResource<ShoppingCartModel>(owner, callback) {

            @Override
            public Call<ShoppingCartModel> createCall(Retrofit retrofit) {
                return retrofit.create(CartService.class).addProductCount(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                // The tag id reaches the base resource only here, as text (12 becomes "12"); it is
                // not part of the request body.
                return productTagId + "";
            }

        }.start();
    }

    public void changeProductAttributes(LifecycleOwner owner, final int productTagId, int rmProductId, int newProductId,
                                        int num, ResultCallback<ShoppingCartModel> callback) {
        Gson gson = new Gson();
        HashMap<String, String> param = new HashMap<>();
        // Both product ids and the count go out as strings in one body, so the removal and the
        // addition travel in a single request.
        param.put("rm_productid", rmProductId + "");
        param.put("new_productid", newProductId + "");
        param.put("num", num + "");
        String data = gson.toJson(param);
        RequestBody body = RequestBodies.toJsonBody(data);

        new BaseNetResource<ShoppingCartModel>(owner, callback) {

            @Override
            public Call<ShoppingCartModel> createCall(Retrofit retrofit) {
                return retrofit.create(CartService.class).changeProductAttributes(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return productTagId + "";
            }

        }.start();
    }
}
