/*
 * Declares the recommended-list and hot-list endpoints. The first takes a JSON body with paging
 * fields and the second takes none; both replies are typed RecommendListModel.
 */
package app.live.recommend;

import com.sellavo.libbiz.model.recommend.RecommendListModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RecommendService {

    /**
     * 获取推荐列表
     */
    @POST("/live/index/getlist")
    Call<RecommendListModel> getRecommendList(@Body RequestBody body);

    /**
     * 获取热门列表
     */
    @POST("/live/index/gethot")
    Call<RecommendListModel> getHotList();
}
