package app.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomRelayTest {
    private final String relayPort = System.getProperty(RongIMClient.RELAY_PORT);
    private Process relay;

    @After
    public void stopRelay() {
        RongIMClient.getInstance().logout();
        if (relay != null) relay.destroy();
        if (relayPort == null) System.clearProperty(RongIMClient.RELAY_PORT);
        else System.setProperty(RongIMClient.RELAY_PORT, relayPort);
    }

    /** A chat-room message reaches the room's other members, in both directions, and no one outside the room. */
    @Test
    public void roomMessageReachesOnlyThatRoom() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        relay = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/relay/Relay.java", "" + port)
                .redirectErrorStream(true).start();
        new BufferedReader(new InputStreamReader(relay.getInputStream())).readLine(); // "relay listening on ..."
        System.setProperty(RongIMClient.RELAY_PORT, "" + port);

        List<String> received = new ArrayList<>();
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                received.add(message.getTargetId() + ":" + ((TextMessage) message.getContent()).getContent());
                return false;
            }
        });
        List<String> done = new ArrayList<>();
        RongIMClient.connect("anchor", new RongIMClient.ConnectCallback() {
            public void onSuccess(String userId) {
                done.add(userId);
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            public void onTokenIncorrect() {
            }
        });
        RongIMClient.getInstance().joinExistChatRoom("r1", -1, new RongIMClient.OperationCallback() {
            public void onSuccess() {
                done.add("joined");
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        Line inside = new Line(port, "viewer", "r1");
        Line outside = new Line(port, "other", "r2");
        await(() -> done.size() == 2);
        assertEquals("anchor", done.get(0));

        send("r1", "hello r1");
        assertEquals("MSG CHATROOM r1 anchor {\"content\":\"hello r1\"}", inside.in.readLine());
        inside.command("ROOM r1 {\"content\":\"hi anchor\"}");
        await(() -> received.size() == 1);
        assertEquals("r1:hi anchor", received.get(0));

        send("r2", "hello r2");
        assertEquals("the first thing outside hears is its own room's message",
                "MSG CHATROOM r2 anchor {\"content\":\"hello r2\"}", outside.in.readLine());
    }

    private void send(String room, String text) {
        boolean[] sent = new boolean[1];
        RongIMClient.getInstance().sendMessage(Message.obtain(room, Conversation.ConversationType.CHATROOM,
                TextMessage.obtain(text)), null, null, new IRongCallback.ISendMessageCallback() {
            public void onAttached(Message message) {
            }

            public void onSuccess(Message message) {
                sent[0] = true;
            }

            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
        await(() -> sent[0]);
    }

    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A plain client of the relay's line protocol, signed in and in one room. */
    private static class Line {
        final BufferedReader in;
        final PrintWriter out;

        Line(int port, String user, String room) throws Exception {
            Socket s = new Socket("localhost", port);
            s.setSoTimeout(10_000);
            in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            out = new PrintWriter(s.getOutputStream(), true);
            command("AUTH " + user);
            command("JOIN " + room);
        }

        void command(String line) throws Exception {
            out.println(line);
            assertTrue(in.readLine().startsWith("OK"));
        }
    }
}
