package com.sellavo.libnet;

import m.b_2;
import m.d_2;
import m.m_2;

public class DelegatingCallback extends NetWorkBoundResource.ResponseCallback {
    private final d_2 delegate;

    public DelegatingCallback(NetWorkBoundResource outer, d_2 delegate) {
        outer.super();
        this.delegate = delegate;
    }

    @Override
    public void onResponse(b_2 call, m_2 response) {
        delegate.a(call, response);
    }

    @Override
    public void onFailure(b_2 call, Throwable t) {
        delegate.a(call, t);
    }
}
