/*
 * Retrofit endpoints for FaceVerifyApi. queryFaceInfo and submitFaceInfo share one path and differ
 * only in whether a JSON body is sent.
 */
package app.faceverify;

import com.sellavo.libbiz.model.faceverify.FaceVerifyModel;

import app.net.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FaceVerifyService {

    @POST("/live/face/faceinfo")
    Call<FaceVerifyModel> queryFaceInfo();

    @POST("/live/face/faceinfo")
    Call<FaceVerifyModel> submitFaceInfo(@Body RequestBody jsonBody);

    @POST("/live/face/cert")
    Call<BaseResponse> certifyFace(@Body RequestBody jsonBody);
}
