/*
 * Declares the client configuration endpoint as a POST with no body parameter, whose reply is
 * typed ClientConfigModel.
 */
package app.live.config;

import com.sellavo.libbiz.model.config.ClientConfigModel;

import retrofit2.Call;
import retrofit2.http.POST;

public interface ConfigService {

    /**
     * 获取客户端配置
     */
    @POST("/live/server/init")
    Call<ClientConfigModel> getClientConfig();
}
