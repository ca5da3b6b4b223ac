/*
 * Runs two lookups: a user search by text and a fetch of one live room's info by numeric id. Each
 * method puts its single argument into a map and serializes it with Gson as a JSON body. It then
 * starts an anonymous BaseNetResource whose createCall binds that body to the matching
 * SearchService endpoint on ApiUrls.baseUrl. The reply types differ, SearchListModel for users and
 * SearchLiveRoomInfoModel for the room, and each goes to the caller's callback.
 */
package app.live.search;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.search.SearchListModel;
import com.sellavo.libbiz.model.search.SearchLiveRoomInfoModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 *  搜索Api
 */
public class SearchApi {

    /**
     * Created lazily; the null check is repeated inside the class lock so racing first callers get
     * the same object.
     */
    public static SearchApi getInstance() {
        if (instance == null) {
            synchronized (SearchApi.class) {
                if (instance == null) {
                    instance = new SearchApi();
                }
            }
        }
        return instance;
    }

    public static SearchApi instance;

    /**
     * 搜索用户
     */
    public void searchUsers(LifecycleOwner lifecycleOwner, String search, ResultCallback<SearchListModel> resultCallback) {
        HashMap<String, String> params = new HashMap<>();
        // For search "abc" the body is {"search":"abc"}.
        params.put("search", search);
        Gson gson = new Gson();
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));
        BaseNetResource<SearchListModel> baseNetResource = new BaseNetResource<SearchListModel>(lifecycleOwner, resultCallback) {
            @Override
            public Call<SearchListModel> createCall(Retrofit retrofit) {
                return retrofit.create(SearchService.class).searchUsers(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                // Returns null, as both SearchApi requests do.
                return null;
            }
        };
        baseNetResource.start();
    }

    /**
     * 获取直播间信息
     */
    public void fetchLiveRoomInfo(LifecycleOwner lifecycleOwner, int liveid, ResultCallback<SearchLiveRoomInfoModel> resultCallback) {
        HashMap<String, String> params = new HashMap<>();
        // The int id is sent as a string, so liveid 1001 gives {"liveid":"1001"}.
        params.put("liveid", liveid + "");
        Gson gson = new Gson();
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));
        BaseNetResource<SearchLiveRoomInfoModel> baseNetResource = new BaseNetResource<SearchLiveRoomInfoModel>(lifecycleOwner, resultCallback) {
            @Override
            public Call<SearchLiveRoomInfoModel> createCall(Retrofit retrofit) {
                return retrofit.create(SearchService.class).getLiveRoomInfo(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }
        };
        baseNetResource.start();
    }
}
