/*
 * Declares the Retrofit endpoints that FamilyApi calls, each a POST typed to its reply model.
 * Methods with an @Body RequestBody take the JSON that FamilyApi builds from a string map. Methods
 * with no parameter make Retrofit send the POST with an empty body. Each path starts with a slash,
 * so Retrofit resolves it against the host of its base URL and drops any path that base URL
 * carries.
 */
package app.core.api.family.home;

import com.sellavo.libbiz.model.family.FamilyAllMessageUnreadModel;
import com.sellavo.libbiz.model.family.FamilySolterenRecordModel;
import com.sellavo.libbiz.model.family.FamilyHomeLastMsgModel;
import com.sellavo.libbiz.model.family.FamilyHomeModel;
import com.sellavo.libbiz.model.family.FamilyMessageModel;
import com.sellavo.libbiz.model.family.FamilyMessageUnreadModel;
import com.sellavo.libbiz.model.family.FamilyRankModel;

import app.net.BaseResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FamilyService {

    /**
     * 家族详情
     */
    @POST("/live/family/detail")
    Call<FamilyHomeModel> getFamilyDetail(@Body RequestBody body);

    /**
     * 判断家族信息和消息未读状态
     */
    @POST("/live/family/checknotice")
    Call<FamilyAllMessageUnreadModel> checkNotice();

    /**
     * Called from FamilyApi.getSolterenRecords; the familyconvene path prefix differs from the
     * method name.
     */
    @POST("/live/familyconvene/getlist")
    Call<FamilySolterenRecordModel> getSolterenList(@Body RequestBody requestBody);

    /**
     * This uses the same body keys as getSolterenList: page, pagesize and familyid.
     */
    @POST("/live/familycontribution/getlist")
    Call<FamilyRankModel> getContributionList(@Body RequestBody requestBody);

    /**
     * No body; its familychatmessage prefix differs from the familymessage prefix of
     * queryMessageUnread.
     */
    @POST("/live/familychatmessage/query")
    Call<FamilyHomeLastMsgModel> queryLastChatMessage();

    /**
     * Takes the body with name, avatar, nameplate, declaration and join_condition built by
     * FamilyApi.modifyFamilyApply.
     */
    @POST("/live/familyapply/modify")
    Call<BaseResponse> modifyFamily(@Body RequestBody requestBody);

    /**
     * 同意家族邀请(被邀请成员)
     */
    @POST("/live/familyinvitation/accept")
    Call<BaseResponse> acceptInvitation(@Body RequestBody body);

    /**
     * 拒绝加入
     */
    @POST("/live/familyinvitation/refuse")
    Call<BaseResponse> refuseInvitation(@Body RequestBody body);

    /**
     * 拒绝加入
     */
    @POST("/live/familyjoinapply/reject")
    Call<BaseResponse> rejectJoinApply(@Body RequestBody body);

    /**
     * 同意加入
     */
    @POST("/live/familyjoinapply/pass")
    Call<BaseResponse> passJoinApply(@Body RequestBody body);

    /**
     * 获取分组消息列表
     */
    @POST("/live/familymessage/getlist")
    Call<FamilyMessageModel> getMessageList(@Body RequestBody body);

    /**
     * 查询未读消息
     */
    @POST("/live/familymessage/query")
    Call<FamilyMessageUnreadModel> queryMessageUnread();

    /**
     * 全部已读
     */
    @POST("/live/familymessage/read")
    Call<BaseResponse> readMessages();

    /**
     * 主动退出
     */
    @POST("/live/family/quit")
    Call<BaseResponse> quitFamily();

}
