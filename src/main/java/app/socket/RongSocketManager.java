/*
 * Implements the app's ImClient on top of RongIMClient: it initialises the SDK, connects with a
 * token, joins and leaves chat rooms, and sends text messages. Incoming messages are forwarded as
 * plain text to ImManagerImpl.onMessageReceived. Connection results and later status changes are
 * published as ImManagerImpl.LoginState values on loginStateLiveData and mirrored in the connected
 * flag. Token errors ask ImManagerImpl to fetch a new token. Every operation callback is optional
 * and is null-checked before it is invoked.
 */
package app.socket;

import app.im.ImClient;
import app.im.ImManagerImpl;
import app.im.LoginCallback;
import app.im.MessageCallback;
import app.log.LogUtil;

import com.sellavo.libbiz.model.im.RIMTokenModel;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongSocketManager implements ImClient {
    public static final String TAG = "RIMSocketManager";
    /**
     * Created lazily by getInstance under a lock on the class; it is typed as ImClient, so callers
     * see only the interface.
     */
    public static ImClient instance;
    /**
     * Set true only by a successful connect. It is cleared by the connect error handler and by
     * every status change except CONNECTED and unlisted statuses.
     */
    public boolean connected = false;
    public String userId = "";

    public RongSocketManager() {
        // Publishes a default LoginState as soon as the instance is created, so observers start
        // from a known state before any login.
        ImManagerImpl.getInstance().loginStateLiveData.setValue(new ImManagerImpl.LoginState());
    }

    /**
     * Creates the instance on the first call inside the class lock; later calls return the same
     * object.
     */
    public static ImClient getInstance() {
        synchronized (RongSocketManager.class) {
            if (instance == null) {
                instance = new RongSocketManager();
            }
        }
        return instance;
    }


    @Override public void initIM(String str, boolean debug, String socketUrl, String imageUrl) {
        // Only the app key is used here; the debug, socketUrl and imageUrl arguments are ignored.
        RongIMClient.init(ImManagerImpl.getInstance().context, str, false);
        //接收聊天消息
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override public boolean onReceived(Message message, int i, boolean b, boolean b1) {
                // The received content is encoded and rebuilt as a TextMessage to read its text,
                // which is then passed on together with the callback's last boolean flag.
                TextMessage textMessage = new TextMessage(message.getContent().encode());
                String content = textMessage.getContent();
                LogUtil.logWtf(TAG, content + "");
                ImManagerImpl.getInstance().onMessageReceived(content, b1);
                return false;
            }
        });
    }

    @Override public void loginWithToken(String userId, RIMTokenModel tokenModel, LoginCallback callback) {
        // Returns without invoking the callback when ImManagerImpl already reports a login, so a
        // caller waiting on the callback gets no answer.
        if (ImManagerImpl.getInstance().isLoggedIn()) {
            return;
        }
        ImManagerImpl.getInstance().currentToken = userId;
        // Connects with the token nested in tokenModel. The result arrives asynchronously through
        // one of the three handlers below, and each one publishes a LoginState before informing
        // the callback.
        RongIMClient.connect(tokenModel.getData().getRctoken(), new RongIMClient.ConnectCallback() {
            @Override public void onError(RongIMClient.ErrorCode errorCode) {
                connected = false;
                LogUtil.logWtf("", errorCode.getValue() + " msg:" + errorCode.getMessage());
                ImManagerImpl.getInstance().loginStateLiveData.setValue(new ImManagerImpl.LoginState(2, false, errorCode.getValue() + "", errorCode.getMessage()));
                if (callback != null) {
                    callback.onFailure("" + errorCode.getValue(), errorCode.getMessage());
                }
            }

            // Besides reporting failure with code "-1", asks ImManagerImpl to fetch a fresh token;
            // the connected flag is left as it was.
            @Override public void onTokenIncorrect() {
                LogUtil.logWtf("", "");
                ImManagerImpl.getInstance().loginStateLiveData.setValue(new ImManagerImpl.LoginState(2, false, "-1", "token error"));
                ImManagerImpl.getInstance().retryFetchToken();
                if (callback != null) {
                    callback.onFailure("-1", "token error");
                }
            }

            @Override public void onSuccess(String s) {
                connected = true;
                LogUtil.logWtf("", "连接融云成功 >>>" + s);
                ImManagerImpl.getInstance().loginStateLiveData.setValue(new ImManagerImpl.LoginState(2, true, "", ""));
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });

        // Registered on every login attempt that passes the early return. It keeps reporting after
        // the initial connect, using "-1" for token problems and "-2" for other losses of
        // connection.
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                switch (connectionStatus) {
                    // Publishes a connected state but does not set the flag; only the connect
                    // success handler sets it.
                    case CONNECTED://连接成功。
                        ImManagerImpl.getInstance().loginStateLiveData.setValue(new ImManagerImpl.LoginState(2, true, "", "CONNECTED"));
                        LogUtil.logWtf("", "");
                        break;
                    case DISCONNECTED://断开连接。
                        connected = false;
                        ImManagerImpl.getInstance().loginStateLiveData.setValue(new ImManagerImpl.LoginState(2, false, "-2", "DISCONNECTED"));
                        LogUtil.logWtf("", "");
                        break;
                    // Only clears the flag and publishes no state, so observers keep the last
                    // published state while reconnecting.
                    case CONNECTING://连接中。
                        connected = false;
                        LogUtil.logWtf("", "");
                        break;
                    case SERVER_INVALID:
                        ImManagerImpl.getInstance().loginStateLiveData.setValue(new ImManagerImpl.LoginState(2, false, "-2", "CONNECTING"));
                        LogUtil.logWtf("", "");
                        connected = false;
                        break;
                    // Mirrors onTokenIncorrect: it publishes a "-1" state and triggers a token
                    // refetch.
                    case TOKEN_INCORRECT://Token 错误。
                        ImManagerImpl.getInstance().loginStateLiveData.setValue(new ImManagerImpl.LoginState(2, false, "-1", "TOKEN_INCORRECT"));
                        ImManagerImpl.getInstance().retryFetchToken();
                        LogUtil.logWtf("", "");
                        connected = false;
                        break;
                    case CONN_USER_BLOCKED://已被封禁。
                        ImManagerImpl.getInstance().loginStateLiveData.setValue(new ImManagerImpl.LoginState(2, false, "-2", "CONN_USER_BLOCKED"));
                        connected = false;
                        break;
                    case NETWORK_UNAVAILABLE://网络不可用。
                        ImManagerImpl.getInstance().loginStateLiveData.setValue(new ImManagerImpl.LoginState(2, false, "-2", "NETWORK_UNAVAILABLE"));
                        LogUtil.logWtf("", "网络不可用。");
                        connected = false;
                        break;
                    case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线。
                        ImManagerImpl.getInstance().loginStateLiveData.setValue(new ImManagerImpl.LoginState(2, false, "-2", "KICKED_OFFLINE_BY_OTHER_CLIENT"));
                        connected = false;
                        LogUtil.logVerbose("", "被其他终端踢下线");
                        break;
                    default:
                        LogUtil.logWtf("", "" + connectionStatus);
                        break;
                }
            }
        });
    }

    @Override public void quitRoom(String roomId) {
        // Leaves through leaveGroup with no user id and no callback, so a failure is only logged.
        leaveGroup("", roomId, null);
    }

    @Override public void signOut() {
        RongIMClient.getInstance().logout();
    }


    @Override public void leaveGroup(String userId, String roomId, LoginCallback callBack) {
        // The room's callback is removed before the server call, so it is gone even if quitting
        // fails.
        ImManagerImpl.getInstance().removeRoomCallback(roomId);
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.logWtf("", errorCode + "");
                if (callBack != null) {
                    callBack.onFailure(errorCode.getValue() + "", errorCode.getMessage());
                }
            }

            @Override public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    @Override public void joinGroup(String userId, String roomId, LoginCallback callBack) {
        LogUtil.logWtf("", "");
        // ImManagerImpl.enableRoom runs only after the server confirms the join, so a failed join
        // never enables the room.
        RongIMClient.getInstance().joinExistChatRoom(roomId, -1, new RongIMClient.OperationCallback() {
            @Override public void onSuccess() {
                ImManagerImpl.getInstance().enableRoom(roomId);
                LogUtil.logWtf("", "加入聊天成功");
                if (callBack != null)
                    callBack.onSuccess();
            }

            @Override public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.logWtf("", "加入聊天室失败" + errorCode);
                if (callBack != null) {
                    callBack.onFailure(errorCode.getValue() + "", errorCode.getMessage());
                }

            }
        });
    }

    @Override public void sendCustomMessage(String groupId, String content, MessageCallback callBack) {
        // Sent as a chat-room text message addressed to groupId, unlike sendMessage, which uses a
        // private conversation.
        final Message message = Message.obtain(groupId, Conversation.ConversationType.CHATROOM, TextMessage.obtain(content));
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {

            @Override public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                // Reports the sent message's own text back, read the same way as in the receive
                // listener; the failure path passes the numeric error code.
                TextMessage textMessage = new TextMessage(message.getContent().encode());
                String content = textMessage.getContent();
                LogUtil.logWtf("", content + "");
                if (callBack != null) {
                    callBack.onSuccess(content);
                }
            }

            @Override public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtil.logWtf("RYIM", errorCode + "");
                if (callBack != null) {
                    callBack.onFailure(errorCode.getValue(), errorCode.getMessage());
                }
            }
        });
    }

    @Override public void quitChatRoom(String roomId, LoginCallback callback) {
        // Follows the same steps as leaveGroup: the room callback is dropped first, and the result
        // goes to the optional callback.
        ImManagerImpl.getInstance().removeRoomCallback(roomId);
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.logWtf("", "");
                if (callback != null) {
                    callback.onFailure("" + errorCode.getValue(), errorCode.getMessage());
                }
            }

            @Override public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
                LogUtil.logWtf("", "退出chatroom success");
            }
        });
    }

    @Override
    public void sendMessage(String roomId, String message, MessageCallback callBack) {
        TextMessage msg = TextMessage.obtain(message);
        // The roomId argument is used as the target id of a private one-to-one conversation.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, roomId, msg, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                TextMessage textMessage = new TextMessage(message.getContent().encode());
                String content = textMessage.getContent();
                LogUtil.logWtf("", content + "");
                if (callBack != null) {
                    callBack.onSuccess(content);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtil.logWtf("RYIM", errorCode + "");
                if (callBack != null) {
                    callBack.onFailure(errorCode.getValue(), errorCode.getMessage());
                }
            }
        });
    }

}
