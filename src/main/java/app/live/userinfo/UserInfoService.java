/*
 * Retrofit interface with one POST endpoint that sends a prebuilt JSON body to /live/user/userinfo
 * and parses the reply as CenterUserInfoModel.
 */
package app.live.userinfo;

import com.sellavo.libbiz.model.center.CenterUserInfoModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserInfoService {

    /**
     *  获取用户信息
     */
    @POST("/live/user/userinfo")
    Call<CenterUserInfoModel> getUserInfo(@Body RequestBody requestBody);

}
