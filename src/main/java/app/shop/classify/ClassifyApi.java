/*
 * Fetches commodity categories and the goods within one category through ClassifyService. Each
 * method builds a Gson-serialized JSON body where one is needed, then starts an anonymous
 * BaseNetResource. That resource creates the matching service call, uses the shared base URL and
 * returns null from initUrls, and the parsed model goes to the caller's callback. The class is
 * used through its lazily created shared instance.
 */
package app.shop.classify;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.shopping.CommodityClassifyContentModel;
import com.sellavo.libbiz.model.shopping.CommodityClassifyNameModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ClassifyApi {
    public static ClassifyApi instance;

    /**
     * Rechecks under the class lock so concurrent first calls construct only one instance.
     */
    public static ClassifyApi getInstance() {
        if (instance == null) {
            synchronized (ClassifyApi.class) {
                if (instance == null) {
                    instance = new ClassifyApi();
                }
            }
        }
        return instance;
    }

    /**
     * The category list takes no parameters, so no body is built.
     */
    public void getClassifyNames(LifecycleOwner owner, ResultCallback<CommodityClassifyNameModel> callback) {
        new BaseNetResource<CommodityClassifyNameModel>(owner, callback) {

            @Override
            public Call<CommodityClassifyNameModel> createCall(Retrofit retrofit) {
                return retrofit.create(ClassifyService.class).getClassifyNames();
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

    public void getClassifyGoods(LifecycleOwner owner, int page, int pageSize, int categoryId,
                                 ResultCallback<CommodityClassifyContentModel> callback) {
        Gson gson = new Gson();
        HashMap<String, String> param = new HashMap<>();
        param.put("page", page + "");
        param.put("pagesize", pageSize + "");
        // All three values are sent as strings: page 1, size 10 and category 4 give page "1",
        // pagesize "10" and catid "4".
        param.put("catid", categoryId + "");

        String data = gson.toJson(param);
        RequestBody body = RequestBodies.toJsonBody(data);

        new BaseNetResource<CommodityClassifyContentModel>(owner, callback) {

            @Override
            public Call<CommodityClassifyContentModel> createCall(Retrofit retrofit) {
                return retrofit.create(ClassifyService.class).getClassifyGoods(body);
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
}
