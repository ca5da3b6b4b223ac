/*
 * Declares the operations an IM backend must offer: setup, token login, sign-out, joining and
 * leaving rooms or groups, and sending plain or custom messages, with results reported through
 * LoginCallback or MessageCallback.
 */
package app.im;

import com.sellavo.libbiz.model.im.RIMTokenModel;

public interface ImClient {
    void initIM(String userId, boolean debug, String token, String appKey);

    void loginWithToken(String userId, RIMTokenModel tokenModel, LoginCallback callback);

    void signOut();

    void quitChatRoom(String roomId, LoginCallback callback);

    void joinGroup(String userId, String roomId, LoginCallback callback);

    void leaveGroup(String userId, String roomId, LoginCallback callback);

    void sendMessage(String roomId, String message, MessageCallback callback);

    void sendCustomMessage(String roomId, String message, MessageCallback callback);

    void quitRoom(String roomId);
}
