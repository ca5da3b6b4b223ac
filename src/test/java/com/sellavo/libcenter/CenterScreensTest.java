/*
 * Opens the user-centre screens through the Screens helpers and checks what they show and do with
 * the data the backend returns. Lists fill in asynchronously, so each test waits on a row count
 * before it reads rows. Screens.next or Screens.nextStarted follows the navigation a click causes.
 * The chat test also delivers a message through the IM manager's official-message callback and
 * checks that the chat screen already open adds it.
 */
package com.sellavo.libcenter;

import static app.main.Screens.open;
import static app.main.Screens.row;
import static app.main.Screens.text;
import static app.main.Screens.toast;
import static com.sellavo.libcenter.Views.fragment;
import static com.sellavo.libcenter.Views.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import app.im.ImManagerImpl;
import app.main.Screens;

import com.sellavo.libbiz.model.im.user.SysOfficialMessage;
import com.sellavo.libcenter.chat.chatcenter.view.ChatCenterActivity;
import com.sellavo.libcenter.chat.chatcenter.view.ChatCenterFragment;
import com.sellavo.libcenter.chat.officialchat.view.OfficialChatActivity;
import com.sellavo.libcenter.view.activity.ActivityActivity;
import com.sellavo.libcenter.view.activity.CdKeyActivity;
import com.sellavo.libcenter.view.activity.FollowActivity;
import com.sellavo.libcenter.view.activity.PrivilegeActivity;
import com.sellavo.libcenter.view.adapter.PrivilegeIntroductionAdapter;
import com.sellavo.libcenter.view.fragment.ActivityFragment;
import com.sellavo.libcenter.view.fragment.FansFragment;
import com.sellavo.libcenter.view.fragment.FollowFragment;
import com.sellavo.libcenter.view.fragment.PrivilegeLevelFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CenterScreensTest {

    /**
     * Runs before each test, so every screen opens with a signed-in user.
     */
    @Before
    public void signIn() {
        Screens.signIn();
    }

    @Test
    public void privilegePagesShowTheLevelAndFollowTheTabs() {
        // All extras are strings: level 20 shows as "LV.20", and experience 250 lies between the
        // previous level's 100 and the next level's 300.
        PrivilegeActivity privilege = open(PrivilegeActivity.class, new Intent().putExtra("level", "20").putExtra("experience", "250")
                .putExtra("last_level_experience", "100").putExtra("next_level_experience", "300"));
        assertEquals("LV.20", text(privilege, R.id.tv_privilege_level));
        // The count formatted into the unlocked text is 1, which matches the single unlocked level
        // row checked below.
        assertEquals(privilege.getString(R.string.unlocked_privilege, 1), text(privilege, R.id.tv_privilege_user_unlocked));
        assertEquals(privilege.getString(R.string.privilege_level), text(privilege, R.id.tv_privilege_title));
        // Reads from the adapter only after the level list has loaded all 4 rows.
        Screens.waitUntil(() -> fragment(privilege, PrivilegeLevelFragment.class).recyclerView.getAdapter().getItemCount() == 4);
        // The stand-in's user is at level 3: only the first level row (level 1) is unlocked.
        PrivilegeIntroductionAdapter levels = (PrivilegeIntroductionAdapter) fragment(privilege, PrivilegeLevelFragment.class).recyclerView.getAdapter();
        // Positions 1 and 2 carry two different lock icons.
        assertEquals(R.drawable.ic_privilege_introduction_lock_enter, levels.getData().get(1).getIconId());
        assertEquals(R.drawable.ic_privilege_introduction_lock_golden_light, levels.getData().get(2).getIconId());
        ((ViewPager) privilege.findViewById(R.id.vp_privilege)).setCurrentItem(1);
        // Moving the pager to page 1 switches the shared title to the guardian text.
        assertEquals(privilege.getString(R.string.privilege_guardian), text(privilege, R.id.tv_privilege_title));
    }

    @Test
    public void followListUnfollowsAndEntersALiveRoom() {
        // The type extra selects the list: "follow" gives FollowFragment here, and "fans" gives
        // FansFragment in the next test.
        FollowFragment follows = fragment(open(FollowActivity.class, new Intent().putExtra("type", "follow")), FollowFragment.class);
        Screens.waitUntil(() -> rows(follows) == 2);
        // Tapping delete on the second row unfollows that entry; waiting for a single row confirms
        // that the list reloaded.
        row(follows.recyclerView, 1).findViewById(R.id.tv_follow_list_delete).performClick();
        Screens.waitUntil(() -> rows(follows) == 1);
        assertEquals("Anchor Mei", text(row(follows.recyclerView, 0), R.id.tv_follow_list_name));

        // Clears earlier started intents, so nextStarted returns the one this click launches.
        Screens.clearStarted();
        row(follows.recyclerView, 0).performClick();
        Intent started = Screens.nextStarted();
        assertEquals("com.sellavo.libstream.liveroom.view.LiveRoomActivity", started.getComponent().getClassName());
        // The row's live id, 3001, travels to the live room as the int extra liveid.
        assertEquals(3001, started.getIntExtra("liveid", 0));
    }

    @Test
    public void fansListShowsTheFans() {
        FansFragment fans = fragment(open(FollowActivity.class, new Intent().putExtra("type", "fans")), FansFragment.class);
        Screens.waitUntil(() -> rows(fans) == 1);
        assertEquals("Fan Zhao", text(row(fans.recyclerView, 0), R.id.tv_follow_list_name));
    }

    @Test
    public void cdKeyRedeemsAValidKeyAndShowsTheRefusal() {
        CdKeyActivity cdKey = open(CdKeyActivity.class, new Intent());
        EditText code = cdKey.findViewById(R.id.et_cdkey);
        // A wrong key first and a valid one second, so that both the refusal toast and the success
        // toast show on the same screen.
        code.setText("WRONG-KEY");
        Screens.click(cdKey, R.id.tv_cdkey_exchange);
        Screens.waitUntil(() -> toast().equals("Invalid CD key"));
        code.setText("DALIN-2024");
        Screens.click(cdKey, R.id.tv_cdkey_exchange);
        Screens.waitUntil(() -> toast().equals(cdKey.getString(R.string.success)));
    }

    @Test
    public void activityCentreListsTheActivities() {
        ActivityFragment activities = fragment(open(ActivityActivity.class, new Intent()), ActivityFragment.class);
        Screens.waitUntil(() -> rows(activities) == 2);
        // Rows follow the data order: the ongoing activity comes first, then the finished one.
        assertEquals(activities.getString(R.string.ongoing), text(row(activities.recyclerView, 0), R.id.tv_activity_status));
        assertEquals(activities.getString(R.string.finished), text(row(activities.recyclerView, 1), R.id.tv_activity_status));
    }

    @Test
    public void chatCentreOpensTheOfficialChatWithItsMessages() {
        ChatCenterFragment chats = fragment(open(ChatCenterActivity.class, new Intent()), ChatCenterFragment.class);
        Screens.waitUntil(() -> rows(chats) == 2);
        row(chats.recyclerView, 0).performClick();
        // Tapping the first chat row opens the official chat, which loads two messages.
        OfficialChatActivity official = Screens.next(OfficialChatActivity.class);
        Screens.waitUntil(() -> official.adapter.getData().size() == 2);
        assertEquals("Your account is ready.", official.adapter.getData().get(0).getTxt());

        SysOfficialMessage pushed = new SysOfficialMessage();
        pushed.msgType = "sys_text";
        pushed.txt = "A new notice";
        // Calling dispatch on the IM manager's registered callback delivers the message as if it
        // had been pushed, while the chat screen is open.
        ImManagerImpl.getInstance().sysOfficialCallbacks.callback.dispatch(pushed);
        Screens.waitUntil(() -> official.adapter.getData().size() == 3);
        // The pushed message sits at index 0 and the list grows from 2 to 3, so the newest message
        // goes first.
        assertEquals("A new notice", official.adapter.getData().get(0).getTxt());
    }
}
