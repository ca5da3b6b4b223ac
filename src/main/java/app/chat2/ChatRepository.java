/*
 * Sends live-room chat requests: a barrage, a message with or without a mentioned user, and a
 * registration that returns a token model. Each sending method puts its arguments into a string
 * map, turns it into a JSON request body with Gson, and hands it to an anonymous BaseNetResource
 * before calling start. That subclass supplies the matching ChatService call and uses
 * ApiUrls.baseUrl as the default URL. The result goes to the caller's ResultCallback, which is
 * tied to the given lifecycle owner. Callers reach the methods through the shared getInstance
 * object, which keeps no per-request state.
 */
package app.chat2;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.im.RIMTokenModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ChatRepository
{
    /**
     * Within this class only getInstance assigns this field.
     */
    public static ChatRepository instance;

    /**
     * Checks for null twice, once before and once inside the class lock. The outer check skips
     * locking once the object exists. The inner check stops two threads that both saw null on the
     * first call from each building their own object.
     */
    public static ChatRepository getInstance()
    {
        if (instance == null)
        {
            synchronized (ChatRepository.class)
            {
                if (instance == null)
                {
                    instance = new ChatRepository();
                }
            }
        }
        return instance;
    }

    public void sendBarrage(LifecycleOwner lifecycleOwner, String liveId, String contents, ResultCallback<BaseResponse> resultCallback)
    {
        // The body is built here, before start, so the anonymous createCall only captures the
        // finished RequestBody. For liveId "12" and contents "hi", the JSON holds liveid "12" and
        // contents "hi". Because the map is a HashMap, the key order is not fixed.
        Gson gson = new Gson();
        Map<String, String> data = new HashMap<>();
        data.put("liveid", liveId);
        data.put("contents", contents);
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
                // Builds the ChatService proxy from the Retrofit instance the resource supplies
                // and posts the prepared body to the barrage endpoint.
                return retrofit.create(ChatService.class)
                        .sendBarrage(body);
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
     * Sends no body, because the register endpoint takes no parameters. Its result is parsed
     * straight into RIMTokenModel rather than BaseResponse.
     */
    public void register(LifecycleOwner lifecycleOwner, ResultCallback<RIMTokenModel> resultCallback)
    {
        BaseNetResource<RIMTokenModel> resource = new BaseNetResource<RIMTokenModel>(lifecycleOwner, resultCallback)
        {
            @Override
            public String initUrls()
            {
                return null;
            }

            @Override
            public Call<RIMTokenModel> createCall(Retrofit retrofit)
            {
                return retrofit.create(ChatService.class)
                        .register();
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
     * Works like the shorter sendMessage overload but adds at_userid. Gson's default settings
     * leave null map values out, so a null atUser gives the same body as the three-argument
     * overload.
     */
    public void sendMessage(LifecycleOwner lifecycleOwner, String liveId, String contents, String atUser, ResultCallback<BaseResponse> resultCallback)
    {
        Gson gson = new Gson();
        Map<String, String> data = new HashMap<>();
        data.put("liveid", liveId);
        data.put("contents", contents);
        data.put("at_userid", atUser);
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
                return retrofit.create(ChatService.class)
                        .sendMessage(body);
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
     * Posts to the same speak endpoint as the overload above, only without the at_userid key.
     */
    public void sendMessage(LifecycleOwner lifecycleOwner, String liveId, String contents, ResultCallback<BaseResponse> resultCallback)
    {
        Gson gson = new Gson();
        Map<String, String> data = new HashMap<>();
        data.put("liveid", liveId);
        data.put("contents", contents);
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
                return retrofit.create(ChatService.class)
                        .sendMessage(body);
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
