/*
 * Each public method turns its arguments into the request for one live-room endpoint of
 * LivePartyApi and hands it to a new BaseNetResource, together with the caller's LifecycleOwner
 * and ResultCallback. The string arguments go into a HashMap, Gson serializes the map, and
 * RequestBodies.toJsonBody wraps the JSON before the anonymous resource is built. The resource's
 * createCall then only picks the LivePartyApi method for that captured body. All six resources
 * return ApiUrls.baseUrl from getDefaultUrl, and only inviteUser's initUrls returns something
 * other than null. Callers reach the methods through the lazily built shared instance from
 * getInstance, and the class keeps no other state.
 */
package api.liveparty;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.equipment.BuyEquipmentModel;
import com.sellavo.libbiz.model.liveroom.LiveRoomAudienceModel;
import com.sellavo.libbiz.model.party.JoinPartyModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

public class LivePartyRepository {

    /**
     * Shared instance that getInstance fills on first use and returns afterwards; the field is
     * public, so an assignment made elsewhere changes what later callers get.
     */
    public static LivePartyRepository instance;

    public static LivePartyRepository getInstance() {
        // The unlocked check lets every call after creation return without taking the class lock.
        if (instance == null) {
            synchronized (LivePartyRepository.class) {
                // Second check under the lock: when two threads both saw null above, they enter
                // one at a time, and only the first one constructs an instance.
                if (instance == null) {
                    instance = new LivePartyRepository();
                }
            }
        }

        return instance;
    }

    /***
     * 加入
     * @param lifecycleOwner
     * @param liveId 直播房间的id
     * @param resultCallback 回调
     */
    public void joinParty(LifecycleOwner lifecycleOwner, final String liveId, ResultCallback<JoinPartyModel> resultCallback) {
        // A new Gson is made per call; with default settings it leaves out map entries whose value
        // is null, so a null liveId produces the body {} rather than {"liveid":null}.
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("liveid", liveId);

        // The body is built once, before the resource exists, and createCall captures it as final,
        // so every Call that createCall returns carries this same body.
        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));

        // The anonymous subclass gets the lifecycle owner and callback in its constructor; its
        // three overrides are the only per-endpoint parts, and start() is the only call made on it
        // here.
        new BaseNetResource<JoinPartyModel>(lifecycleOwner, resultCallback) {
            @Override
            public Call<JoinPartyModel> createCall(Retrofit retrofit) {
                // retrofit.create builds a LivePartyApi proxy on each createCall, bound to
                // whichever Retrofit instance the resource passes in.
                LivePartyApi livePartyApi = retrofit.create(LivePartyApi.class);
                return livePartyApi.joinParty(requestBody);
            }

            @Override
            public String initUrls() {
                // Returns null here; inviteUser is the one method in this class whose resource
                // returns a value instead.
                return null;
            }

            @Override
            public String getDefaultUrl() {
                // All resources in this class return the same ApiUrls.baseUrl.
                return ApiUrls.baseUrl;
            }
        }.start();
    }

    /***
     * 获取观众列表
     * @param lifecycleOwner
     * @param liveId 直播房间的id
     * @param resultCallback 回调
     */
    public void getAudienceList(LifecycleOwner lifecycleOwner, final String liveId, int page, int pageSize, final ResultCallback<LiveRoomAudienceModel> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("liveid", liveId);
        // Paging values go as decimal strings, not JSON numbers: page 2 and pageSize 20 give
        // "page":"2" and "pagesize":"20". Key order in the JSON follows HashMap iteration, not the
        // order of these put calls.
        params.put("page", page+"");
        params.put("pagesize", pageSize+"");

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<LiveRoomAudienceModel>(lifecycleOwner, resultCallback) {
            @Override
            public Call<LiveRoomAudienceModel> createCall(Retrofit retrofit) {
                LivePartyApi livePartyApi = retrofit.create(LivePartyApi.class);
                return livePartyApi.getAudienceList(requestBody);
            }

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        }.start();
    }

    /***
     * 离开 直播房间
     * @param lifecycleOwner
     * @param liveId 直播房间的id
     * @param resultCallback 回调
     */
    public void leaveParty(LifecycleOwner lifecycleOwner, final String liveId, final ResultCallback<BaseResponse> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("liveid", liveId);
        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                LivePartyApi livePartyApi = retrofit.create(LivePartyApi.class);
                return livePartyApi.leaveParty(requestBody);
            }

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        }.start();
    }

    /***
     * 拒绝邀请
     * @param lifecycleOwner
     * @param anchorId 主播用户Id
     * @param resultCallback 回调
     */
    public void refuseInvite(LifecycleOwner lifecycleOwner, final String anchorId, final ResultCallback<BaseResponse> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        // The key is anchorid. This is the only body in the class that carries no liveid.
        params.put("anchorid", anchorId);
        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                LivePartyApi livePartyApi = retrofit.create(LivePartyApi.class);
                return livePartyApi.refuseInvite(requestBody);
            }

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        }.start();
    }

    /***
     * 邀请用户
     * @param lifecycleOwner
     * @param userid 要邀请的用户id
     * @param liveid （直播房间的id）
     * @param requestTag 回调的tag
     * @param resultCallback 回调
     */
    public void inviteUser(LifecycleOwner lifecycleOwner, final String userid, final String liveid, final int requestTag, final ResultCallback<BaseResponse> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        // requestTag is not put in the body; it only leaves through initUrls below.
        params.put("liveid", liveid);
        params.put("userid", userid);

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                LivePartyApi livePartyApi = retrofit.create(LivePartyApi.class);
                return livePartyApi.inviteUser(requestBody);
            }

            @Override
            public String initUrls() {
                // This is the only initUrls in these repositories that returns non-null. requestTag
                // goes as its decimal string, e.g. 3 becomes "3".
                return requestTag+"";
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        }.start();
    }

    /***
     * 购买道具
     * @param lifecycleOwner
     * @param dataid 道具id
     * @param tag  道具类型
     * @param liveid 直播房间的id
     * @param props 礼物id
     * @param resultCallback 回调
     */
    public void buyEquipment(LifecycleOwner lifecycleOwner, final String dataid, final String tag, String liveid, final String props, final ResultCallback<BuyEquipmentModel> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        // Four string keys go into one flat JSON object. This tag is a body field and is separate
        // from inviteUser's requestTag. A null among dataid, tag, liveid or props drops that key
        // instead of sending null.
        params.put("dataid", dataid);
        params.put("tag", tag);
        params.put("liveid", liveid);
        params.put("props", props);

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<BuyEquipmentModel>(lifecycleOwner, resultCallback) {
            @Override
            public Call<BuyEquipmentModel> createCall(Retrofit retrofit) {
                LivePartyApi livePartyApi = retrofit.create(LivePartyApi.class);
                return livePartyApi.buyEquipment(requestBody);
            }

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        }.start();
    }
}
