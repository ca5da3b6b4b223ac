package app.watchhistory;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.watchhistory.WatchHistoryModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 看过API
 */
public interface WatchHistoryService {

    /**
     * 获取看过列表
     * @param body    参数
     * @return        结果
     */
    @POST("/live/userwatch/getlist")
    Call<WatchHistoryModel> getWatchHistory(@Body RequestBody body);

    /**
     * 清除看过记录
     * @return        结果
     */
    @POST("/live/userwatch/clean")
    Call<BaseResponse> clearWatchHistory();
}
