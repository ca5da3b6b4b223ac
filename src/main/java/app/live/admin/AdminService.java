/*
 * Declares the two Retrofit POST endpoints for admin changes; each takes a prebuilt JSON
 * RequestBody, and both replies are typed BaseResponse.
 */
package app.live.admin;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import app.net.BaseResponse;

public interface AdminService {

    /**
     * 取消管理员
     */
    @POST("/live/liveadmin/cancel")
    Call<BaseResponse> cancelAdmin(@Body RequestBody body);

    /**
     * 设置管理员
     */
    @POST("/live/liveadmin/add")
    Call<BaseResponse> addAdmin(@Body RequestBody body);
}
