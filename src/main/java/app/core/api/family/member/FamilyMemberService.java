/*
 * Declares the Retrofit POST endpoints behind FamilyMemberApi, each taking the JSON RequestBody
 * that class builds from a string map. The write actions are typed to BaseResponse, and the list
 * and search calls are all typed to FamilyMemberModel.
 */
package app.core.api.family.member;

import com.sellavo.libbiz.model.family.FamilyMemberModel;

import app.net.BaseResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FamilyMemberService {

    /**
     * 邀请主播
     */
    @POST("/live/familyanchor/invite")
    Call<BaseResponse> inviteAnchor(@Body RequestBody body);

    /**
     * 变更族长
     */
    @POST("/live/familyapply/changeleader")
    Call<BaseResponse> changeLeader(@Body RequestBody body);

    /**
     * 邀请成员
     */
    @POST("/live/familymember/invite")
    Call<BaseResponse> inviteMember(@Body RequestBody body);

    /**
     * 移除主播
     */
    @POST("/live/familyanchor/remove")
    Call<BaseResponse> removeAnchor(@Body RequestBody body);

    /**
     * Reached from FamilyMemberApi.cancelManager with a body holding only userid; the grant path
     * further down takes the same body.
     */
    @POST("/live/familymanager/cancel")
    Call<BaseResponse> cancelManager(@Body RequestBody body);

    /**
     * 移除成员
     */
    @POST("/live/familymember/remove")
    Call<BaseResponse> removeMember(@Body RequestBody body);

    /**
     * 获取成员列表(所有人员的)
     */
    @POST("/live/familymember/getlist")
    Call<FamilyMemberModel> getMemberList(@Body RequestBody body);

    /**
     * 获取主播列表(只有分组主播)
     */
    @POST("/live/familyanchor/getlist")
    Call<FamilyMemberModel> getAnchorList(@Body RequestBody body);

    /**
     * 检索主播列表搜索
     */
    @POST("/live/familyanchor/search")
    Call<FamilyMemberModel> searchAnchor(@Body RequestBody body);

    /**
     * 检索成员搜索
     */
    @POST("/live/familymember/search")
    Call<FamilyMemberModel> searchMember(@Body RequestBody body);

    /**
     * 指定管理员
     */
    @POST("/live/familymanager/grant")
    Call<BaseResponse> grantManager(@Body RequestBody body);
}
