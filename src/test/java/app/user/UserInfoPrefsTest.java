/*
 * Parses a server user-info reply into RefreshUserInfoModel and stores its data through
 * UserManager. It then drops the singleton, so that getInstance() builds a new one which has to
 * read the user back from prefs.
 */
package app.user;

import static org.junit.Assert.assertEquals;

import app.json.JsonHelper;

import com.sellavo.libbiz.login.UserInfo;
import com.sellavo.libbiz.model.login.RefreshUserInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoPrefsTest {

    /** The server's user info, kept as JSON in prefs, reads back field for field after a restart. */
    @Test
    public void userInfoFromServerSurvivesRestart() {
        // Several JSON names differ from the UserInfo fields checked below (intro becomes
        // personalDesc, mobile becomes phone, certification becomes checkStatus,
        // family_leader_certification becomes familyStatus), and numbers such as sex 2 are read
        // back as strings.
        String json = "{\"code\":0,\"data\":{\"userid\":\"42\",\"nickname\":\"Ann\",\"intro\":\"hi\",\"sex\":2,"
                + "\"isvalid\":1,\"experience\":30,\"mobile\":\"138****0000\",\"certification\":2,"
                + "\"family_leader_certification\":\"0\",\"family\":{\"id\":\"7\",\"member_type\":1,\"nameplate\":\"AB\"}}}";
        RefreshUserInfoModel model = JsonHelper.getInstance().fromJson(json, RefreshUserInfoModel.class);
        UserManager.getInstance().setUserInfo(model.data);

        // Clearing the static instance acts like a restart: nothing held in memory survives, only
        // what setUserInfo wrote to prefs.
        UserManager.instance = null;
        UserInfo info = UserManager.getInstance().getUserInfoLiveData().getValue();

        assertEquals("42", UserManager.getInstance().getUserId());
        assertEquals("hi", info.personalDesc);
        assertEquals("2", info.sex);
        assertEquals(1, Integer.parseInt(info.isValid));
        assertEquals("138****0000", info.phone);
        assertEquals("2", info.checkStatus);
        assertEquals("0", info.familyStatus);
        assertEquals(1, info.family.getMember_type());
        assertEquals("AB", info.family.getNameplate());
    }
}
