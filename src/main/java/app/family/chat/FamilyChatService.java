package app.family.chat;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.family.FamilySolterenSendModel;
import com.sellavo.libbiz.model.family.FamilyGroupBanStatusModel;
import com.sellavo.libbiz.model.family.FamilyGroupMessage;
import com.sellavo.libbiz.model.family.FamilyGroupOnlineModel;
import com.sellavo.libbiz.model.family.FamilyGroupSendMsgModel;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

public interface FamilyChatService {

   /**
    * Paging values travel in the body as "lastid" and "pagesize".
    */
   @o_2("/live/familychatmessage/getlist")
   b_2<FamilyGroupMessage> getMessages(@a_2 d0 body);

   @o_2("/live/familychatmessage/send")
   b_2<FamilyGroupSendMsgModel> sendMessage(@a_2 d0 body);

   @o_2("/live/familychat/getonline")
   b_2<FamilyGroupOnlineModel> getOnline();

   @o_2("/live/familyconvene/add")
   b_2<FamilySolterenSendModel> addSolteren(@a_2 d0 body);

   @o_2("/live/familychatmessage/read")
   b_2<BaseResponse> readMessages();

   @o_2("/live/familychat/checkban")
   b_2<FamilyGroupBanStatusModel> checkBan();

   /**
    * Same path as checkBan. Only the presence of a body with "userid" separates the two, and both
    * parse to FamilyGroupBanStatusModel.
    */
   @o_2("/live/familychat/checkban")
   b_2<FamilyGroupBanStatusModel> checkUserBan(@a_2 d0 body);

   @o_2("/live/familychat/banone")
   b_2<BaseResponse> banOne(@a_2 d0 body);

   /**
    * banAll and unbanAll share the result type of sendMessage, while banOne and unbanOne return a
    * plain BaseResponse.
    */
   @o_2("/live/familychat/banall")
   b_2<FamilyGroupSendMsgModel> banAll();

   @o_2("/live/familychat/unbanall")
   b_2<FamilyGroupSendMsgModel> unbanAll();

   @o_2("/live/familychat/unbanone")
   b_2<BaseResponse> unbanOne(@a_2 d0 body);

}
