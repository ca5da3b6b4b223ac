/*
 * Fetches two leaderboards, profit and contribution, for a given time value. Each method puts that
 * value under the key time and serializes the map with Gson into a JSON body. It then starts an
 * anonymous BaseNetResource whose createCall binds the body to the matching RankService endpoint
 * on ApiUrls.baseUrl. Both results are typed RankPopularityModel and reach the caller's callback;
 * apart from the endpoint, the two methods are the same.
 */
package app.live.rank;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.rank.RankPopularityModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

public class RankApi {

    /**
     * Builds the shared instance lazily; the check repeated inside the class lock prevents a
     * second instance when two threads arrive together.
     */
    public static RankApi getInstance() {
        if (instance == null) {
            synchronized (RankApi.class) {
                if (instance == null) {
                    instance = new RankApi();
                }
            }
        }
        return instance;
    }

    public static RankApi instance;

    /**
     * 获取收益榜
     */
    public void fetchProfitRank(LifecycleOwner lifecycleOwner, String time, ResultCallback<RankPopularityModel> resultCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("time", time);
        Gson gson = new Gson();
        // The time string passes through unchanged, so time "1" gives {"time":"1"}; this class
        // applies no format to it.
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));
        BaseNetResource<RankPopularityModel> baseNetResource = new BaseNetResource<RankPopularityModel>(lifecycleOwner, resultCallback) {

            @Override
            public Call<RankPopularityModel> createCall(Retrofit retrofit) {
                return retrofit.create(RankService.class).getProfitRank(body);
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

    /**
     * 获取贡献榜
     */
    public void fetchContributeRank(LifecycleOwner lifecycleOwner, String time, ResultCallback<RankPopularityModel> resultCallback) {
        // Same body shape as fetchProfitRank; only the endpoint called in createCall differs.
        HashMap<String, String> params = new HashMap<>();
        params.put("time", time);
        Gson gson = new Gson();
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));
        BaseNetResource<RankPopularityModel> baseNetResource = new BaseNetResource<RankPopularityModel>(lifecycleOwner, resultCallback) {

            @Override
            public Call<RankPopularityModel> createCall(Retrofit retrofit) {
                return retrofit.create(RankService.class).getContributeRank(body);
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
