package com.sellavo.libstream;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.im.ImManagerImpl;
import app.main.Screens;
import app.router.RouterNavigator;

import com.sellavo.libstream.stream.view.StreamActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Steps shared by the room tests: the anchor's room as a create opens it, a pull to refresh, IM from other clients. */
public final class Anchor {
    private Anchor() {
    }

    /** The signed-in anchor's room (stand-in live 501) as a create opens it, camera and microphone allowed. */
    public static StreamActivity openRoom(String pkTag) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.signIn();
        Screens.waitUntil(() -> ImManagerImpl.getInstance().isLoggedIn());
        RouterNavigator.openStreamRoom(501, 501, "Evening songs", "rtmp://push.sample.example/live/501",
                "http://res.sample.example/img/avatar.png", 0, 3, 2, pkTag, 7, false);
        return Screens.next(StreamActivity.class);
    }

    /** Pulls the list in the refresh layout down and lets go, as a finger does. */
    public static void pullToRefresh(View refresh) {
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 50, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 600, 0));
        Screens.settle(0);
    }

    /** Another user (10099) posts the message into the chat room (e.g. the anchor's 501) over the relay. */
    public static void post(String room, String json) throws Exception {
        try (Socket s = new Socket("localhost", Integer.getInteger("rong.relay.port"));
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            for (String line : new String[]{"AUTH 10099", "ROOM " + room + " " + new JSONObject().put("content", json)}) {
                out.println(line);
                in.readLine();
            }
        }
    }

    /** A message the IM server pushes to this device. */
    public static void im(String json) {
        ImManagerImpl.getInstance().onMessageReceived(json, false);
        Screens.settle(0);
    }
}
