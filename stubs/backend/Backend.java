// Stand-in for the app's backend and for the other hosts it reaches over plain http (object storage, images):
// a JDK HttpServer that the app reaches through the JVM's http proxy settings, so it sees absolute URLs.
//   POST /a/b      answers {"code":0,"msg":"","data":<DATA_DIR/a/b.json>}, or {"code":404,"msg":...} when that file
//                  is missing. The first line of DATA_DIR/a/b.rules whose regex is found (with a leading "!": is not
//                  found) in the request's headers ("name: value" lines, plus "posted: a/b" for each path POSTed
//                  before) and body answers instead:
//                  REGEX => HTTP_STATUS CODE DATA_FILE|- MSG   (DATA_FILE relative to DATA_DIR, "-" for none)
//   PUT            stores the body under host + path (objects put by the OSS SDK); GET/HEAD serve it back,
//                  else the file DATA_DIR/path (images), else 404.
//   DELETE         forgets the paths POSTed so far (each test starts as a new session).
// Usage: java stubs/backend/Backend.java PORT DATA_DIR   (PORT 0 takes a free port; prints "listening PORT")
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class Backend {
    static Path data;
    static final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    static final Set<String> posted = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws IOException {
        data = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", Backend::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("listening " + server.getAddress().getPort());
    }

    static void handle(HttpExchange x) throws IOException {
        String method = x.getRequestMethod(), path = x.getRequestURI().getPath();
        String host = x.getRequestURI().getHost() != null ? x.getRequestURI().getHost() : x.getRequestHeaders().getFirst("Host");
        byte[] body = x.getRequestBody().readAllBytes();
        System.out.println(method + " http://" + host + path + " " + (method.equals("POST") ? new String(body, StandardCharsets.UTF_8) : method.equals("PUT") ? body.length + " bytes" : ""));
        try {
            if (method.equals("POST")) {
                StringBuilder request = new StringBuilder();
                for (Map.Entry<String, List<String>> h : x.getRequestHeaders().entrySet()) {
                    for (String v : h.getValue()) request.append(h.getKey().toLowerCase()).append(": ").append(v).append('\n');
                }
                for (String p : posted) request.append("posted: ").append(p).append('\n');
                posted.add(path.substring(1));
                api(x, path.substring(1), request.append('\n').append(new String(body, StandardCharsets.UTF_8)).toString());
            } else if (method.equals("DELETE")) {
                posted.clear();
                reply(x, 200, new byte[0]);
            } else if (method.equals("PUT")) {
                objects.put(host + path, body);
                reply(x, 200, new byte[0]);
            } else {
                byte[] object = objects.get(host + path);
                Path file = data.resolve(path.substring(1));
                if (object == null && Files.isRegularFile(file)) object = Files.readAllBytes(file);
                reply(x, object == null ? 404 : 200, object == null ? new byte[0] : object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(x, 500, new byte[0]);
        } finally {
            x.close();
        }
    }

    static void api(HttpExchange x, String path, String request) throws IOException {
        int status = 200;
        String code = "0", msg = "", file = path + ".json";
        Path rules = data.resolve(path + ".rules");
        for (String line : Files.exists(rules) ? Files.readAllLines(rules) : List.<String>of()) {
            String[] rule = line.split(" => ", 2);
            if (line.startsWith("#") || rule.length < 2) continue;
            boolean not = rule[0].startsWith("!");
            if (Pattern.compile(rule[0].substring(not ? 1 : 0)).matcher(request).find() != not) {
                String[] a = rule[1].trim().split("\\s+", 4);
                status = Integer.parseInt(a[0]);
                code = a[1];
                file = a[2];
                msg = a.length > 3 ? a[3] : "";
                break;
            }
        }
        String json = file.equals("-") || !Files.isRegularFile(data.resolve(file)) ? null : Files.readString(data.resolve(file));
        if (json == null && !file.equals("-")) {
            code = "404";
            msg = "no stand-in data for /" + path;
        }
        String envelope = "{\"code\":" + code + ",\"msg\":\"" + msg.replace("\\", "\\\\").replace("\"", "\\\"") + '"'
                + (json == null ? "" : ",\"data\":" + json.trim()) + "}";
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply(x, status, envelope.getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange x, int status, byte[] body) throws IOException {
        boolean empty = body.length == 0 || x.getRequestMethod().equals("HEAD");
        x.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) x.getResponseBody().write(body);
    }
}
