/*
 * Adapts a plain Retrofit Callback to the resource's URL-fallback callback, so the delegate only
 * gets the response or failure left after ResponseCallback runs out of fallback URLs.
 */
package com.sellavo.libnet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DelegatingCallback extends NetWorkBoundResource.ResponseCallback {
    private final Callback delegate;

    public DelegatingCallback(NetWorkBoundResource outer, Callback delegate) {
        // The qualified superclass call binds the inner ResponseCallback to this resource, so its
        // fallback reads and replaces that resource's URLs and currentCall.
        outer.super();
        this.delegate = delegate;
    }

    @Override
    public void deliverResponse(Call call, Response response) {
        delegate.onResponse(call, response);
    }

    @Override
    public void deliverFailure(Call call, Throwable t) {
        delegate.onFailure(call, t);
    }
}
