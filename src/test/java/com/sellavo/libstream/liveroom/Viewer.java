package com.sellavo.libstream.liveroom;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.im.ImManagerImpl;
import app.main.Screens;

import com.sellavo.libmain.mian.MainScreenTest;
import com.sellavo.libmain.mian.view.MainActivity;
import com.sellavo.libstream.liveroom.view.LiveRoomActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A viewer's steps: a room opened as the live lists open it, IM from another client on the relay, what the backend got. */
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

    /** Another user (10099) posts the message into chat room 401 over the relay. */
    static void post(String json) throws Exception {
        try (Socket s = new Socket("localhost", Integer.getInteger("rong.relay.port"));
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            for (String line : new String[]{"AUTH 10099", "ROOM 401 " + new JSONObject().put("content", json)}) {
                out.println(line);
                in.readLine();
            }
        }
    }

    /** Waits until the last POST to the path (e.g. "live/live/leave") in the backend stand-in's log holds the text. */
    static void posted(String path, String text) {
        Screens.waitUntil(() -> String.valueOf(lastPost(path)).contains(text));
    }

    /** The body of the last POST to the path in the backend stand-in's log, or null. */
    static String lastPost(String path) {
        List<String> lines;
        try {
            lines = Files.readAllLines(Path.of("target/stubs/backend.log"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (int i = lines.size() - 1; i >= 0; i--) {
            String line = lines.get(i);
            if (line.startsWith("POST ") && line.contains("/" + path + " ")) return line.substring(line.indexOf("/" + path + " ") + path.length() + 2);
        }
        return null;
    }

    /** Pulls the list down far enough to refresh it, as a finger does. */
    static void pull(View refreshLayout) {
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 10, e[1], 0));
        }
        Screens.settle(0);
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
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
        list.scrollToPosition(position);
        Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        Screens.settle(0);
    }
}
