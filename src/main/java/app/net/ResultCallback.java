package app.net;

/**
 * Called on the main thread. tag is what the request's initUrls() returned; server-side failures
 * arrive in onSuccess with errCode != 0, transport failures in onError ("-1" network, "-2" no body).
 */
public interface ResultCallback<T> {
    void onSuccess(String tag, T result);

    void onError(String tag, String errCode, String errMsg);
}
