package app.family.api;

import com.sellavo.libbiz.model.family.FamilySquareListModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import app.net.BaseResponse;

/**
 * 家族 api
 */
public interface FamilyService {

    /**
     * 获取家族广场接口
     *
     * @param body 请求包体
     * @return Call<FamilySquareListModel>
     */
    @POST("/live/family/getlist")
    Call<FamilySquareListModel> fetchSquareList(@Body RequestBody body);

    /**
     * 加入家族接口
     *
     * @param body 请求包体
     * @return Call<BaseResponse>
     */
    @POST("/live/family/join")
    Call<BaseResponse> joinFamily(@Body RequestBody body);
}
