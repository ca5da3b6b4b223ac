/*
 * Retrofit POST endpoints under the family anchor path, each taking a prebuilt JSON body. The list
 * and search calls parse into their own models, and invite parses into a plain BaseResponse.
 */
package app.family;

import com.sellavo.libbiz.model.family.FamilyAnchorModel;
import com.sellavo.libbiz.model.family.FamilyMemberModel;

import app.net.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FamilyAnchorService {
    @POST("/live/familyanchor/getlist")
    Call<FamilyAnchorModel> queryAnchorList(@Body RequestBody jsonBody);

    @POST("/live/familyanchor/invite")
    Call<BaseResponse> invite(@Body RequestBody jsonBody);

    @POST("/live/familyanchor/search")
    Call<FamilyMemberModel> searchFamilyMember(@Body RequestBody jsonBody);
}
