/*
 * Runs a Retrofit request through a subclass's createCall and reports the outcome to onSuccess or
 * onError, both posted through NetClient's handler. start() tries the URLs from defaultUrls or
 * getDefaultUrl in order, asynchronously, and moves to the next URL on a failure or a non-2xx
 * response. fetch() makes one blocking call against getDefaultUrl only. currentCall always holds
 * the latest call, so cancel() and the ON_DESTROY observer stop whichever attempt is running.
 * Callbacks that arrive after the owner is destroyed or after a cancel are dropped.
 */
package com.sellavo.libnet;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.net.BaseResponse;
import app.net.NetClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public abstract class NetWorkBoundResource<Model extends BaseResponse> {

    public Call<Model> currentCall = null;
    public LifecycleOwner lifecycleOwner;
    public LifecycleObserver lifecycleObserver;
    public List<String> urls;
    /**
     * Position of the next URL to try. start() consumes index 0, and each fallback moves it
     * forward by one.
     */
    public int urlIndex = 0;
    public Retrofit request;
    /**
     * Filled by addHeader and passed to every Retrofit built here, including fallback attempts.
     */
    public HashMap<String, String> headers;

    public NetWorkBoundResource(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        // On destroy, onDestroyed runs first and then the in-flight call is cancelled. With a null
        // owner no observer is registered, and only cancel() stops the call.
        this.lifecycleObserver = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                onDestroyed();
                if (currentCall != null) {
                    currentCall.cancel();
                }
            }
        };
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
        }
    }

    public abstract Call<Model> createCall(Retrofit request);

    public abstract void onSuccess(NetClient.RequestTag requestTag, Model response);

    public abstract void onError(NetClient.RequestTag requestTag, String errcode, String errMsg);

    public void onDestroyed() {}

    public String getDefaultUrl() {
        return "";
    }

    public List<String> defaultUrls() {
        return new ArrayList<>();
    }

    public boolean shouldUseCache() {
        return false;
    }

    /**
     * A non-empty defaultUrls list is used as is. Otherwise the single getDefaultUrl value is
     * used, and if that is also empty the list stays empty and start() does nothing.
     */
    private void initUrls() {
        urls = defaultUrls();
        if (urls.isEmpty()) {
            String defaultUrl = getDefaultUrl();
            if (!TextUtils.isEmpty(defaultUrl)) {
                urls.add(defaultUrl);
            }
        }
    }

    /**
     * Returns the empty string once the list is used up, which callers read as "no more
     * fallbacks". Example with urls [A, B]: start takes A (index 1), a failure takes B (index 2),
     * and a second failure gets "", so the failure is delivered.
     */
    private String takeNextUrl() {
        if (urlIndex < urls.size()) {
            String nextUrl = urls.get(urlIndex);
            urlIndex++;
            return nextUrl;
        }
        return "";
    }

    public void start() {
        initUrls();
        if (urls.isEmpty()) {
            return;
        }
        String nextUrl = takeNextUrl();
        fetchFromUrl(nextUrl);
    }

    /**
     * Blocks the calling thread until the response arrives. Any exception, including one from a
     * cancel, is reported as code "-1".
     */
    public void fetch() {
        request = NetClient.getInstance().createRetrofit(getDefaultUrl(), shouldUseCache(), headers);
        currentCall = this.createCall(request);
        Response<Model> response;
        try {
            response = currentCall.execute();
            // Once the blocking call has returned there is nothing left to cancel, so the
            // lifecycle observer is detached before the result is handled.
            if (lifecycleOwner != null) {
                lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
            }
            handleResponse(response);
        } catch (Exception e) {
            postError(new NetClient.RequestTag(), "-1", "network error");
        }
    }

    private void fetchFromUrl(String url) {
        request = NetClient.getInstance().createRetrofit(url, shouldUseCache(), headers);
        currentCall = this.createCall(request);

        // This Callback only sees what the fallback chain in ResponseCallback passes on: a
        // successful response, or the last non-2xx response or failure once no URLs remain.
        enqueue(currentCall, new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                if (lifecycleOwner != null) {
                    if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    }
                }
                handleResponse(response);
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                if (lifecycleOwner != null) {
                    if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    }
                }
                if (call.isCanceled()) {
                    return;
                }
                // Requests tagged as repeats fail silently.
                if (call.request() != null && call.request().tag() != null && ((String) call.request().tag()).equals("repeat_request")) {
                    return;
                }
                // The tag carries the failing request's URL in path and the throwable's message in
                // method for onError.
                NetClient.RequestTag tag = new NetClient.RequestTag();
                tag.path = call.request().url().toString();
                tag.method = t.getMessage();
                postError(tag, "-1", "network error");
            }
        });
    }

    private void enqueue(Call<Model> call, Callback<Model> callback) {
        call.enqueue(new DelegatingCallback(this, callback));
    }

    /**
     * Maps outcomes to codes: a null response, or a 2xx response with a null body, gives "-2", and
     * any non-2xx status gives "-1". Otherwise the body goes to onSuccess, with the request URL as
     * the tag path.
     */
    private void handleResponse(Response<Model> response) {
        if (response == null) {
            postError(new NetClient.RequestTag(), "-2", "datasource error");
            return;
        }
        NetClient.RequestTag tag = new NetClient.RequestTag();
        tag.path = response.raw().request().url().toString();
        if (response.isSuccessful()) {
            Model model = response.body();
            if (model == null) {
                postError(tag, "-2", "datasource error");
                return;
            }
            postSuccess(tag, model);
        } else {
            postError(tag, "-1", "network error");
        }
    }

    /**
     * Posting through NetClient's handler makes onSuccess and onError run on that handler's
     * thread, whichever thread fetch or the Retrofit callback used.
     */
    private void postSuccess(final NetClient.RequestTag tag, final Model data) {
        NetClient.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                onSuccess(tag, data);
            }
        });
    }

    private void postError(final NetClient.RequestTag tag, final String code, final String msg) {
        NetClient.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                onError(tag, code, msg);
            }
        });
    }

    public void cancel() {
        if (currentCall != null) {
            currentCall.cancel();
        }
    }

    /**
     * The map is read each time a Retrofit is built, so headers added after a call has started
     * apply only to later fallback attempts. Returns this for chaining.
     */
    public NetWorkBoundResource addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
        return this;
    }

    // Falls back to the next configured URL before passing the result on.
    public abstract class ResponseCallback implements Callback<Model> {
        @Override
        public void onResponse(Call<Model> call, Response<Model> response) {
            if (lifecycleOwner != null) {
                if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }
            }
            // A non-2xx response is not delivered while another URL remains; the request is
            // rebuilt against that URL instead.
            if (!response.isSuccessful()) {
                String nextUrl = takeNextUrl();
                if (!TextUtils.isEmpty(nextUrl)) {
                    retryWithUrl(nextUrl);
                } else {
                    deliverResponse(call, response);
                }
            } else {
                deliverResponse(call, response);
            }
        }

        /**
         * Reuses this callback for the new call, so the fallback chain and the delegate carry
         * over. It also replaces currentCall, so cancel() reaches the new attempt.
         */
        public void retryWithUrl(String url) {
            request = NetClient.getInstance().createRetrofit(url, shouldUseCache(), headers);
            currentCall = createCall(request);
            currentCall.enqueue(this);
        }

        public abstract void deliverResponse(Call<Model> call, Response<Model> response);

        public abstract void deliverFailure(Call<Model> call, Throwable t);

        @Override
        public void onFailure(Call<Model> call, Throwable t) {
            if (lifecycleOwner != null) {
                if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }
            }
            // A cancelled call neither falls back nor reports, so cancel() and ON_DESTROY end the
            // request without an error.
            if (call.isCanceled()) {
                return;
            }
            String nextUrl = takeNextUrl();
            if (!TextUtils.isEmpty(nextUrl)) {
                retryWithUrl(nextUrl);
            } else {
                deliverFailure(call, t);
            }
        }
    }
}
