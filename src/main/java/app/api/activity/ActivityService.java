package app.api.activity;

import com.sellavo.libbiz.model.activity.ActivityModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * description: 活动列表相关接口
 */
public interface ActivityService {
    /**
     * 获取活动列表
     */
    @POST("/live/activity/getlist")
    Call<ActivityModel> getActivityList(@Body RequestBody requestBody);
}
