package app.wish;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.wishlist.WishListModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 心愿礼物API
 */
public interface WishService {

    /**
     * 获取自己的心愿列表
     * @return           结果
     */
    @POST("/live/ixlavex/getlist")
    Call<WishListModel> getWishList();

    /**
     * 创建心愿
     * @param body       参数
     * @return           结果
     */
    @POST("/live/ixlavex/create")
    Call<BaseResponse> createWish(@Body RequestBody body);

    /**
     * 直播间获取心愿列表
     * @param body       参数
     * @return           结果
     */
    @POST("/live/ixlavex/livewish")
    Call<WishListModel> getLiveWishGifts(@Body RequestBody body);
}
