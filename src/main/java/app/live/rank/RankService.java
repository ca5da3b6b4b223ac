/*
 * Declares the profit and contribution leaderboard endpoints; both take a JSON body and share the
 * RankPopularityModel reply type.
 */
package app.live.rank;

import com.sellavo.libbiz.model.rank.RankPopularityModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RankService {

    /**
     * 获取收益榜
     */
    @POST("/live/rank/profit")
    Call<RankPopularityModel> getProfitRank(@Body RequestBody body);

    /**
     * 获取贡献榜
     */
    @POST("/live/rank/contribute")
    Call<RankPopularityModel> getContributeRank(@Body RequestBody body);
}
