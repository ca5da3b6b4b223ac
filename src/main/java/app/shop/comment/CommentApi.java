/*
 * Loads paged comments for a goods item and publishes a new comment through CommentService. Both
 * methods assemble a JSON body, then start an anonymous BaseNetResource that creates the service
 * call, targets the shared base URL and returns null from initUrls. Publishing builds its body
 * with org.json so the image list can go out as a real JSON array. The list request uses a flat
 * string map instead.
 */
package app.shop.comment;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.shopping.CommodityCommentModel;
import com.sellavo.libbiz.model.shopping.PublishCommentModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentApi {
    public static CommentApi instance;

    /**
     * Creates the shared instance once, rechecking under the class lock.
     */
    public static CommentApi getInstance() {
        if (instance == null) {
            synchronized (CommentApi.class) {
                if (instance == null) {
                    instance = new CommentApi();
                }
            }
        }
        return instance;
    }

    public void getCommentList(LifecycleOwner owner, String goodsId, int page, int pageSize,
                               ResultCallback<CommodityCommentModel> callback) {
        Gson gson = new Gson();
        HashMap<String, String> param = new HashMap<>();
        // goodsId is passed as given, while page and pagesize become strings; page 3 and size 15
        // give "3" and "15".
        param.put("goodsid", goodsId);
        param.put("page", page + "");
        param.put("pagesize", pageSize + "");

        String data = gson.toJson(param);
        RequestBody body = RequestBodies.toJsonBody(data);

        new BaseNetResource<CommodityCommentModel>(owner, callback) {

            @Override
            public Call<CommodityCommentModel> createCall(Retrofit retrofit) {
                return retrofit.create(CommentService.class).getCommentList(body);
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

    public void publishComment(LifecycleOwner owner, PublishCommentModel param, ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        JSONObject json = new JSONObject();
        try {
            // The image array is built before any put. A null imgurl goes out as an empty array;
            // if imgurl does not otherwise serialize to a JSON array, the exception skips every
            // field and the body goes out as {}.
            JSONArray jsa = param.getImgurl() == null ? new JSONArray()
                    : new JSONArray(gson.toJson(param.getImgurl()));
            // order_sn and text keep their own values, while the ids and star are turned into
            // strings with + "". Because org.json drops a key whose value is null, a null order_sn
            // or text is simply absent from the body.
            json.put("order_sn", param.getOrder_sn());
            json.put("goodsid", param.getGoodsid() + "");
            json.put("productid", param.getProductid() + "");
            json.put("text", param.getText());
            json.put("imgurl", jsa);
            json.put("star", param.getStar() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBodies.toJsonBody(json.toString());

        new BaseNetResource<BaseResponse>(owner, callback) {

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(CommentService.class).publishComment(body);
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
