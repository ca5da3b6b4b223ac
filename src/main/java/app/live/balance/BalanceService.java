/*
 * Declares the funds endpoint, a POST that takes a caller-built JSON body and whose reply is typed
 * LiveRoomBalanceModel.
 */
package app.live.balance;

import com.sellavo.libbiz.model.balance.LiveRoomBalanceModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BalanceService {

    /**
     * 获取用户余额
     */
    @POST("/live/user/funds")
    Call<LiveRoomBalanceModel> getFunds(@Body RequestBody body);

}
