/*
 * Adapts NetWorkBoundResource's two outcomes to a ResultCallback. A subclass names its tag through
 * initUrls, execute starts the request, and both success and error are forwarded with that tag
 * while the RequestTag is dropped.
 */
package app.net;

import androidx.lifecycle.LifecycleOwner;

import com.sellavo.libnet.NetWorkBoundResource;

/**
 * The request every repository subclasses: hands the result to a ResultCallback tagged with initUrls().
 */
public abstract class BaseNetResource<T extends BaseResponse> extends NetWorkBoundResource<T> {
    public ResultCallback<T> callback;

    public BaseNetResource(LifecycleOwner owner, ResultCallback<T> callback) {
        super(owner);
        this.callback = callback;
    }

    public abstract String initUrls();

    public void execute() {
        start();
    }

    @Override
    public void onSuccess(NetClient.RequestTag requestTag, T response) {
        // initUrls is called again when the result arrives, so it must return the same tag as when
        // the request began. The callback is invoked without a null check.
        callback.onSuccess(initUrls(), response);
    }

    @Override
    public void onError(NetClient.RequestTag requestTag, String errcode, String errMsg) {
        callback.onError(initUrls(), errcode, errMsg);
    }
}
