package app.image;

import android.net.Uri;

/**
 * T is the type handed to onLoadSuccess. On failure, errMsg carries the Throwable itself rather
 * than a message string.
 */
public interface ImageLoadCallback<T> {

    /**
     * 开始加载
     */
    void onLoadStart(final Uri uri);

    /**
     * 加载成功
     *
     * @param uri 资源的路径
     * @param t   资源， 视类型的不同而不同
     */
    void onLoadSuccess(final Uri uri, final T t);

    /**
     * 加载失败
     *
     * @param uri    发生错误的uri
     * @param errMsg 错误信息
     */
    void onLoadFailure(final Uri uri, final Throwable errMsg);

}
