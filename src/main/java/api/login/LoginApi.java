package api.login;

import com.sellavo.libbiz.model.login.LoginModel;
import com.sellavo.libbiz.model.login.LoginOtherModel;
import com.sellavo.libbiz.model.login.RefreshUserInfoModel;
import com.sellavo.libbiz.model.verifyCode.MobileHasBindModel;
import com.sellavo.libbiz.model.verifyCode.VerifyCodeModel;

import app.net.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Each method is one POST. The paths start with "/", which Retrofit resolves from the host root,
 * so any path segment in the base URL is dropped. JSON methods take a prebuilt RequestBody, so
 * their key names are fixed in LoginRepository, not here. passwordLogin is the exception: it uses
 * form fields, and its path is the only one here outside /live.
 */
public interface LoginApi {

    /***
     * 微信授权登录
     * @param body 例：{"code":"授权码","invite_code":"邀请码"}
     * @return
     */
    @POST("/live/login/wexin")
    Call<LoginOtherModel> wechatLogin(@Body RequestBody body);


    /***
     * 密码登录
     * @param mobile 手机号
     * @param password 密码
     * @return
     */
    @FormUrlEncoded
    @POST("/login/loginin")
    Call<LoginModel> passwordLogin(@Field("mobile") String mobile, @Field("password") String password);

    // 绑定手机号
    @POST("/live/user/bindmobile")
    Call<BaseResponse> bindMobile(@Body RequestBody body);

    /***
     * QQ登录
     * @param body openid，nickname，sex，avatar，invite_code（邀请码）
     * @return
     */
    @POST("/live/login/qq")
    Call<LoginOtherModel> qqLogin(@Body RequestBody body);


    /***
     * 获取验证码
     * @param body mobile 手机号码
     * @return
     */
    @POST("/live/server/getverifycode")
    Call<VerifyCodeModel> getVerifyCode(@Body RequestBody body);

    /***
     * 绑定第三方登录
     * @param body mobile 手机号码,code 验证码,area_code（区域码）,third_login（第三方登录）
     * @return
     */
    @POST("/live/login/thirdbindmobile")
    Call<LoginModel> bindThirdPartyMobile(@Body RequestBody body);

    /***
     * 检测手机是否绑定过
     * @param body area_code（区域码）,mobile 手机号码,type （类型）
     * @return
     */
    @POST("/live/login/hasbindmobile")
    Call<MobileHasBindModel> checkMobileBound(@Body RequestBody body);

    /***
     * 手机验证码登录
     * @param body area_code 区域码,mobile 手机号码,code 验证码
     * @return
     */
    @POST("/live/login/mobile")
    Call<LoginModel> mobileLogin(@Body RequestBody body);

    /***
     * 刷新用户信息
     * @param body scenes （场景）
     * @return
     */
    @POST("/live/user/userinfo")
    Call<RefreshUserInfoModel> refreshUserInfo(@Body RequestBody body);

}
