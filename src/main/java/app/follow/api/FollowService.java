package app.follow.api;

import com.sellavo.libbiz.model.follow.CenterFollowListModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import app.net.BaseResponse;

/**
 * 关注相关Api
 */
public interface FollowService {

    /**
     * 取消关注
     *
     * @param body 请求包体
     * @return Call<BaseResponse>
     */
    @POST("/live/attention/cancel")
    Call<BaseResponse> cancelAttention(@Body RequestBody body);

    /**
     * 添加关注
     *
     * @param body 请求包体
     * @return Call<BaseResponse>
     */
    @POST("/live/attention/add")
    Call<BaseResponse> addAttention(@Body RequestBody body);

    /**
     * 粉丝列表接口
     *
     * @param body 请求包体
     * @return Call<CenterFollowListModel>
     */
    @POST("/live/attention/fanslist")
    Call<CenterFollowListModel> fetchFansList(@Body RequestBody body);

    /**
     * 关注列表接口
     *
     * @param body 请求包体
     * @return Call<CenterFollowListModel>
     */
    @POST("/live/attention/attentionlist")
    Call<CenterFollowListModel> fetchAttentionList(@Body RequestBody body);
}
