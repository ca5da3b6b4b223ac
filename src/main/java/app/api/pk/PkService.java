package app.api.pk;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.pk.PkOnlineAnchorModel;
import com.sellavo.libbiz.model.pk.StreamPKStartModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * description: PK 相关接口
 */
public interface PkService {
    /**
     * 发起 PK
     */
    @POST("/live/pk/start")
    Call<StreamPKStartModel> startPk(@Body RequestBody requestBody);

    /**
     * 认输
     */
    @POST("/live/pk/surrender")
    Call<BaseResponse> surrenderPk(@Body RequestBody requestBody);

    /**
     * 获取直播中的主播列表
     */
    @POST("/live/pk/inlive")
    Call<PkOnlineAnchorModel> getOnlineAnchors(@Body RequestBody requestBody);

    /**
     * 结束 PK
     */
    @POST("/live/pk/finish")
    Call<BaseResponse> finishPk(@Body RequestBody requestBody);

    /**
     * 申请 PK
     */
    @POST("/live/pk/apply")
    Call<BaseResponse> applyPk(@Body RequestBody requestBody);

    /**
     * 取消 PK 邀请
     */
    @POST("/live/pk/cancel")
    Call<BaseResponse> cancelPk(@Body RequestBody requestBody);

    /**
     * 响应 PK 邀请
     */
    @POST("/live/pk/response")
    Call<BaseResponse> respondPk(@Body RequestBody requestBody);

    /**
     * 获取当前 PK 信息
     */
    @POST("/live/pk/info")
    Call<StreamPKStartModel> getPkInfo(@Body RequestBody requestBody);
}
