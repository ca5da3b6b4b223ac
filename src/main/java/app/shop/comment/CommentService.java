/*
 * Declares the Retrofit POST endpoints for listing a goods item's comments and adding one; both
 * take a prebuilt JSON request body.
 */
package app.shop.comment;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.shopping.CommodityCommentModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommentService {

    @POST("/shop/comment/getlist")
    Call<CommodityCommentModel> getCommentList(@Body RequestBody body);

    @POST("/shop/comment/add")
    Call<BaseResponse> publishComment(@Body RequestBody body);

}
