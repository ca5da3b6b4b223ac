package app.zone;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.dynamic.DynamicListModel;
import com.sellavo.libbiz.model.follow.LiveFollowListModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * All endpoints are POSTs with a JSON body built by ZoneRepository. The zone and family-zone lists
 * share DynamicListModel but take different keys: lastid paging for one, page paging for the
 * other.
 */
public interface ZoneService {

    /**
     * 获取动态列表
     * @param body       参数
     * @return           结果
     */
    @POST("/live/zone/getlist")
    Call<DynamicListModel> getZoneList(@Body RequestBody body);

    /**
     * 获取家族动态列表
     * @param body       参数
     * @return           结果
     */
    @POST("/live/familyzone/getlist")
    Call<DynamicListModel> getFamilyZoneList(@Body RequestBody body);

    /**
     * 删除动态
     * @param body       参数
     * @return           结果
     */
    @POST("/live/zone/delete")
    Call<BaseResponse> deleteZone(@Body RequestBody body);

    /**
     * 发布动态
     * @param body       参数
     * @return           结果
     */
    @POST("/live/zone/publish")
    Call<BaseResponse> publishZone(@Body RequestBody body);

    /**
     * 获取直播中关注的主播列表
     */
    @POST("/live/attention/inlive")
    Call<LiveFollowListModel> getLiveAttentionList(@Body RequestBody body);
}
