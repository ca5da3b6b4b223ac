/*
 * Reads and changes wish-gift lists: the user's own list, a batch of updates and deletions, and
 * the list for a live room. Each method first builds any JSON body it needs, then starts a
 * one-shot BaseNetResource whose createCall calls a WishService endpoint on ApiUrls.baseUrl, with
 * the caller's LifecycleOwner and ResultCallback passed through. updateWishGifts wraps Gson output
 * in org.json so that both lists become nested arrays.
 */
package app.wish;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.wishlist.DeleteWishBean;
import com.sellavo.libbiz.model.wishlist.UpdateWishBean;
import com.sellavo.libbiz.model.wishlist.WishListModel;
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

public class WishRepository {
    /**
     * Set lazily by getInstance and never reset; the repository has no other fields.
     */
    public static WishRepository instance;

    /**
     * The second null check, made inside the lock, keeps a thread that queued on the lock from
     * constructing another repository.
     */
    public static WishRepository getInstance() {
        if (instance == null) {
            synchronized (WishRepository.class) {
                if (instance == null) {
                    instance = new WishRepository();
                }
            }
        }

        return instance;
    }

    /**
     * 获取自己的心愿礼物列表
     * @param owner       生命周期感知者
     * @param callback    回调
     */
    public void fetchWishList(LifecycleOwner owner, ResultCallback<WishListModel> callback) {
        // No body is sent, since getWishList declares none.
        new BaseNetResource<WishListModel>(owner, callback) {
            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<WishListModel> createCall(Retrofit retrofit) {
                return retrofit.create(WishService.class)
                        .getWishList();
            }
        }.start();
    }

    /**
     * 创建心愿
     * @param owner        生命周期感知者
     * @param updateList   更新列表
     * @param deleteList   删除列表
     * @param callback     回调
     */
    public void updateWishGifts(LifecycleOwner owner, List<UpdateWishBean> updateList,
                                List<DeleteWishBean> deleteList,
                                ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();

        // A JSONObject is used instead of a String map so that "update" and "delete" hold real
        // arrays; for example, one update and no deletions give {"update":[{...}],"delete":[]}.
        JSONObject jsonObject = new JSONObject();
        try {
            // Gson writes each list as JSON text and JSONArray parses it back; an empty list
            // becomes [].
            JSONArray updateJson = new JSONArray(gson.toJson(updateList));
            JSONArray deleteJson = new JSONArray(gson.toJson(deleteList));
            jsonObject.put("update", updateJson);
            jsonObject.put("delete", deleteJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is built whether or not parsing succeeded, so a failure above still sends a
        // request.
        RequestBody body = RequestBodies.toJsonBody(jsonObject.toString());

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
                return retrofit.create(WishService.class)
                        .createWish(body);
            }
        }.start();
    }

    /**
     * 直播间获取心愿列表
     * @param owner       生命周期感知者
     * @param liveId      直播间ID
     * @param callback    回调
     */
    public void fetchLiveWishGifts(LifecycleOwner owner, int liveId,
                                   ResultCallback<WishListModel> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        // A liveId of 305 goes out as {"liveid":"305"}, a JSON string rather than a number.
        map.put("liveid", liveId + "");
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(map));

        new BaseNetResource<WishListModel>(owner, callback) {
            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<WishListModel> createCall(Retrofit retrofit) {
                // This returns the same WishListModel type as getWishList, so both lists arrive as
                // one model type.
                return retrofit.create(WishService.class)
                        .getLiveWishGifts(body);
            }
        }.start();
    }
}
