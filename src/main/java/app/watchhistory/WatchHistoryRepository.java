/*
 * Fetches one page of watch history and clears all of it, each through a one-shot BaseNetResource
 * that calls a WatchHistoryService endpoint on ApiUrls.baseUrl. The paging request turns page and
 * size into a JSON body first; the clear request sends no body.
 */
package app.watchhistory;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.watchhistory.WatchHistoryModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class WatchHistoryRepository {
    /**
     * Public and set lazily by getInstance. The repository has no other fields, so the shared
     * instance carries no per-request state.
     */
    public static WatchHistoryRepository instance;
    
    /**
     * The check made under the class lock stops a thread that waited on the lock from replacing an
     * instance that is already built.
     */
    public static WatchHistoryRepository getInstance() {
        if (instance == null) {
            synchronized (WatchHistoryRepository.class) {
                if (instance == null) {
                    instance = new WatchHistoryRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 获取看过列表
     * @param owner          生命周期感知者
     * @param page           页数
     * @param pagesize       每页数量
     * @param callback       回调
     */
    public void fetchWatchHistory(LifecycleOwner owner, int page, int pagesize,
                                  ResultCallback<WatchHistoryModel> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        // Both counts are joined with "" before they go into the String map, so page 2 and
        // pagesize 20 are sent as {"page":"2","pagesize":"20"}, as strings rather than numbers.
        map.put("page", page + "");
        map.put("pagesize", pagesize + "");
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(map));

        new BaseNetResource<WatchHistoryModel>(owner, callback) {
            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<WatchHistoryModel> createCall(Retrofit retrofit) {
                // The body is captured from the enclosing call, so each fetchWatchHistory call
                // posts its own page values.
                return retrofit.create(WatchHistoryService.class)
                        .getWatchHistory(body);
            }

        }.start();
    }

    /**
     * 清除所有足迹记录
     * @param owner        生命周期感知者
     * @param callback     回调
     */
    public void cleanHistory( LifecycleOwner owner, ResultCallback<BaseResponse> callback) {
        new BaseNetResource<BaseResponse>(owner, callback) {
            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                // The request carries no body, so nothing in it names which records are cleared.
                return retrofit.create(WatchHistoryService.class)
                        .clearWatchHistory();
            }

        }.start();
    }
}
