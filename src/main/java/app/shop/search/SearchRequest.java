/*
 * Searches goods by name, one page at a time. searchCommodity packs page, page size and name into
 * a JSON body. It then starts an anonymous BaseNetResource that posts the body through
 * SearchService against ApiUrls.baseUrl and delivers a SearchCommodityModel to the callback bound
 * to the lifecycle owner.
 */
package app.shop.search;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.shopping.SearchCommodityModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class SearchRequest {
    public static SearchRequest instance;

    /**
     * Lazily creates the shared instance, locking only while it is still null.
     */
    public static SearchRequest getInstance() {
        if (instance == null) {
            synchronized (SearchRequest.class) {
                if (instance == null) {
                    instance = new SearchRequest();
                }
            }
        }
        return instance;
    }

    /**
     * 商品搜索
     */
    public void searchCommodity(LifecycleOwner owner, int page, int pageSize, String name, ResultCallback<SearchCommodityModel> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        // Page 1, pageSize 20 and name "tea" give {"page":"1","pagesize":"20","name":"tea"}; the
        // numbers become strings.
        map.put("page", "" + page);
        map.put("pagesize", "" + pageSize);
        map.put("name", name);
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(map));

        new BaseNetResource<SearchCommodityModel>(owner, callback) {

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<SearchCommodityModel> createCall(Retrofit retrofit) {
                return retrofit.create(SearchService.class).searchCommodity(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        }.start();
    }
}
