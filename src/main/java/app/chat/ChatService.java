/*
 * Declares the four chat POST endpoints that ChatRepository turns into Retrofit calls. The
 * unread-count and conversation-list calls send no body; markRead and getMessageList take a
 * prebuilt JSON RequestBody.
 */
package app.chat;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.chat.ChatCenterMsgListModel;
import com.sellavo.libbiz.model.chat.OfficialChatHistoryMsgModel;
import com.sellavo.libbiz.model.chat.QueryChatUnreadCountModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The leading slash makes each path resolve from the host root of the base URL.
 */
public interface ChatService {
    
    /**
     * 查询聊天未读数
     */
    @POST("/live/chatmessage/query")
    Call<QueryChatUnreadCountModel> queryUnreadCount();
    
    /**
     * 标记已读
     */
    @POST("/live/chatmessage/read")
    Call<BaseResponse> markRead(@Body okhttp3.RequestBody body);

    /**
     * 获取聊天列表
     */
    @POST("/live/chatfriend/getlist")
    Call<ChatCenterMsgListModel> getFriendList();

    /**
     * 获取消息记录
     */
    @POST("/live/chatmessage/getlist")
    Call<OfficialChatHistoryMsgModel> getMessageList(@Body okhttp3.RequestBody body);

}
