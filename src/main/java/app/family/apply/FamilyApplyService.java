/*
 * Retrofit interface for family application endpoints used by FamilyApplyRepository, all POSTs.
 * queryCreate sends no body, while create and certificate take the prebuilt JSON body.
 */
package app.family.apply;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.family.FamilyQueryCreateModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FamilyApplyService {

  @POST("/live/familyapply/querycreate")
  Call<FamilyQueryCreateModel> queryCreate();

  @POST("/live/familyapply/create")
  Call<BaseResponse> create(@Body RequestBody requestBody);

  @POST("/live/familyleader/certificate")
  Call<BaseResponse> certificate(@Body RequestBody requestBody);
}
