/*
 * Publishes, lists and deletes zones, lists a family's zones, and fetches the live-follow list.
 * Each method shapes a JSON body from a String map, an Object map or an org.json object. It then
 * starts a one-shot BaseNetResource whose createCall calls the matching ZoneService endpoint on
 * ApiUrls.baseUrl, with the caller's ResultCallback passed through. The map type decides how
 * numbers reach the server: Object maps send JSON numbers, and String maps send numeric strings.
 */
package app.zone;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.dynamic.DynamicListModel;
import com.sellavo.libbiz.model.follow.LiveFollowListModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZoneRepository {
    /**
     * Set lazily by getInstance; the class has no other fields, so the shared instance keeps
     * nothing between requests.
     */
    public static ZoneRepository instance;

    /**
     * The inner null check under the class lock stops a thread that waited for the lock from
     * building a second instance.
     */
    public static ZoneRepository getInstance() {
        if (instance == null) {
            synchronized (ZoneRepository.class) {
                if (instance == null) {
                    instance = new ZoneRepository();
                }
            }
        }

        return instance;
    }

    /**
     * 发布动态
     * @param  owner       生命周期感知者
     * @param  dynamic     动态文本内容
     * @param  urlPicList  动态图片资源url列表
     * @param  callback    回调
     */
    public void publishZone(LifecycleOwner owner, String dynamic,
                            List<String> urlPicList, ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();

        // org.json is used so that "imgurl" holds a real array, for example
        // {"text":"hi","imgurl":["a.jpg","b.jpg"]}; an empty list gives "imgurl":[].
        JSONObject jsonObject = new JSONObject();
        try {
            // A null urlPicList serialises to "null", which JSONArray rejects. The exception is
            // only logged, and the text goes out without "imgurl".
            jsonObject.put("text", dynamic);
            JSONArray urlPicJson = new JSONArray(gson.toJson(urlPicList));
            jsonObject.put("imgurl", urlPicJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is built even after a caught failure, so the post still goes out with whatever
        // was put before the exception.
        RequestBody body = RequestBodies.toJsonBody(jsonObject.toString());

        new BaseNetResource<BaseResponse>(owner, callback) {
            @Override
            public String getDefaultUrl() {
                // baseUrl is read once, when ApiUrls is first initialised, so switching the
                // test-environment preference later does not change the host used here.
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(ZoneService.class)
                        .publishZone(body);
            }
        }.start();
    }

    /**
     * 获取动态列表
     * @param owner                 生命周期感知者
     * @param lastid                最后一条记录ID
     * @param pageSize              每页数量
     * @param filter_attention      关注过滤标记
     * @param userId                用户ID，0不发送
     * @param callback              回调
     */
    public void fetchZoneList(LifecycleOwner owner, int lastid, int pageSize,
                              int filter_attention, Integer userId,
                              ResultCallback<DynamicListModel> callback) {

        Gson gson = new Gson();
        // Object values keep the ints as JSON numbers: lastid 0, pageSize 10 and filter_attention
        // 1 become "lastid":0,"pagesize":10,"filter_attention":1.
        Map<String, Object> params = new HashMap<>();
        params.put("lastid", lastid);
        params.put("pagesize", pageSize);
        params.put("filter_attention", filter_attention);
        // userId is an Integer compared with equals, so a null userId throws NullPointerException
        // here, before any request starts.
        if (userId.equals(0)) {
            // Default Gson skips null map values, so a userId of 0 leaves "userid" out of the
            // JSON, while any other value, for example 57, is sent as "userid":57.
            params.put("userid", null);
        } else {
            params.put("userid", userId);
        }
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<DynamicListModel>(owner, callback) {
            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<DynamicListModel> createCall(Retrofit retrofit) {
                return retrofit.create(ZoneService.class)
                        .getZoneList(body);
            }
        }.start();
    }

    /**
     * 获取家族动态列表
     * @param owner           生命周期感知者
     * @param page            页数
     * @param pagesize        每页数量
     * @param familyId        家族id
     * @param callback        回调
     */
    public void fetchFamilyZoneList(LifecycleOwner owner, int page, int pagesize, String familyId,
                                    ResultCallback<DynamicListModel> callback) {
        Gson gson = new Gson();
        // Unlike fetchZoneList this uses a String map, so page 1 and pagesize 20 are sent as "1"
        // and "20", and a null familyId is dropped from the JSON.
        Map<String, String> params = new HashMap<>();
        params.put("familyid", familyId);
        params.put("page",page+"");
        params.put("pagesize",pagesize+"");

        RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<DynamicListModel>(owner, callback) {
            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<DynamicListModel> createCall(Retrofit retrofit) {
                // This returns the same DynamicListModel as getZoneList, so family and ordinary
                // zone lists share one result type.
                return retrofit.create(ZoneService.class)
                        .getFamilyZoneList(body);
            }
        }.start();
    }

    /**
     * 删除动态
     * @param owner     生命周期感知者
     * @param zoneId    动态ID
     * @param callback  回调
     */
    public void deleteZone(LifecycleOwner owner, int zoneId, ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        // Because the map holds Object values, a zoneId of 42 becomes {"zoneid":42}, a number.
        Map<String, Object> map = new HashMap<>();
        map.put("zoneid", zoneId);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(map));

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
                return retrofit.create(ZoneService.class)
                        .deleteZone(body);
            }
        }.start();
    }

    /**
     * 获取直播中关注的主播列表
     * @param owner     生命周期感知者
     * @param callback  回调
     */
    public void fetchLiveFollowList(LifecycleOwner owner, ResultCallback<LiveFollowListModel> callback) {

        Gson gson = new Gson();
        // The map is never filled, so the body is always {}. It is still sent because
        // getLiveAttentionList declares a @Body parameter, and Retrofit rejects a null body value.
        Map<String, Object> params = new HashMap<>();
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<LiveFollowListModel>(owner, callback) {
            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<LiveFollowListModel> createCall(Retrofit retrofit) {
                // The body is captured from fetchLiveFollowList; the response is parsed as a
                // LiveFollowListModel.
                return retrofit.create(ZoneService.class).getLiveAttentionList(body);
            }
        }.start();
    }
}
