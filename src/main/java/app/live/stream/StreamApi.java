/*
 * Wraps the live-room endpoints of StreamService as asynchronous requests tied to a
 * LifecycleOwner. Each public method first builds any JSON body it needs. It then creates an
 * anonymous BaseNetResource whose createCall asks Retrofit for a StreamService proxy and returns
 * the matching Call, whose getDefaultUrl gives ApiUrls.baseUrl and whose initUrls gives null, and
 * calls start() on it. No state is kept apart from the shared instance field.
 */
package app.live.stream;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.stream.CloseStreamModel;
import com.sellavo.libbiz.model.stream.CreateChatRoomModel;
import com.sellavo.libbiz.model.stream.CreateStreamModel;
import com.sellavo.libbiz.model.stream.StreamBottomGiftModel;
import com.sellavo.libbiz.model.stream.StreamTypeModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 直播间接口
 */
public class StreamApi {

    /**
     * Starts as null and holds the one shared object once getInstance has run.
     */
    public static StreamApi instance;

    /**
     * The instance is created lazily. The outer null check skips locking once the object exists,
     * and the second check under the class lock stops two threads that both saw null from each
     * building one.
     */
    public static StreamApi getInstance() {
        if (instance == null) {
            synchronized (StreamApi.class) {
                if (instance == null) {
                    instance = new StreamApi();
                }
            }
        }

        return instance;
    }

    /**
     * 获取直播类型列表数据
     */
    public void loadStreamTypes(LifecycleOwner lifecycleOwner, final ResultCallback<StreamTypeModel> resultCallback) {
        // The anonymous subclass supplies the three hooks BaseNetResource needs. lifecycleOwner
        // and resultCallback go to its constructor unchanged, and start() is called on the new
        // object straight away.
        new BaseNetResource<StreamTypeModel>(lifecycleOwner, resultCallback) {

            @Override
            public Call<StreamTypeModel> createCall(Retrofit retrofit) {
                // A StreamService proxy is created on each request, and the Call returned targets
                // POST /live/live/type with no arguments.
                return retrofit.create(StreamService.class).getStreamTypes();
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                // Returns null, as every request in these classes does; only getDefaultUrl
                // supplies a URL.
                return null;
            }
        }.start();
    }

    /**
     * 结束直播
     */
    public void closeStream(LifecycleOwner lifecycleOwner, final ResultCallback<CloseStreamModel> resultCallback) {
        new BaseNetResource<CloseStreamModel>(lifecycleOwner, resultCallback) {

            @Override
            public Call<CloseStreamModel> createCall(Retrofit retrofit) {
                return retrofit.create(StreamService.class).closeStream();
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }
        }.start();
    }

    /**
     * 开始直播
     */
    public void startLive(LifecycleOwner lifecycleOwner, final ResultCallback<CreateChatRoomModel> resultCallback) {
        new BaseNetResource<CreateChatRoomModel>(lifecycleOwner, resultCallback) {

            @Override
            public Call<CreateChatRoomModel> createCall(Retrofit retrofit) {
                // startLive replies with the same CreateChatRoomModel type as createChatRoom, so
                // one callback type serves both.
                return retrofit.create(StreamService.class).startLive();
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }
        }.start();
    }

    /**
     * 直播创建
     */
    public void createStream(LifecycleOwner lifecycleOwner,
                             String name,
                             String cover,
                             String password,
                             String type,
                             String speakUserLevel,
                             String question,
                             final ResultCallback<CreateStreamModel> resultCallback) {
        Gson gson = new Gson();
        // A raw HashMap is filled with the six fields, with speakUserLevel under the key
        // speak_user_level. A HashMap gives no fixed order for the keys in the JSON text.
        HashMap params = new HashMap<String, String>();
        params.put("name", name);
        params.put("cover", cover);
        params.put("type", type);
        params.put("speak_user_level", speakUserLevel);
        params.put("question", question);
        params.put("password", password);

        // The body is serialized once, on the caller's thread before start(), and the anonymous
        // class's createCall captures it.
        RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        new BaseNetResource<CreateStreamModel>(lifecycleOwner, resultCallback) {

            @Override
            public Call<CreateStreamModel> createCall(Retrofit retrofit) {
                return retrofit.create(StreamService.class).createStream(requestBody);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }
        }.start();
    }

    /**
     * 创建聊天室
     */
    public void createChatRoom(LifecycleOwner lifecycleOwner, final ResultCallback<CreateChatRoomModel> resultCallback) {
        new BaseNetResource<CreateChatRoomModel>(lifecycleOwner, resultCallback) {

            @Override
            public Call<CreateChatRoomModel> createCall(Retrofit retrofit) {
                return retrofit.create(StreamService.class).createChatRoom();
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }
        }.start();
    }

    /**
     * 获取礼物列表
     */
    public void getGiftList(LifecycleOwner lifecycleOwner, String liveId, final ResultCallback<StreamBottomGiftModel> resultCallback) {
        Gson gson = new Gson();
        HashMap params = new HashMap<String, String>();
        // The room id goes under the lowercase key liveid, so liveId "12" gives the body
        // {"liveid":"12"}.
        params.put("liveid", liveId);

        RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        new BaseNetResource<StreamBottomGiftModel>(lifecycleOwner, resultCallback) {

            @Override
            public Call<StreamBottomGiftModel> createCall(Retrofit retrofit) {
                return retrofit.create(StreamService.class).getGiftList(requestBody);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }
        }.start();
    }
}
