/*
 * Defines the contract for a view that switches between loading, error and empty states and can
 * hide them all. It reports retries or error taps to listeners supplied by the caller.
 */
package app.status;

import android.view.View;

import androidx.annotation.DrawableRes;

import com.sellavo.libuikit.layout.CommonStatusView;

public interface StatusView {

    void showLoading();

    // 只展示文字
    void showError(String message);

    // 展示提示语和图片
    void showEmpty(String message,@DrawableRes int resId);

    void showEmpty(String message);

    void showEmpty();

    void showError();

    void setStatusAdapter(CommonStatusView.RetryListener retryListener);

    // 隐藏当前视图
    void hideStatus();

    // 设置错误监听
    void setOnErrorClickListener(View.OnClickListener listener);

}
