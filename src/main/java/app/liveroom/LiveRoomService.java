/*
 * Retrofit interface for the live-room endpoints that LiveRoomRepository calls; each is a POST
 * that takes the prebuilt JSON body. Kick-out and forbid-speak sit under the chatuser path and the
 * rest under the live path. All paths start with a slash, so Retrofit resolves them from the base
 * URL's host root.
 */
package app.liveroom;

import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.liveroom.LiveRoomAudienceModel;
import com.sellavo.libbiz.model.liveroom.LiveRoomContributionRankModel;
import com.sellavo.libbiz.model.liveroom.PasswordVerifyModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import app.net.BaseResponse;

public interface LiveRoomService
{


    @POST("/live/live/top")
    Call<LiveRoomContributionRankModel> getContributionRank(@Body RequestBody body);

    @POST("/live/live/join")
    Call<JoinLiveRoomModel> joinLiveRoom(@Body RequestBody body);

    @POST("/live/live/verify")
    Call<PasswordVerifyModel> verifyPassword(@Body RequestBody body);

    @POST("/live/chatuser/forbidspeak")
    Call<BaseResponse> forbidSpeak(@Body RequestBody body);

    @POST("/live/live/leave")
    Call<BaseResponse> leaveLiveRoom(@Body RequestBody body);

    @POST("/live/chatuser/kickout")
    Call<BaseResponse> kickOut(@Body RequestBody body);

    @POST("/live/live/audience")
    Call<LiveRoomAudienceModel> getAudience(@Body RequestBody body);

}
