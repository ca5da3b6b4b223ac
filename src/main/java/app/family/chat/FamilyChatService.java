/*
 * Retrofit interface for family chat endpoints, used by FamilyChatRepository. Each method is a
 * POST, and those without a @Body parameter send no body.
 */
package app.family.chat;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.family.FamilySolterenSendModel;
import com.sellavo.libbiz.model.family.FamilyGroupBanStatusModel;
import com.sellavo.libbiz.model.family.FamilyGroupMessage;
import com.sellavo.libbiz.model.family.FamilyGroupOnlineModel;
import com.sellavo.libbiz.model.family.FamilyGroupSendMsgModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FamilyChatService {

   @POST("/live/familychatmessage/getlist")
   Call<FamilyGroupMessage> getMessages(@Body RequestBody body);

   @POST("/live/familychatmessage/send")
   Call<FamilyGroupSendMsgModel> sendMessage(@Body RequestBody body);

   @POST("/live/familychat/getonline")
   Call<FamilyGroupOnlineModel> getOnline();

   /**
    * This path sits under familyconvene rather than familychat or familychatmessage like the
    * others.
    */
   @POST("/live/familyconvene/add")
   Call<FamilySolterenSendModel> addSolteren(@Body RequestBody body);

   @POST("/live/familychatmessage/read")
   Call<BaseResponse> readMessages();

   @POST("/live/familychat/checkban")
   Call<FamilyGroupBanStatusModel> checkBan();

   /**
    * Same path as checkBan; the two differ only in whether a body carrying userid is sent.
    */
   @POST("/live/familychat/checkban")
   Call<FamilyGroupBanStatusModel> checkUserBan(@Body RequestBody body);

   @POST("/live/familychat/banone")
   Call<BaseResponse> banOne(@Body RequestBody body);

   /**
    * banAll and unbanAll return FamilyGroupSendMsgModel, while banOne and unbanOne return
    * BaseResponse.
    */
   @POST("/live/familychat/banall")
   Call<FamilyGroupSendMsgModel> banAll();

   @POST("/live/familychat/unbanall")
   Call<FamilyGroupSendMsgModel> unbanAll();

   @POST("/live/familychat/unbanone")
   Call<BaseResponse> unbanOne(@Body RequestBody body);

}
