/* Stand-in for QQ connect's IUiListener (com.tencent.tauth): the outcome of a sign-in or API call. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
