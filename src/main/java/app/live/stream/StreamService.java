package app.live.stream;

import com.sellavo.libbiz.model.stream.CloseStreamModel;
import com.sellavo.libbiz.model.stream.CreateChatRoomModel;
import com.sellavo.libbiz.model.stream.CreateStreamModel;
import com.sellavo.libbiz.model.stream.StreamBottomGiftModel;
import com.sellavo.libbiz.model.stream.StreamTypeModel;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

/**
 * Only createStream and getGiftList take a body; the other four take none. startLive and
 * createChatRoom both return CreateChatRoomModel, so a change to that model affects both.
 */
public interface StreamService {

    /**
     * 直播创建
     */
    @o_2("/live/live/create")
    b_2<CreateStreamModel> createStream(@a_2 d0 requestBody);

    /**
     * 创建聊天室
     */
    @o_2("/live/chatroom/create")
    b_2<CreateChatRoomModel> createChatRoom	();

    /**
     * 获取礼物列表
     */
    @o_2("/live/live/giftlist")
    b_2<StreamBottomGiftModel> getGiftList(@a_2 d0 requestBody);

    /**
     * 直播结束
     */
    @o_2("/live/live/close")
    b_2<CloseStreamModel> closeStream	();

    /**
     * 获取直播类型列表数据
     */
    @o_2("/live/live/type")
    b_2<StreamTypeModel> getStreamTypes	();

    /**
     * 开始直播
     */
    @o_2("/live/live/start")
    b_2<CreateChatRoomModel> startLive	();

}
