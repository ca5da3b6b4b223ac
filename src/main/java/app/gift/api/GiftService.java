package app.gift.api;

import com.sellavo.libbiz.model.gift.GiftListModel;
import com.sellavo.libbiz.model.gift.LiveRoomSendGiftModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 礼物业务相关接口
 */
public interface GiftService {
    /**
     * 获取直播间礼物列表接口
     *
     * @return Call<GiftListModel>
     */
    @POST("/live/gift/getlist")
    Call<GiftListModel> fetchGiftList();

    /**
     * 赠送礼物
     *
     * @param body 请求包体
     * @return Call<LiveRoomSendGiftModel>
     */
    @POST("/live/gift/give")
    Call<LiveRoomSendGiftModel> sendGift(@Body RequestBody body);

    /**
     * 获取包裹礼物列表接口
     *
     * @param body 请求包体
     * @return Call<GiftListModel>
     */
    @POST("/live/package/gift")
    Call<GiftListModel> fetchPackageGifts(@Body RequestBody body);
}
