/*
 * Declares the Retrofit endpoints used by EquipmentApi. Each method is a POST that takes a
 * prebuilt JSON RequestBody and returns a Call typed by how the reply is parsed. The paths start
 * with a slash, so Retrofit resolves them against the host of the base URL and drops any path the
 * base URL carries.
 */
package app.equipment;

import com.sellavo.libbiz.model.equipment.BuyEquipmentModel;
import com.sellavo.libbiz.model.equipment.EquipmentMountModel;

import app.net.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EquipmentService {

    @POST("/live/props/getlist")
    Call<EquipmentMountModel> queryPropList(@Body RequestBody jsonBody);

    @POST("/live/props/shop")
    Call<EquipmentMountModel> queryShopProps(@Body RequestBody jsonBody);

    @POST("/live/props/pay")
    Call<BuyEquipmentModel> payProp(@Body RequestBody jsonBody);

    @POST("/live/props/selected")
    Call<BaseResponse> selectProp(@Body RequestBody jsonBody);

    @POST("/live/props/dismount")
    Call<BaseResponse> dismountProp(@Body RequestBody jsonBody);

    @POST("/live/package/del")
    Call<BaseResponse> deletePackage(@Body RequestBody jsonBody);

    @POST("/live/props/paid")
    Call<EquipmentMountModel> queryPaidProps(@Body RequestBody jsonBody);
}
