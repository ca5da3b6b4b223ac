package app.live.cdkey;

import app.net.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 兑换码Service
 */
public interface CdkeyService {

    /**
     * 兑换操作
     */
    @POST("/live/cdkey/exchange")
    Call<BaseResponse> exchangeCdkey(@Body RequestBody body);
}
