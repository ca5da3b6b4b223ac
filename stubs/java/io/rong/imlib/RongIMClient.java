/* Replacement for Rong IM's client (io.rong.imlib, IMLib 2.x API): talks to the relay in stubs/relay over its line protocol, found at the system properties rong.relay.host / rong.relay.port (default this machine, port 7930); the token is the user's id on the relay. Callbacks and received messages arrive on the main thread. */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class RongIMClient {
    public static final String RELAY_HOST = "rong.relay.host";
    public static final String RELAY_PORT = "rong.relay.port";
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageWrapperListener receiveListener;
    private static ConnectionStatusListener statusListener;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rong-writer");
        t.setDaemon(true);
        return t;
    });
    /** Answers awaited on the current connection; the relay replies to each line in order. */
    private Deque<Reply> pending = new ArrayDeque<>();
    private Socket socket;
    private PrintWriter out;

    public enum ErrorCode {
        RC_NET_CHANNEL_INVALID(30001, "connection not available"),
        RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        UNKNOWN(-1, "unknown");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }

        static ErrorCode of(int value) {
            for (ErrorCode c : values()) if (c.value == value) return c;
            return UNKNOWN;
        }
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, CONNECTING, NETWORK_UNAVAILABLE, SERVER_INVALID, TOKEN_INCORRECT,
            CONN_USER_BLOCKED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    private interface Reply {
        void ok(String arg);

        void error(ErrorCode code);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * The app key is ignored because the relay needs none, unlike Rong IM, where init sets the app
     * key that later connections use.
     */
    public static void init(Context context, String appKey) {
    }

    public static void init(Context context, String appKey, boolean enablePush) {
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        INSTANCE.writer.execute(() -> INSTANCE.open(token, callback));
        return INSTANCE;
    }

    public void logout() {
        writer.execute(this::close);
    }

    /**
     * messageCount is never sent to the relay, so joining brings no earlier room messages, unlike
     * Rong IM, which uses it to pull recent ones.
     */
    public void joinExistChatRoom(String roomId, int messageCount, OperationCallback callback) {
        send("JOIN " + roomId, operation(callback));
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        send("QUIT " + roomId, operation(callback));
    }

    /**
     * pushContent and pushData are dropped because the relay sends no push notifications, unlike
     * Rong IM, which uses them for the notification shown to an offline receiver.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        callback.onAttached(message);
        String verb = message.getConversationType() == Conversation.ConversationType.CHATROOM ? "ROOM " : "PRIV ";
        send(verb + message.getTargetId() + " " + new String(message.getContent().encode(), StandardCharsets.UTF_8),
                new Reply() {
                    public void ok(String arg) {
                        callback.onSuccess(message);
                    }

                    public void error(ErrorCode code) {
                        callback.onError(message, code);
                    }
                });
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    private Reply operation(final OperationCallback callback) {
        return new Reply() {
            public void ok(String arg) {
                callback.onSuccess();
            }

            public void error(ErrorCode code) {
                callback.onError(code);
            }
        };
    }

    /** On the writer thread: connects and signs in with the token. */
    private void open(String token, final ConnectCallback callback) {
        close();
        status(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        try {
            final Socket s = new Socket(System.getProperty(RELAY_HOST, "localhost"), Integer.getInteger(RELAY_PORT, 7930));
            final BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            final Deque<Reply> replies = new ArrayDeque<>();
            socket = s;
            pending = replies;
            out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
            Thread reader = new Thread(() -> read(s, in, replies), "rong-reader");
            reader.setDaemon(true);
            reader.start();
        } catch (IOException e) {
            main.post(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
            status(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
            return;
        }
        write("AUTH " + token, new Reply() {
            public void ok(String userId) {
                callback.onSuccess(userId);
                statusNow(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            }

            public void error(ErrorCode code) {
                if (code == ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR) callback.onTokenIncorrect();
                else callback.onError(code);
            }
        });
    }

    private void send(final String line, final Reply reply) {
        writer.execute(() -> write(line, reply));
    }

    /** On the writer thread. */
    private void write(String line, Reply reply) {
        if (out == null) {
            main.post(() -> reply.error(ErrorCode.RC_NET_CHANNEL_INVALID));
            return;
        }
        synchronized (pending) {
            pending.add(reply);
        }
        out.println(line);
    }

    /** On the writer thread: a deliberate close, so no DISCONNECTED is reported. */
    private void close() {
        Socket s = socket;
        socket = null;
        out = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void read(Socket s, BufferedReader in, Deque<Reply> pending) {
        try {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("MSG ")) {
                    deliver(line.split(" ", 5));
                    continue;
                }
                final Reply reply;
                synchronized (pending) {
                    reply = pending.poll();
                }
                if (reply == null) continue;
                if (line.startsWith("OK")) {
                    final String arg = line.length() > 3 ? line.substring(3) : "";
                    main.post(() -> reply.ok(arg));
                } else {
                    final ErrorCode code = ErrorCode.of(parseCode(line));
                    main.post(() -> reply.error(code));
                }
            }
        } catch (IOException ignored) {
            // the socket was closed or lost
        }
        writer.execute(() -> {
            if (socket == s) {
                close();
                status(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
            }
            synchronized (pending) {
                for (Reply r; (r = pending.poll()) != null; ) {
                    final Reply failed = r;
                    main.post(() -> failed.error(ErrorCode.RC_NET_CHANNEL_INVALID));
                }
            }
        });
    }

    /** "MSG TYPE TARGET SENDER CONTENT" */
    private void deliver(String[] p) {
        if (p.length < 5) return;
        // Every incoming line becomes a TextMessage whatever was sent, unlike Rong IM, which
        // rebuilds each registered message type.
        final Message m = Message.obtain(p[2], Conversation.ConversationType.valueOf(p[1]),
                new TextMessage(p[4].getBytes(StandardCharsets.UTF_8)));
        main.post(() -> {
            // left is always 0 and offline always false here, while Rong IM counts the messages
            // still to come in a batch and flags offline ones.
            if (receiveListener != null) receiveListener.onReceived(m, 0, false, false);
        });
    }

    private static int parseCode(String line) {
        try {
            return Integer.parseInt(line.substring(4).trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private void status(final ConnectionStatusListener.ConnectionStatus status) {
        main.post(() -> statusNow(status));
    }

    private static void statusNow(ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) statusListener.onChanged(status);
    }
}
