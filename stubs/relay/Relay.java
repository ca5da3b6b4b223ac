/*
 * Relay for the Rong IM replacement (stubs/java/io/rong/imlib): hands chat-room and private messages
 * to the other connected clients. Run: java stubs/relay/Relay.java [PORT]  (default 7930).
 *
 * Line protocol (UTF-8). Each command line gets one answer, "OK [arg]" or "ERR <code>", in order:
 *   AUTH <token>             sign in; the token is the user's id          -> OK <userId>
 *   JOIN <room>, QUIT <room> enter or leave a chat room
 *   ROOM <room> <content>    post to the room's other members (no membership needed, so any
 *                            client, e.g. "nc localhost 7930", can post into a room)
 *   PRIV <userId> <content>  send to that user's connections
 * Delivered to receivers: "MSG CHATROOM <room> <senderId> <content>", "MSG PRIVATE <senderId> <senderId> <content>".
 */

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Relay {
    private final Set<Client> clients = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7930;
        try (ServerSocket server = new ServerSocket(port)) {
            System.out.println("relay listening on " + server.getLocalPort());
            Relay relay = new Relay();
            while (true) {
                Socket s = server.accept();
                try {
                    Client c = relay.new Client(s);
                    relay.clients.add(c);
                    new Thread(c).start();
                } catch (IOException e) {
                    s.close();
                }
            }
        }
    }

    private class Client implements Runnable {
        private final Socket socket;
        private final Set<String> rooms = ConcurrentHashMap.newKeySet();
        private final PrintWriter out;
        private volatile String userId = "-";

        Client(Socket socket) throws IOException {
            this.socket = socket;
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
        }

        @Override
        public void run() {
            try (Socket s = socket;
                 BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    send(handle(line.split(" ", 3)));
                }
            } catch (IOException ignored) {
                // the client went away
            } finally {
                clients.remove(this);
            }
        }

        private String handle(String[] p) {
            String arg = p.length > 1 ? p[1] : "";
            switch (p[0]) {
                case "AUTH":
                    if (arg.isEmpty()) return "ERR 31004";
                    userId = arg;
                    return "OK " + userId;
                case "JOIN":
                    rooms.add(arg);
                    return "OK";
                case "QUIT":
                    rooms.remove(arg);
                    return "OK";
                case "ROOM":
                case "PRIV":
                    if (p.length < 3) return "ERR -1";
                    boolean room = p[0].equals("ROOM");
                    String msg = room ? "MSG CHATROOM " + arg + " " + userId + " " + p[2]
                            : "MSG PRIVATE " + userId + " " + userId + " " + p[2];
                    for (Client c : clients) {
                        if (c != this && (room ? c.rooms.contains(arg) : arg.equals(c.userId))) c.send(msg);
                    }
                    return "OK";
                default:
                    return "ERR -1";
            }
        }

        private synchronized void send(String line) {
            out.println(line);
        }
    }
}
