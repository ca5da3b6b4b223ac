/*
 * Declares the report endpoint, a POST whose JSON body TipoffApi builds and whose reply is a plain
 * BaseResponse.
 */
package app.live.tipoff;

import app.net.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TipoffService {

    /**
     * 提交举报
     */
    @POST("/live/tipoff/report")
    Call<BaseResponse> reportTipoff(@Body RequestBody body);
}
