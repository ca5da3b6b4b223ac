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

import m.b_2;
import m.d_2;
import m.m_2;
import m.n_2;

public abstract class NetWorkBoundResource<Model extends BaseResponse> {

    public b_2<Model> currentCall = null;
    public LifecycleOwner lifecycleOwner;
    public LifecycleObserver lifecycleObserver;
    public List<String> urls;
    public int urlIndex = 0;
    public n_2 request;
    public HashMap<String, String> headers;

    public NetWorkBoundResource(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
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

    public abstract b_2<Model> createCall(n_2 request);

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

    private void initUrls() {
        urls = defaultUrls();
        if (urls.isEmpty()) {
            String defaultUrl = getDefaultUrl();
            if (!TextUtils.isEmpty(defaultUrl)) {
                urls.add(defaultUrl);
            }
        }
    }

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

    public void fetch() {
        request = NetClient.getInstance().createRetrofit(getDefaultUrl(), shouldUseCache(), headers);
        currentCall = this.createCall(request);
        m_2<Model> response;
        try {
            response = currentCall.execute();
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

        enqueue(currentCall, new d_2<Model>() {
            @Override
            public void a(b_2<Model> call, m_2<Model> response) {
                if (lifecycleOwner != null) {
                    if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    }
                }
                handleResponse(response);
            }

            @Override
            public void a(b_2<Model> call, Throwable t) {
                if (lifecycleOwner != null) {
                    if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    }
                }
                if (call.isCanceled()) {
                    return;
                }
                // Requests tagged as repeats fail silently.
                if (call.request() != null && call.request().g() != null && ((String) call.request().g()).equals("repeat_request")) {
                    return;
                }
                NetClient.RequestTag tag = new NetClient.RequestTag();
                tag.path = call.request().h().toString();
                tag.method = t.getMessage();
                postError(tag, "-1", "network error");
            }
        });
    }

    private void enqueue(b_2<Model> call, d_2<Model> callback) {
        call.a(new DelegatingCallback(this, callback));
    }

    private void handleResponse(m_2<Model> response) {
        if (response == null) {
            postError(new NetClient.RequestTag(), "-2", "datasource error");
            return;
        }
        NetClient.RequestTag tag = new NetClient.RequestTag();
        tag.path = response.g().p().h().toString();
        if (response.e()) {
            Model model = response.a();
            if (model == null) {
                postError(tag, "-2", "datasource error");
                return;
            }
            postSuccess(tag, model);
        } else {
            postError(tag, "-1", "network error");
        }
    }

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

    public NetWorkBoundResource addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
        return this;
    }

    // Falls back to the next configured URL before passing the result on.
    public abstract class ResponseCallback implements d_2<Model> {
        @Override
        public void a(b_2<Model> call, m_2<Model> response) {
            if (lifecycleOwner != null) {
                if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }
            }
            if (!response.e()) {
                String nextUrl = takeNextUrl();
                if (!TextUtils.isEmpty(nextUrl)) {
                    retryWithUrl(nextUrl);
                } else {
                    onResponse(call, response);
                }
            } else {
                onResponse(call, response);
            }
        }

        public void retryWithUrl(String url) {
            request = NetClient.getInstance().createRetrofit(url, shouldUseCache(), headers);
            currentCall = createCall(request);
            currentCall.a(this);
        }

        public abstract void onResponse(b_2<Model> call, m_2<Model> response);

        public abstract void onFailure(b_2<Model> call, Throwable t);

        @Override
        public void a(b_2<Model> call, Throwable t) {
            if (lifecycleOwner != null) {
                if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }
            }
            if (call.isCanceled()) {
                return;
            }
            String nextUrl = takeNextUrl();
            if (!TextUtils.isEmpty(nextUrl)) {
                retryWithUrl(nextUrl);
            } else {
                onFailure(call, t);
            }
        }
    }
}
