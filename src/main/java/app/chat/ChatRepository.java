/*
 * Sends the chat requests: the unread count, the conversation list, a page of history with one
 * friend, and marking that friend's messages read. Each public method first builds a JSON body if
 * it needs one, then starts a one-shot BaseNetResource subclass. That subclass's createCall picks
 * the matching ChatService endpoint on ApiUrls.baseUrl, and the caller's LifecycleOwner and
 * ResultCallback are passed in with it. The repository keeps no request state, so the methods can
 * be called in any order.
 */
package app.chat;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.chat.ChatCenterMsgListModel;
import com.sellavo.libbiz.model.chat.OfficialChatHistoryMsgModel;
import com.sellavo.libbiz.model.chat.QueryChatUnreadCountModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ChatRepository {
    /**
     * Set lazily by getInstance. The repository has no other fields, so every caller shares one
     * stateless object.
     */
    public static ChatRepository instance;
    
    /**
     * The second null check, made inside the class lock, stops a thread that was waiting on the
     * lock from building a second instance.
     */
    public static ChatRepository getInstance() {
        if (instance == null) {
            synchronized (ChatRepository.class) {
                if (instance == null) {
                    instance = new ChatRepository();
                }
            }
        }
        return instance;
    }
    
    /**
     * 查询聊天未读总数
     */
    public void fetchUnreadCount(LifecycleOwner owner, ResultCallback<QueryChatUnreadCountModel> callback) {
        // The anonymous subclass only fills in three hooks before start() runs it; no body is
        // built because queryUnreadCount declares none.
        new BaseNetResource<QueryChatUnreadCountModel>(owner, callback) {
            @Override
            public String getDefaultUrl() {
                // ApiUrls.baseUrl is fixed once, when ApiUrls is first initialised, from the
                // IS_TEST_ENVIRONMENT preference, so changing that preference later does not move
                // these requests to the other host.
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<QueryChatUnreadCountModel> createCall(Retrofit retrofit) {
                return retrofit.create(ChatService.class).queryUnreadCount();
            }
        }.start();
    }
    
    /**
     * 获取聊天列表
     */
    public void fetchChatFriendList(LifecycleOwner owner, ResultCallback<ChatCenterMsgListModel> callback) {
        new BaseNetResource<ChatCenterMsgListModel>(owner, callback) {
            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<ChatCenterMsgListModel> createCall(Retrofit retrofit) {
                return retrofit.create(ChatService.class).getFriendList();
            }
        }.start();
    }
    
    /**
     * 获取官方聊天历史记录
     */
    public void fetchOfficialChatHistory(LifecycleOwner owner, String lastId, String friendUserId, int pageSize, ResultCallback<OfficialChatHistoryMsgModel> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("lastid", lastId);
        map.put("friend_userid", friendUserId);
        // For example, lastId "120", friendUserId "9" and pageSize 20 give
        // {"lastid":"120","friend_userid":"9","pagesize":"20"}, with the page size as a JSON
        // string; a null lastId is dropped by Gson's default null handling.
        map.put("pagesize", pageSize + "");
        // The body is built before the anonymous class so that createCall captures a ready body.
        final okhttp3.RequestBody body = RequestBodies.toJsonBody(gson.toJson(map));

        new BaseNetResource<OfficialChatHistoryMsgModel>(owner, callback) {
            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<OfficialChatHistoryMsgModel> createCall(Retrofit retrofit) {
                return retrofit.create(ChatService.class).getMessageList(body);
            }
        }.start();
    }
    
    /**
     * 标记消息已读
     */
    public void markMessagesRead(LifecycleOwner owner, String friendUserId, ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("friend_userid", friendUserId);
        // The body is only {"friend_userid": id}; a null id leaves the empty object {}.
        final okhttp3.RequestBody body = RequestBodies.toJsonBody(gson.toJson(map));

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
                return retrofit.create(ChatService.class).markRead(body);
            }
        }.start();
    }
}
