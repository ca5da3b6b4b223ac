/*
 * Declares one Retrofit POST that sends a JSON request body and parses the reply as OssPathModel.
 */
package api.oss;

import com.sellavo.libbiz.model.oss.OssPathModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OssApi {
    /***
     * 获取oss凭证
     * @param body target 目标
     * @return
     */
    @POST("/live/server/sts")
    Call<OssPathModel> getStsToken(@Body RequestBody body);

}
