package api.liveparty;

import com.sellavo.libbiz.model.equipment.BuyEquipmentModel;
import com.sellavo.libbiz.model.liveroom.LiveRoomAudienceModel;
import com.sellavo.libbiz.model.party.JoinPartyModel;

import app.net.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every endpoint is a POST under /live/liveparty taking a JSON body built in LivePartyRepository.
 * The key names listed in each note must match the map keys used there. The purchase endpoint's
 * path segment is "tap".
 */
public interface LivePartyApi {
    /***
     * 加入 直播房间
     * @param body liveid 直播房间的id
     * @return
     */
    @POST("/live/liveparty/join")
    Call<JoinPartyModel> joinParty(@Body RequestBody body);

    /***
     * 直播房间中的观众列表
     * @param body liveid（直播房间的id）,page,pagesize
     * @return
     */
    @POST("/live/liveparty/audience")
    Call<LiveRoomAudienceModel> getAudienceList(@Body RequestBody body);

    /***
     * 离开 直播房间
     * @param body liveid（直播房间的id）
     * @return
     */
    @POST("/live/liveparty/leave")
    Call<BaseResponse> leaveParty(@Body RequestBody body);

    /***
     * 购买道具
     * @param body dataid （道具id）,tag（道具类型）,liveid（直播房间的id）,props（礼物id）
     * @return
     */
    @POST("/live/liveparty/tap")
    Call<BuyEquipmentModel> buyEquipment(@Body RequestBody body);

    /***
     * 拒绝主播邀请
     * @param body anchorid（主播用户Id）
     * @return
     */
    @POST("/live/liveparty/refuse")
    Call<BaseResponse> refuseInvite(@Body RequestBody body);

    /***
     * 邀请用户
     * @param body userid（要邀请的用户id）,liveid（直播房间的id）
     * @return
     */
    @POST("/live/liveparty/invite")
    Call<BaseResponse> inviteUser(@Body RequestBody body);

}
