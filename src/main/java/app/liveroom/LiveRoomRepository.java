/*
 * Sends live-room requests: joining, leaving, checking a room password, paging the audience,
 * fetching the contribution ranking, and kicking out or muting a user. Each method writes its
 * arguments into a string map and turns it into a JSON body with Gson. It then starts an anonymous
 * BaseNetResource that posts the body through the matching LiveRoomService call, with
 * ApiUrls.baseUrl as the default URL. Results come back through the caller's ResultCallback, which
 * is tied to the lifecycle owner. Some methods take liveId as an int and others as a String, but
 * every body sends it as a JSON string under liveid; kickOut alone passes a value through
 * initUrls.
 */
package app.liveroom;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.liveroom.LiveRoomAudienceModel;
import com.sellavo.libbiz.model.liveroom.LiveRoomContributionRankModel;
import com.sellavo.libbiz.model.liveroom.PasswordVerifyModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class LiveRoomRepository
{

    /**
     * Within this class only getInstance assigns this field.
     */
    public static LiveRoomRepository instance;

    /**
     * Checks for null once without the lock and again under the class lock. This way concurrent
     * first calls end up sharing a single object.
     */
    public static LiveRoomRepository getInstance()
    {
        if (instance == null)
        {
            synchronized (LiveRoomRepository.class)
            {
                if (instance == null)
                {
                    instance = new LiveRoomRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the same liveid and password body as verifyPassword; the two differ only in endpoint
     * and result model. A null password is left out of the JSON rather than sent as null.
     */
    public void joinLiveRoom(LifecycleOwner lifecycleOwner, int liveId, String password, ResultCallback<JoinLiveRoomModel> resultCallback)
    {
        Gson gson = new Gson();
        Map<String, String> data = new HashMap<>();
        // The int id is turned into a string, so 42 is sent as "42". This matches the String
        // liveId values that other methods pass through unchanged.
        data.put("liveid", ""+liveId);
        data.put("password", password);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(data));

        BaseNetResource<JoinLiveRoomModel> resource = new BaseNetResource<JoinLiveRoomModel>(lifecycleOwner,resultCallback)
        {
            @Override
            public String initUrls()
            {
                return null;
            }

            @Override
            public Call<JoinLiveRoomModel> createCall(Retrofit retrofit)
            {
                return retrofit.create(LiveRoomService.class)
                        .joinLiveRoom(body);
            }

            @Override
            public String getDefaultUrl()
            {
                return ApiUrls.baseUrl;
            }
        };
        resource.start();
    }

    /**
     * Sends only liveid, and the result is parsed as a plain BaseResponse.
     */
    public void leaveLiveRoom(LifecycleOwner lifecycleOwner, int liveId, ResultCallback<BaseResponse> resultCallback)
    {
        Gson gson = new Gson();
        Map<String, String> data = new HashMap<>();
        data.put("liveid", ""+liveId);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(data));

        BaseNetResource<BaseResponse> resource = new BaseNetResource<BaseResponse>(lifecycleOwner,resultCallback)
        {
            @Override
            public String initUrls()
            {
                return null;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit)
            {
                return retrofit.create(LiveRoomService.class)
                        .leaveLiveRoom(body);
            }

            @Override
            public String getDefaultUrl()
            {
                return ApiUrls.baseUrl;
            }
        };
        resource.start();
    }

    public void verifyPassword(LifecycleOwner lifecycleOwner, int liveId, String password, ResultCallback<PasswordVerifyModel> resultCallback)
    {
        Gson gson = new Gson();
        Map<String, String> data = new HashMap<>();
        data.put("liveid", ""+liveId);
        data.put("password", password);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(data));

        BaseNetResource<PasswordVerifyModel> resource = new BaseNetResource<PasswordVerifyModel>(lifecycleOwner, resultCallback)
        {
            @Override
            public String initUrls()
            {
                return null;
            }

            @Override
            public Call<PasswordVerifyModel> createCall(Retrofit retrofit)
            {
                return retrofit.create(LiveRoomService.class)
                        .verifyPassword(body);
            }

            @Override
            public String getDefaultUrl()
            {
                return ApiUrls.baseUrl;
            }
        };
        resource.start();
    }

    /**
     * The parameters come in the order page, size, liveId, while the body keys are page, pagesize
     * and liveid. Page 1 with size 30 sends "1" and "30" as strings.
     */
    public void getAudience(LifecycleOwner lifecycleOwner, int page, int size, String liveId, ResultCallback<LiveRoomAudienceModel> resultCallback)
    {
        Gson gson = new Gson();
        Map<String, String> data = new HashMap<>();
        data.put("page", ""+page);
        data.put("pagesize", ""+size);
        data.put("liveid", liveId);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(data));

        BaseNetResource<LiveRoomAudienceModel> resource = new BaseNetResource<LiveRoomAudienceModel>(lifecycleOwner, resultCallback)
        {
            @Override
            public String initUrls()
            {
                return null;
            }

            @Override
            public Call<LiveRoomAudienceModel> createCall(Retrofit retrofit)
            {
                return retrofit.create(LiveRoomService.class)
                        .getAudience(body);
            }

            @Override
            public String getDefaultUrl()
            {
                return ApiUrls.baseUrl;
            }
        };
        resource.start();
    }

    /**
     * The ranking request needs only the room id.
     */
    public void getContributionRank(LifecycleOwner lifecycleOwner, String liveId, ResultCallback<LiveRoomContributionRankModel> resultCallback)
    {
        Gson gson = new Gson();
        Map<String, String> data = new HashMap<>();
        data.put("liveid", liveId);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(data));

        BaseNetResource<LiveRoomContributionRankModel> resource = new BaseNetResource<LiveRoomContributionRankModel>(lifecycleOwner, resultCallback)
        {
            @Override
            public String initUrls()
            {
                return null;
            }

            @Override
            public Call<LiveRoomContributionRankModel> createCall(Retrofit retrofit)
            {
                return retrofit.create(LiveRoomService.class)
                        .getContributionRank(body);
            }

            @Override
            public String getDefaultUrl()
            {
                return ApiUrls.baseUrl;
            }
        };
        resource.start();
    }

    /**
     * tag does not go into the body. As in deleteBankCard, it reaches the resource only through
     * initUrls, where tag 1 becomes "1".
     */
    public void kickOut(LifecycleOwner lifecycleOwner, String liveId, String userId, int tag, ResultCallback<BaseResponse> resultCallback)
    {
        Gson gson = new Gson();
        Map<String, String> data = new HashMap<>();
        data.put("liveid", liveId);
        data.put("userid", userId);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(data));

        BaseNetResource<BaseResponse> resource = new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback)
        {
            @Override
            public String initUrls()
            {
                return ""+tag;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit)
            {
                return retrofit.create(LiveRoomService.class)
                        .kickOut(body);
            }

            @Override
            public String getDefaultUrl()
            {
                return ApiUrls.baseUrl;
            }
        };
        resource.start();
    }

    /**
     * seconds is a String and is sent as given under forbid_seconds, so the caller formats the
     * duration. A null value leaves the key out of the body.
     */
    public void forbidSpeak(LifecycleOwner lifecycleOwner, String liveId, String userId, String seconds, ResultCallback<BaseResponse> resultCallback)
    {
        Gson gson = new Gson();
        Map<String, String> data = new HashMap<>();
        data.put("liveid", liveId);
        data.put("userid", userId);
        data.put("forbid_seconds", seconds);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(data));

        BaseNetResource<BaseResponse> resource = new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback)
        {
            @Override
            public String initUrls()
            {
                return null;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit)
            {
                return retrofit.create(LiveRoomService.class)
                        .forbidSpeak(body);
            }

            @Override
            public String getDefaultUrl()
            {
                return ApiUrls.baseUrl;
            }
        };
        resource.start();
    }

}
