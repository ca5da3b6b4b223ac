package com.sellavo.libstream.liveroom;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.im.ImManagerImpl;
import app.main.Screens;

import com.sellavo.libmain.mian.MainScreenTest;
import com.sellavo.libmain.mian.view.MainActivity;
import com.sellavo.libstream.liveroom.view.LiveRoomActivity;

import org.robolectric.shadows.ShadowDialog;

/** A viewer's steps: a room opened as the live lists open it, its dialogs and lists. */
final class Viewer {
    static final String PULL = "rtmp://pull.sample.example/live/301";

    private Viewer() {
    }

    /** Signs in, opens the main screen and taps live room 301 (chat room 401), "Morning Songs", in the live tab's recommended list. */
    static LiveRoomActivity open() {
        MainActivity main = MainScreenTest.openMain();
        Screens.click(main, com.sellavo.libmain.R.id.rl_main_bottom_live);
        MainScreenTest.shows(main, "Morning Songs");
        Screens.clearStarted();
        tapRow(main, "Morning Songs");
        return Screens.next(LiveRoomActivity.class);
    }

    /** Taps the list row that shows the text. */
    static void tapRow(Activity activity, String text) {
        View row = MainScreenTest.find(activity.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

    /** Room 301, joined on the server and in its IM chat room. */
    static LiveRoomActivity enter() {
        LiveRoomActivity room = open();
        Screens.waitUntil(() -> room.joined && "401".equals(ImManagerImpl.getInstance().getActiveRoomId()));
        return room;
    }

    /** The showing dialog of the given type (another, such as the room's convention, may be on top of it). */
    static <T extends Dialog> T dialog(Class<T> type) {
        Object[] found = new Object[1];
        Screens.waitUntil(() -> (found[0] = ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing())
                .reduce((a, b) -> b).orElse(null)) != null);
        return type.cast(found[0]);
    }

    /** Clicks the row at the position in the list once the list has laid it out. */
    static void clickRow(RecyclerView list, int position) {
        Screens.row(list, position).performClick();
        Screens.settle(0);
    }
}
