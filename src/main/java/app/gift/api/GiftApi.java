/*
 * Loads the room's gift list and an anchor's backpack gifts, and sends a gift in a live room. Each
 * method creates an anonymous BaseNetResource that targets ApiUrls.baseUrl, builds its Retrofit
 * call from GiftService and runs it immediately with execute(). Results reach the ResultCallback
 * tied to the LifecycleOwner. The two methods that take arguments first serialize them with Gson
 * into a JSON RequestBody, while the gift list call carries no body at all.
 */
package app.gift.api;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.gift.GiftListModel;
import com.sellavo.libbiz.model.gift.LiveRoomSendGiftModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 礼物Api接口
 */
public class GiftApi {

    /**
     * 维护一个单例对象
     */
    public static GiftApi instance = null;

    /**
     * 获取 GiftApi 实例对象
     *
     * @return GiftApi 实例
     */
    public static GiftApi getInstance() {
        // The first check avoids locking once the instance exists, and the second check inside the
        // lock stops a racing thread from creating a second instance.
        if (instance == null) {
            synchronized (GiftApi.class) {
                if (instance == null) {
                    instance = new GiftApi();
                }
            }
        }
        return instance;
    }

    /**
     * 获取礼物列表
     *
     * @param owner    LifecycleOwner
     * @param callback ResultCallback
     */
    public void getGiftList(LifecycleOwner owner, ResultCallback<GiftListModel> callback) {
        // No Gson map is built here because fetchGiftList takes no body parameter.
        final BaseNetResource<GiftListModel> resource = new BaseNetResource<GiftListModel>(owner, callback) {

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<GiftListModel> createCall(Retrofit retrofit) {
                return retrofit.create(GiftService.class).fetchGiftList();
            }

            @Override
            public String initUrls() {
                return null;
            }
        };
        resource.execute();
    }

    /**
     * 获取背包礼物
     *
     * @param owner    LifecycleOwner
     * @param anchorid 主播id
     * @param callback ResultCallback
     */
    public void getPackageGifts(LifecycleOwner owner, String anchorid, ResultCallback<GiftListModel> callback) {
        Gson gson = new Gson();
        HashMap<String, Object> params = new HashMap<>();
        // The anchor id is the only field sent, and the reply is parsed into the same
        // GiftListModel as the room gift list.
        params.put("anchorid", anchorid);
        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        final BaseNetResource<GiftListModel> resource = new BaseNetResource<GiftListModel>(owner, callback) {

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<GiftListModel> createCall(Retrofit retrofit) {
                return retrofit.create(GiftService.class).fetchPackageGifts(requestBody);
            }

            @Override
            public String initUrls() {
                return null;
            }
        };
        resource.execute();
    }

    /**
     * 赠送礼物
     */
    public void sendGift(LifecycleOwner owner, String giftid, String liveid, int num, String combo_code, int from_package, ResultCallback<LiveRoomSendGiftModel> callback) {
        Gson gson = new Gson();
        HashMap<String, Object> params = new HashMap<>();
        // Every value is concatenated with "", so all five fields go out as JSON strings. A num of
        // 3 and a from_package of 1 become "3" and "1", and a null giftid, liveid or combo_code
        // becomes the text "null".
        params.put("giftid", giftid + ""); // 礼物id
        params.put("liveid", liveid + ""); // 直播id
        params.put("num", num + ""); // 赠送礼物数量
        params.put("combo_code", combo_code + "");//  礼物连击码
        params.put("from_package", from_package + ""); // 礼物来源

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        final BaseNetResource<LiveRoomSendGiftModel> resource = new BaseNetResource<LiveRoomSendGiftModel>(owner, callback) {

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<LiveRoomSendGiftModel> createCall(Retrofit retrofit) {
                return retrofit.create(GiftService.class).sendGift(requestBody);
            }

            @Override
            public String initUrls() {
                // The gift id itself, not a numeric tag, is what reaches BaseNetResource through
                // initUrls.
                return giftid;
            }
        };
        resource.execute();
    }
}
