/*
 * Sends the user-profile and real-name certification requests. Each method turns its arguments
 * into a JSON body, then starts an anonymous BaseNetResource whose createCall picks the
 * PersonalService endpoint. The caller's callback is handed to that resource and is the only way
 * results come back. Most bodies are built with Gson from maps. submitCertificate uses org.json
 * instead so it can embed a nested object, and it can report a failure itself before any request
 * exists.
 */
package app.api.personal;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.personal.CertInfoModel;
import com.sellavo.libbiz.model.personal.CommitCertInfoModel;
import com.sellavo.libbiz.model.personal.PersonalModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 个人中心业务数据仓库
 * 提供个人中心相关的数据获取功能
 */
public class PersonalRepository {
    public static PersonalRepository instance;

    /**
     * Creates the instance on first use; the inner null check stops a thread that waited on the
     * class lock from making a second one.
     */
    public static PersonalRepository getInstance() {
        if (instance == null) {
            synchronized (PersonalRepository.class) {
                if (instance == null) {
                    instance = new PersonalRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 请求个人中心数据
     */
    public void requestPersonal(LifecycleOwner lifecycleOwner, int userid, ResultCallback<PersonalModel> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        // String.valueOf gives the same text as the other repositories' "" + n, so userid 42
        // becomes {"userid":"42"}.
        map.put("userid", String.valueOf(userid));

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(map));

        BaseNetResource<PersonalModel> resource = new BaseNetResource<PersonalModel>(lifecycleOwner, callback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<PersonalModel> createCall(Retrofit method) {
                return method.create(PersonalService.class).getHome(requestBody);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        };

        resource.start();
    }

    /**
     * 请求个人中心数据（直播间场景）
     */
    public void requestPersonalInLive(LifecycleOwner lifecycleOwner, int userid, String liveId, ResultCallback<PersonalModel> callback) {
        // Shares the getHome endpoint with requestPersonal; the only difference is the extra
        // liveid key.
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("userid", String.valueOf(userid));
        // liveId goes in as given. Gson leaves out map entries whose value is null, so a null
        // liveId sends the same body as requestPersonal.
        map.put("liveid", liveId);

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(map));

        BaseNetResource<PersonalModel> resource = new BaseNetResource<PersonalModel>(lifecycleOwner, callback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<PersonalModel> createCall(Retrofit method) {
                return method.create(PersonalService.class).getHome(requestBody);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        };

        resource.start();
    }

    /**
     * 更新个人资料
     *
     * @param lifecycleOwner 生命周期感知对象
     * @param avatar  头像
     * @param nickName     昵称
     * @param sex     性别
     * @param age     年龄
     * @param intro   签名
     * @param callback 结果回调
     */
    public void editProfile(LifecycleOwner lifecycleOwner, String avatar, String nickName, int sex, int age, String intro,
                            ResultCallback<BaseResponse> callback) {

        Gson gson = new Gson();
        // Map<String, Object> keeps sex and age as JSON numbers, so sex 1 and age 20 are sent as
        // "sex":1 and "age":20. The three String fields are sent as strings and are dropped from
        // the body when null.
        Map<String, Object> map = new HashMap<>();
        map.put("avatar", avatar);
        map.put("nickname", nickName);
        map.put("sex", sex);
        map.put("age", age);
        map.put("intro", intro);

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(map));

        BaseNetResource<BaseResponse> resource = new BaseNetResource<BaseResponse>(lifecycleOwner, callback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit method) {
                return method.create(PersonalService.class).editProfileRequest(requestBody);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        };

        resource.start();
    }

    /**
     * 提交实名认证
     */
    public void submitCertificate(LifecycleOwner lifecycleOwner, String realName, String idNumber, CommitCertInfoModel commitCertInfoModel,
                                  ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        JSONObject paramsJson = new JSONObject();
        // A null commitCertInfoModel becomes the text null in Gson, which the JSONObject
        // constructor rejects with JSONException, so that case also ends in the catch below.
        try {
            // The model is serialised and re-parsed so imgurl holds a JSON object, not a quoted
            // string. This runs first: if it throws, none of the three keys are added, no request
            // is sent and the callback gets onError.
            JSONObject imgJson = new JSONObject(gson.toJson(commitCertInfoModel));
            paramsJson.put("realname", realName);
            paramsJson.put("id_number", idNumber);
            paramsJson.put("imgurl", imgJson);
        } catch (JSONException e) {
            e.printStackTrace();
            // The first argument is null, the code is the string "-1" and the text is the
            // exception message. Callers see this through the same callback a server reply would
            // use.
            callback.onError(null, "-1", e.getMessage());
            return;
        }

        // Only a successful build reaches here, so no request is sent after a JSONException.
        final RequestBody requestBody = RequestBodies.toJsonBody(paramsJson.toString());

        BaseNetResource<BaseResponse> resource = new BaseNetResource<BaseResponse>(lifecycleOwner, callback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit method) {
                return method.create(PersonalService.class).submitCertificateRequest(requestBody);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        };

        resource.start();
    }

    /**
     * 获取实名认证信息
     */
    public void requestCertInfo(LifecycleOwner lifecycleOwner, ResultCallback<CertInfoModel> callback) {
        Gson gson = new Gson();
        // The map stays empty, so the body sent is exactly {}; it is built only because
        // getCertInfo takes a @Body parameter.
        Map<String, String> map = new HashMap<>();

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(map));

        BaseNetResource<CertInfoModel> resource = new BaseNetResource<CertInfoModel>(lifecycleOwner, callback) {

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<CertInfoModel> createCall(Retrofit method) {
                return method.create(PersonalService.class).getCertInfo(requestBody);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        };

        resource.start();
    }
}
