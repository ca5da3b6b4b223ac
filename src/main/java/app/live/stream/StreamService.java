/*
 * Declares the Retrofit endpoints used by StreamApi. Every method is a POST whose path begins with
 * a slash, so Retrofit resolves it against the host of the base URL instead of appending it to a
 * path in that URL.
 */
package app.live.stream;

import com.sellavo.libbiz.model.stream.CloseStreamModel;
import com.sellavo.libbiz.model.stream.CreateChatRoomModel;
import com.sellavo.libbiz.model.stream.CreateStreamModel;
import com.sellavo.libbiz.model.stream.StreamBottomGiftModel;
import com.sellavo.libbiz.model.stream.StreamTypeModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The four no-argument methods are posted with an empty body, while createStream and getGiftList
 * take a prebuilt JSON RequestBody.
 */
public interface StreamService {

    /**
     * 直播创建
     */
    @POST("/live/live/create")
    Call<CreateStreamModel> createStream(@Body RequestBody requestBody);

    /**
     * 创建聊天室
     */
    @POST("/live/chatroom/create")
    Call<CreateChatRoomModel> createChatRoom	();

    /**
     * 获取礼物列表
     */
    @POST("/live/live/giftlist")
    Call<StreamBottomGiftModel> getGiftList(@Body RequestBody requestBody);

    /**
     * 直播结束
     */
    @POST("/live/live/close")
    Call<CloseStreamModel> closeStream	();

    /**
     * 获取直播类型列表数据
     */
    @POST("/live/live/type")
    Call<StreamTypeModel> getStreamTypes	();

    /**
     * 开始直播
     */
    @POST("/live/live/start")
    Call<CreateChatRoomModel> startLive	();

}
