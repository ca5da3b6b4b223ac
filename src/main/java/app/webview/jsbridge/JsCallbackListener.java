package app.webview.jsbridge;

public interface JsCallbackListener {

    void onPurchaseResult(boolean result, String code, String msg, String customOrderId, String productId);

    void onCopy(String txt);

    void onShare(String json);

    void onPay(String id, String productsId, String userDisplay, String token);

    void onLogin();

    void onToast(String msg);

    void getUserInfoBuyVip();

    void onRefresh();

    void close();

    void onOpenLive(String targetId);

    void onOpenPage(String page);

    void onOpenUrl(String url);
}
