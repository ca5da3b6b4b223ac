/*
 * Handed to each bridge object by JsInjector.injectInterfaces; declares the native actions behind
 * it, such as sharing, closing, login, registration, opening URLs or clients, and showing
 * products.
 */
package app.webview.jsbridge;

public interface JsCallbackListener {

    void share(String iosShare, String title, String desc, String text);

    void close();

    void login(String isJump);

    void openClient(String applink);

    void showRelation(String item);

    void showShareIcon(boolean isPro, String orderId, String proId, String proName, String proPrice);

    void registerSucc(String isJump);

    void openUrl(String url);

    void getUserInfoBuyVip();

    void onHideComplete();

    void onShowComplete();

    void openNewDetail(String productId);
}
