/*
 * Starts a loopback HTTP server and points the JVM's http.proxyHost and http.proxyPort at it, so
 * that requests BaseNetResource sends to ApiUrls.devUrl are answered by this server. Before each
 * request() the test sets status and body. The server's handler replies with those two fields and
 * records the JWT header it received. setUp saves the earlier proxy properties and tearDown puts
 * them back, so later tests in the same JVM don't send their traffic to a stopped server.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.api.RequestBodies;
import app.api.pk.PkService;
import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;
import app.config.ApiUrls;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Retrofit;

/** Requests reach the server through the JVM's proxy settings and their outcome reaches ResultCallback. */
@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {
    /**
     * The test thread and the server's handler thread share these four fields: the test writes
     * status and body before a request, and the handler reads them and fills jwtSeen.
     */
    private HttpServer server;
    private int status;
    private String body;
    private String jwtSeen;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port; the port actually bound is read back from
        // getAddress() when the proxy port is set.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", x -> {
            // Records which token went out in the header, so the first test can check that the
            // stored JWT was attached.
            jwtSeen = x.getRequestHeaders().getFirst(NetClient.JWT_HEADER);
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count, which can differ from the string's
            // character count.
            x.sendResponseHeaders(status, out.length);
            x.getResponseBody().write(out);
            x.close();
        });
        server.start();
        // System.setProperty returns the previous value, or null if there was none, and tearDown
        // uses it to restore the setting.
        proxyHost = System.setProperty("http.proxyHost", "127.0.0.1");
        proxyPort = System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        PrefsManager.getInstance().putString(PrefKey.JWT, "token-1");
    }

    private String proxyHost, proxyPort;

    @After
    public void tearDown() {
        server.stop(0);
        restore("http.proxyHost", proxyHost);
        restore("http.proxyPort", proxyPort);
    }

    private static void restore(String key, String value) {
        // A property that had no value before setUp is cleared instead of set, because
        // System.setProperty does not accept a null value.
        if (value == null) System.clearProperty(key); else System.setProperty(key, value);
    }

    /** Runs a PK surrender request and returns "tag|code|msg" as the callback saw it. */
    private String request() throws InterruptedException {
        // A one-element array lets the anonymous callback hand its outcome back to this method.
        String[] seen = new String[1];
        new BaseNetResource<BaseResponse>(null, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse result) {
                seen[0] = tag + "|" + result.errCode + "|" + result.errMsg;
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                seen[0] = tag + "|" + errCode + "|" + errMsg;
            }
        }) {
            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(PkService.class).surrenderPk(RequestBodies.toJsonBody("{}"));
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.devUrl;
            }

            @Override
            public String initUrls() {
                // The string returned here arrives as the tag in both callbacks, which is why
                // every expected result starts with "seat-3".
                return "seat-3";
            }
        }.start();
        // Polls at most 250 times, 20 ms apart (about 5 seconds), and idles the main looper each
        // time so that callbacks posted there run; a null return means no callback arrived in
        // time.
        for (int i = 0; i < 250 && seen[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return seen[0];
    }

    @Test
    public void outcomesReachTheCallback() throws Exception {
        status = 200;
        body = "{\"code\":0,\"msg\":\"\",\"data\":{}}";
        assertEquals("seat-3|0|", request());
        assertEquals("token-1", jwtSeen);

        body = "{\"code\":1001,\"msg\":\"not in a pk\"}";
        // An HTTP 200 reply with a non-zero code still reaches the callback, carrying the server's
        // code and message unchanged.
        assertEquals("seat-3|1001|not in a pk", request());

        status = 500;
        // A 500 status yields code -1 and "network error" even though the body still holds the
        // previous JSON.
        assertEquals("seat-3|-1|network error", request());
    }
}
