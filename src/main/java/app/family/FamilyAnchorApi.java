/*
 * Shared wrapper for the family anchor calls. Each method serializes its fields with Gson into a
 * JSON body and starts an anonymous BaseNetResource against ApiUrls.baseUrl, bound to the caller's
 * LifecycleOwner and callback. getFamilyAnchors returns null from initUrls, while
 * inviteFamilyAnchor returns its type argument as text from that hook.
 */
package app.family;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.family.FamilyAnchorModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 家族主播
 */
public class FamilyAnchorApi {

    /**
     * Shared instance, created on the first getInstance call.
     */
    public static FamilyAnchorApi instance;

    public static FamilyAnchorApi getInstance() {
        if (instance == null) {
            synchronized (FamilyAnchorApi.class) {
                if (instance == null) {
                    instance = new FamilyAnchorApi();
                }
            }
        }
        return instance;
    }

    /**
     * Paged anchor list. page and pagesize become decimal strings, so page 1 and pagesize 10 send
     * "1" and "10". familyid is passed through under its own name and inLive under in_live.
     */
    public void getFamilyAnchors(LifecycleOwner owner, int page, int pagesize, String familyid, String inLive, ResultCallback<FamilyAnchorModel> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pagesize", pagesize + "");
        params.put("familyid", familyid);
        params.put("in_live", inLive);
        RequestBody jsonBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<FamilyAnchorModel>(owner, resultCallback) {
            @Override
            public Call<FamilyAnchorModel> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyAnchorService.class).queryAnchorList(jsonBody);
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
     * Only userid goes into the JSON body; type is not part of the body and reaches
     * BaseNetResource only through initUrls.
     */
    public void inviteFamilyAnchor(LifecycleOwner owner, String userid, int type, ResultCallback<BaseResponse> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        RequestBody jsonBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<BaseResponse>(owner, resultCallback) {
            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyAnchorService.class).invite(jsonBody);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                // Converts type to its decimal text, so 3 becomes "3".
                return ""+type;
            }
        }.start();
    }
}
