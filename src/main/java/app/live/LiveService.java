/*
 * Declares the Retrofit POST endpoints for the live-video list and for reporting a video click;
 * each takes a prebuilt JSON request body.
 */
package app.live;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.celebrity.CelebrityListModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LiveService {

    @POST("/live/video/getlist")
    Call<CelebrityListModel> getCelebrityList(@Body RequestBody body);

    @POST("/live/video/click")
    Call<BaseResponse> clickVideo(@Body RequestBody body);
}
