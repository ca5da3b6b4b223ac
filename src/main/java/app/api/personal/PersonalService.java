package app.api.personal;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.personal.CertInfoModel;
import com.sellavo.libbiz.model.personal.PersonalModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * description: 个人中心相关接口
 */
public interface PersonalService {

    /**
     * 获取个人中心数据
     */
    @POST("/live/user/home")
    Call<PersonalModel> getHome(@Body RequestBody requestBody);

    /**
     * 更新个人资料
     */
    @POST("/live/user/edit")
    Call<BaseResponse> editProfileRequest(@Body RequestBody body);

    /**
     * 提交实名认证
     */
    @POST("/live/user/certificate")
    Call<BaseResponse> submitCertificateRequest(@Body RequestBody requestBody);

    /**
     * 获取实名认证信息
     */
    @POST("/live/user/certinfo")
    Call<CertInfoModel> getCertInfo(@Body RequestBody requestBody);
}
