/*
 * Retrofit interface for the family activity endpoints, used by FamilyActivityRepository. Each
 * method is a POST that takes a prebuilt JSON RequestBody; getList parses its reply as
 * FamilyEventListModel, the rest as BaseResponse.
 */
package app.family.activity;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.family.FamilyEventListModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FamilyActivityService {

    @POST("/live/familyactivity/move")
    Call<BaseResponse> move(@Body RequestBody body);

    @POST("/live/familyactivity/getlist")
    Call<FamilyEventListModel> getList(@Body RequestBody body);

    @POST("/live/familyactivity/add")
    Call<BaseResponse> add(@Body RequestBody body);

    @POST("/live/familyactivity/edit")
    Call<BaseResponse> edit(@Body RequestBody body);

    /**
     * The Java name delete maps to the path segment del.
     */
    @POST("/live/familyactivity/del")
    Call<BaseResponse> delete(@Body RequestBody body);

}
