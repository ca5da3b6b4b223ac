/*
 * Retrofit endpoints for SolterenRedPacketApi. Both POST a JSON body under the familyconvene path
 * and differ only in the path suffix and the reply model.
 */
package app.solteren;

import com.sellavo.libbiz.model.solteren.SolterenRedPacketDetailModel;
import com.sellavo.libbiz.model.solteren.SolterenRedPacketGetModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SolterenRedPacketService {

    @POST("/live/familyconvene/grab")
    Call<SolterenRedPacketGetModel> grabRedPacket(@Body RequestBody jsonBody);

    @POST("/live/familyconvene/detail")
    Call<SolterenRedPacketDetailModel> getRedPacketDetail(@Body RequestBody jsonBody);
}
