/*
 * Singleton repository for family creation: applying to create a family, submitting leader
 * identity details, and querying creation status. The two submit methods build an org.json
 * JSONObject, nest the Gson form of the CommitCertInfoModel under imgurl, and post its text
 * through an anonymous BaseNetResource and FamilyApplyService. A JSONException is reported through
 * the callback and nothing is sent. queryCreateStatus posts with no body, and results arrive only
 * through the ResultCallback.
 */
package app.family.apply;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.family.FamilyQueryCreateModel;
import com.sellavo.libbiz.model.personal.CommitCertInfoModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyApplyRepository {
    /**
     * Shared instance, created lazily by getInstance.
     */
    public static FamilyApplyRepository instance;

    /**
     * Double-checked creation: once the instance exists, later calls return it without taking the
     * lock.
     */
    public static FamilyApplyRepository getInstance() {
        if (instance == null) {
            synchronized (FamilyApplyRepository.class) {
                if (instance == null) {
                    instance = new FamilyApplyRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Posts to the create endpoint. Gson's text for card is parsed back into a JSONObject, so
     * json.toString() writes imgurl as a nested object {...} rather than an escaped, quoted
     * string.
     */
    public void applyFamily(LifecycleOwner owner, String realname, String idNumber, CommitCertInfoModel card, String name, String avatar, String nameplate, String declaration, String applyReason, ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        // org.json is used here instead of a HashMap so the card can be embedded as a nested
        // object.
        JSONObject json = new JSONObject();
        try {
            // card is converted before any field is put. If it cannot become a JSON object, the
            // catch skips every put, sends nothing and reports onError. A null card serializes to
            // "null", which is such a case.
            JSONObject imgJson = new JSONObject(gson.toJson(card));
            // On Android's org.json, put with a null value removes the key instead of storing
            // null, so a null argument simply leaves that key out of the body.
            json.put("realname", realname);
            json.put("id_number", idNumber);
            json.put("imgurl", imgJson);
            json.put("name", name);
            json.put("avatar", avatar);
            json.put("nameplate", nameplate);
            json.put("declaration", declaration);
            json.put("apply_reason", applyReason);
        } catch (JSONException e) {
            e.printStackTrace();
            // Reports code "-1" with the parse message and a null first argument; the return stops
            // the method before a body is built or a request starts.
            callback.onError(null, "-1", e.getMessage());
            return;
        }

        RequestBody body = RequestBodies.toJsonBody(json.toString());

        new BaseNetResource<BaseResponse>(owner, callback){

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                FamilyApplyService service = retrofit.create(FamilyApplyService.class);
                return service.create(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }
        }.start();
    }

    /**
     * Sends only the identity part of applyFamily, with the same realname, id_number and imgurl
     * keys. Nothing is sent and onError is reported if card fails to convert.
     */
    public void submitCertificate(LifecycleOwner owner, String realname, String idNumber, CommitCertInfoModel card, ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        JSONObject json = new JSONObject();
        try {
            JSONObject imgJson = new JSONObject(gson.toJson(card));
            json.put("realname", realname);
            json.put("id_number", idNumber);
            json.put("imgurl", imgJson);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(null, "-1", e.getMessage());
            return;
        }

        RequestBody body = RequestBodies.toJsonBody(json.toString());

        new BaseNetResource<BaseResponse>(owner, callback){

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                FamilyApplyService service = retrofit.create(FamilyApplyService.class);
                // Posts to the familyleader certificate path, not the familyapply paths the other
                // two requests use.
                return service.certificate(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }
        }.start();
    }

    /**
     * Takes only owner and callback: the status endpoint is posted with no body, and the reply is
     * parsed as FamilyQueryCreateModel.
     */
    public void queryCreateStatus(LifecycleOwner owner, ResultCallback<FamilyQueryCreateModel> callback) {

        new BaseNetResource<FamilyQueryCreateModel>(owner, callback){

            @Override
            public Call<FamilyQueryCreateModel> createCall(Retrofit retrofit) {
                FamilyApplyService service = retrofit.create(FamilyApplyService.class);
                return service.queryCreate();
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }
        }.start();
    }
}
