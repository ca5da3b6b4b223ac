/*
 * Process-wide singleton. init must run once before createRetrofit or clearCache, because both use
 * the client and cookie cache that init creates. The base client carries the cookie jar and the
 * JWT interceptor, and each createRetrofit call derives a Retrofit from it, optionally adding
 * fixed headers.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;
import app.json.JsonHelper;

import cache.CookieCache;
import cache.CookieCacheManager;
import cache.memory.MemoryCookieCache;
import cache.persist.SharedPrefsCookieStore;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients requests go through: cookies kept by the cookie cache, the signed-in
 * user's JWT sent with each request, JSON read with JsonHelper's lenient Gson.
 */
public class NetClient {
    public static final String JWT_HEADER = "jwt";
    public static NetClient instance;
    public CookieCache cookieCache;
    public OkHttpClient client;
    /**
     * Bound to the main looper and handed out by getHandler, so callers can post work to the main
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized NetClient getInstance() {
        if (instance == null) {
            instance = new NetClient();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is used, so the cookie store does not keep an activity alive.
        // The memory cache sits in front of the shared-preferences store.
        cookieCache = new CookieCacheManager(new MemoryCookieCache(), new SharedPrefsCookieStore(context.getApplicationContext()));
        client = new OkHttpClient.Builder().cookieJar(cookieCache).addInterceptor(chain -> {
            // The JWT is read from preferences on every request rather than once at init, so
            // signing in or out takes effect without rebuilding any client.
            String jwt = PrefsManager.getInstance().getString(PrefKey.JWT);
            Request request = chain.request();
            // With no stored JWT the request goes out unchanged. header() replaces any "jwt"
            // header the request already had.
            return chain.proceed(TextUtils.isEmpty(jwt) ? request : request.newBuilder().header(JWT_HEADER, jwt).build());
        }).build();
    }

    /**
     * useCache has nothing to act on: OkHttp caches only GET responses and every service posts.
     */
    public Retrofit createRetrofit(String baseUrl, boolean useCache, HashMap<String, String> headers) {
        OkHttpClient http = client;
        if (headers != null) {
            // newBuilder shares the base client's cookie jar and JWT interceptor. This interceptor
            // runs after the JWT one and also uses header(), so a "jwt" key in headers overwrites
            // the stored token: headers {"jwt": "a"} sends "a".
            http = client.newBuilder().addInterceptor(chain -> {
                Request.Builder builder = chain.request().newBuilder();
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
                return chain.proceed(builder.build());
            }).build();
        }
        // A new Retrofit is built on every call. Its responses are parsed with JsonHelper's shared
        // Gson.
        return new Retrofit.Builder().baseUrl(baseUrl).client(http)
                .addConverterFactory(GsonConverterFactory.create(JsonHelper.getInstance().gson)).build();
    }

    public Handler getHandler() {
        return handler;
    }

    /** Drops the session's cookies, in memory and on disk. */
    public void clearCache() {
        cookieCache.clear();
    }

    public static class RequestTag {
        public String path;
        public String method;
    }
}
