/*
 * Declares one Retrofit POST with no parameters or body, whose reply is parsed as LogoutModel.
 */
package api.logout;

import com.sellavo.libbiz.model.login.LogoutModel;

import retrofit2.Call;
import retrofit2.http.POST;

public interface LogoutApi {
    /***
     * 退出登录
     * @return
     */
    @POST("/live/login/loginout")
    Call<LogoutModel> logout();

}
