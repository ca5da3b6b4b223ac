package app.guard.api;

import com.sellavo.libbiz.model.guard.LiveRoomGuardModel;
import com.sellavo.libbiz.model.guard.LiveRoomGuardRulesModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import app.net.BaseResponse;

/**
 * 直播间 - 守护相关接口定义
 */
public interface GuardService {
    /**
     * 开通守护
     *
     * @param body 请求包体
     * @return Call<BaseResponse>
     */
    @POST("/live/guardian/open")
    Call<BaseResponse> openGuard(@Body RequestBody body);

    /**
     * 获取直播间的守护规则
     *
     * @param body 请求包体
     * @return Call<LiveRoomGuardRulesModel>
     */
    @POST("/live/guardian/rules")
    Call<LiveRoomGuardRulesModel> fetchGuardRules(@Body RequestBody body);

    /**
     * 获取守护信息列表
     *
     * @param body 请求包体
     * @return Call<LiveRoomGuardModel>
     */
    @POST("/live/guardian/getlist")
    Call<LiveRoomGuardModel> fetchGuardList(@Body RequestBody body);
}
