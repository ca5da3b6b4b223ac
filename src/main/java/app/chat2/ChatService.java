/*
 * Retrofit interface declaring the three POST endpoints that ChatRepository calls. The two send
 * calls take a prebuilt JSON RequestBody, and register takes none.
 */
package app.chat2;

import com.sellavo.libbiz.model.im.RIMTokenModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import app.net.BaseResponse;

public interface ChatService
{

    @POST("/live/chat/speak")
    Call<BaseResponse> sendMessage(@Body RequestBody body);

    @POST("/live/chat/barrage")
    Call<BaseResponse> sendBarrage(@Body RequestBody body);

    @POST("/live/chatuser/register")
    Call<RIMTokenModel> register();
}
