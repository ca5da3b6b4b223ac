/*
 * Robolectric tests of the search, watch history and rank screens, reusing openMain, shows and
 * find from MainScreenTest. Each test switches a bottom tab on the main screen and clears the
 * recorded activity starts. This makes the next click's target the first one Screens.next sees.
 * The test then checks what that screen loads: found users and a password room, history cleared on
 * confirmation, and the first entry of each rank list.
 */
package com.sellavo.liblivebroadcast;

import static com.sellavo.libmain.mian.MainScreenTest.find;
import static com.sellavo.libmain.mian.MainScreenTest.openMain;
import static com.sellavo.libmain.mian.MainScreenTest.shows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.dialog.PasswordDialog;
import app.main.Screens;

import com.sellavo.liblivebroadcast.view.activity.RankActivity;
import com.sellavo.liblivebroadcast.view.activity.SearchActivity;
import com.sellavo.liblivebroadcast.view.activity.WatchHistoryActivity;
import com.sellavo.liblivebroadcast.view.fragment.PopularityRankHourFragment;
import com.sellavo.libmain.mian.view.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Search, watch history and the ranks, each opened from its entry on the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class LiveListsTest {

    /**
     * Switching to the live tab can record activity starts, so clearing them leaves only the
     * screen the caller opens next.
     */
    private static MainActivity liveTab() {
        MainActivity main = openMain();
        Screens.click(main, com.sellavo.libmain.R.id.rl_main_bottom_live);
        Screens.clearStarted();
        return main;
    }

    @Test
    public void searchFindsUsers() {
        Screens.click(liveTab(), R.id.iv_live_search);
        SearchActivity search = Screens.next(SearchActivity.class);
        EditText input = search.findViewById(R.id.et_search_input);
        input.setText("Eve");
        // Fires the editor action the keyboard's search key would send, which is what starts the
        // search here.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shows(search, "Eve");

        // A found user live in a room behind a password: the room asks for it, and opens with the verified one.
        Screens.row(search.recyclerView, 1).findViewById(R.id.rl_search_item).performClick();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_dialog)).setText("1234");
        // Confirming with the entered password must start the live room and carry that same
        // password as the "password" extra.
        Screens.clickDialog(R.id.tv_input_dialog_confirm);
        Intent room = Screens.nextStarted();
        // The room class is compared by its name string, so this test needs no reference to that
        // class.
        assertEquals("com.sellavo.libstream.liveroom.view.LiveRoomActivity", room.getComponent().getClassName());
        assertEquals("1234", room.getStringExtra("password"));
    }

    @Test
    public void watchHistoryShowsAndClears() {
        Screens.click(liveTab(), R.id.iv_live_history);
        WatchHistoryActivity history = Screens.next(WatchHistoryActivity.class);
        shows(history, "Watched Walter");
        // The subtitle view acts as the clear action, and the dialog's OK confirms it. find
        // returns null for hidden views too, so either removing or hiding the entry ends the wait.
        history.getSubtitleView().performClick();
        ShadowDialog.getLatestDialog().findViewById(com.sellavo.libgift.R.id.diy_dialog_ok).performClick();
        Screens.waitUntil(() -> find(history.getWindow().getDecorView(), "Watched Walter") == null);
    }

    @Test
    public void popularityAndContributionRanksByHourAndDay() {
        MainActivity main = openMain();
        // The rank screen is reached from the follow tab's rank icon, so the follow tab is
        // selected and earlier starts are cleared first.
        Screens.click(main, com.sellavo.libmain.R.id.rl_main_bottom_follow);
        Screens.clearStarted();
        Screens.click(main, com.sellavo.libfollow.R.id.iv_follow_raking);
        RankActivity rank = Screens.next(RankActivity.class);
        Map<String, String> first = new HashMap<>();
        // A one-element array so the lambda further down can read the day list that is found
        // inside the loops.
        PopularityRankHourFragment[] day = new PopularityRankHourFragment[1];
        // Top-level fragments are the rank tabs and their child fragments are the pages. Every
        // page is cast to PopularityRankHourFragment, so a page of any other type fails the cast.
        for (Fragment tab : rank.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                PopularityRankHourFragment list = (PopularityRankHourFragment) page;
                // A non-zero user id on the first entry shows that this page's data has arrived.
                Screens.waitUntil(() -> list.firstItem.getUserid() != 0);
                // Keyed by page type, so two pages of the same type would keep only the later
                // first name.
                first.put(list.type, list.firstName.getText().toString());
                if (list.type.equals(RankActivity.popularityDayType)) day[0] = list;
            }
        }
        // Following from the fourth place's row (the first below the header) marks that row, not a header slot.
        Screens.row(day[0].recyclerView, 1).findViewById(R.id.tv_rank_follow).performClick();
        // rankItems index 0 backs the row at position 1, and secondItem must stay unfollowed to
        // show that no header slot was marked.
        Screens.waitUntil(() -> day[0].rankItems.get(0).getHas_attention() == 1);
        assertEquals(0, day[0].secondItem.getHas_attention());
        assertEquals("Star Anna", first.get(RankActivity.popularityHourType));
        assertEquals("Star Day Ivy", first.get(RankActivity.popularityDayType));
        assertEquals("Fan Ed", first.get(RankActivity.contributeHourType));
        assertEquals("Fan Day Mo", first.get(RankActivity.contributeDayType));
    }
}
