/*
 * Manages a live room's chat group: it joins the group through ImManagerImpl with timed retries,
 * sends chat, rich-text and barrage messages through ChatRepository, and announces the user
 * entering or leaving as custom JSON messages. Outcomes reach the UI through LiveEvent fields, and
 * failures go to errorData or systemMessageData. Retries and delayed rejoins are posted on one
 * main-thread Handler. Before leaving, quitGroup clears that Handler, resets the retry counter and
 * detaches the login-state observer.
 */
package com.sellavo.libstream.base;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import app.chat2.ChatRepository;
import app.log.LogUtil;
import app.net.BaseResponse;
import app.net.ResultCallback;
import app.common.livedata.event.LiveEvent;
import app.im.ImManagerImpl;
import app.im.LoginCallback;
import app.im.MessageCallback;
import app.stream.setting.StreamParams;
import app.user.UserManager;

import org.json.JSONObject;

public class IMViewModel extends BaseViewModel {

    /**
     * The format arguments, in order, are the numeric user id, the already-quoted nickname, the
     * already-quoted avatar, isvalid, experience, level and the room id. The room id is inserted
     * without quotes.
     */
    public static final String JOIN_MESSAGE_TEMPLATE = "{\"msgType\":\"live_user_join\",\"user\":{\"userid\":%s,\"nickname\":%s,\"avatar\":%s,\"isvalid\":%s,\"experience\":%s,\"level\":%s},\"txt\":\"\",\"roomid\":%s}";
    public static final String LEAVE_MESSAGE_TEMPLATE = "{\"msgType\":\"live_user_leave\",\"user\":{\"userid\":%s,\"nickname\":%s,\"avatar\":%s,\"isvalid\":%s,\"experience\":%s,\"level\":%s},\"txt\":\"\",\"roomid\":%s}";

    public LiveEvent<String> errorData = new LiveEvent<>();
    public LiveEvent<Void> joinSuccessData = new LiveEvent<>();
    public LiveEvent<String> systemMessageData = new LiveEvent<>();
    public LiveEvent<Integer> countData = new LiveEvent<>();
    public LiveEvent<Void> quitData = new LiveEvent<>();
    public LiveEvent<Boolean> editorOpenData = new LiveEvent<>();
    public static final int MAX_RETRY_COUNT = 10;
    /**
     * Counts failed joins since the last quitGroup. Only quitGroup resets it, so a later rejoin
     * continues from the current count.
     */
    public int retryCount = 0;

    /**
     * Bound to the main looper, so retries and delayed rejoins run on the main thread. quitGroup
     * removes everything still pending on it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public GroupStateObserver groupStateObserver = new GroupStateObserver();

    public IMViewModel(@NonNull StreamParams store) {
        super(store);
    }
    /**
     * Joins the current room's group as the logged-in user, and success publishes joinSuccessData.
     * On failure it schedules another join after 2 s times the new retry count, so the first retry
     * waits 2 s, the second 4 s and the tenth 20 s, about 110 s in total before retrying stops.
     */
    private void joinGroup() {
        LogUtil.logWtf("IMViewModel", "joinGroup %s", getRoomId());
        ImManagerImpl.getInstance().joinGroup(UserManager.getInstance().getUserId(), getRoomId(), new LoginCallback() {
            @Override
            public void onSuccess() {
                joinSuccessData.setValue(null);
            }

            @Override
            public void onFailure(String code, String error) {
                if (retryCount < MAX_RETRY_COUNT) {
                    retryCount++;
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            joinGroup();
                        }
                    }, 2 * 1000 * retryCount);
                }
                // This is reported on every failure, whether or not another attempt was scheduled.
                systemMessageData.setValue("(" + code + ")" + error);
            }
        });
    }

    /**
     * A response with a nonzero errCode counts as a failure and its errMsg goes to errorData, as
     * does the message from a transport error.
     */
    public void sendChatMessage(String message) {
        ChatRepository.getInstance().sendMessage(null, getRoomId(), message, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String requestId, BaseResponse response) {
                if (response.errCode != 0) {
                    errorData.setValue(response.errMsg);
                }
            }

            @Override
            public void onError(String requestId, String title, String message) {
                errorData.setValue(message);
            }
        });
    }

    /**
     * Waits 500 ms before joining and leaves retryCount as it is.
     */
    public void rejoinGroupLater() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                joinGroup();
            }
        }, 500);
    }

    /**
     * Only runs while the IM session is logged in. It expects the user id, isValid and experience
     * to be numeric strings and the user info LiveData to hold a value; otherwise the parse or the
     * dereference throws.
     */
    public void sendEnterRoom() {
        if (ImManagerImpl.getInstance().isLoggedIn()) {
            int user_id = Integer.parseInt(UserManager.getInstance().getUserId());

            String nick_name = UserManager.getInstance().getUserInfoLiveData().getValue().nickname;
            String avatar = UserManager.getInstance().getUserInfoLiveData().getValue().avatar;
            int isValid = Integer.parseInt(UserManager.getInstance().getUserInfoLiveData().getValue().isValid);
            int experience = Integer.parseInt(UserManager.getInstance().getUserInfoLiveData().getValue().experience);
            int level = UserManager.getInstance().getUserInfoLiveData().getValue().level;
            // For user 42 named Ann in room 7 this yields
            // ..."userid":42,"nickname":"Ann",..."roomid":7}. quote escapes the nickname and
            // avatar so they stay valid JSON strings.
            String content = String.format(JOIN_MESSAGE_TEMPLATE, user_id, JSONObject.quote(nick_name), JSONObject.quote(avatar), isValid, experience, level, getRoomId());
            LogUtil.logWtf("sendEnterRoom", "content：" + content);
            ImManagerImpl.getInstance().sendCustomMessage(getRoomId(), content, new MessageCallback() {
                @Override
                public void onSuccess(String msgId) {
                    LogUtil.logWtf("sendEnterRoom", "success");
                }

                @Override
                public void onFailure(int code, String error) {
                    LogUtil.logWtf("sendEnterRoom", "fail");
                }
            });
        }

    }

    /**
     * Mirrors sendEnterRoom but uses the leave template, and its log lines use the sendEnterRoom
     * tag.
     */
    public void sendLeaveRoom() {
        if (ImManagerImpl.getInstance().isLoggedIn()) {
            int user_id = Integer.parseInt(UserManager.getInstance().getUserId());

            String nick_name = UserManager.getInstance().getUserInfoLiveData().getValue().nickname;
            String avatar = UserManager.getInstance().getUserInfoLiveData().getValue().avatar;
            int isValid = Integer.parseInt(UserManager.getInstance().getUserInfoLiveData().getValue().isValid);
            int experience = Integer.parseInt(UserManager.getInstance().getUserInfoLiveData().getValue().experience);
            int level = UserManager.getInstance().getUserInfoLiveData().getValue().level;
            String content = String.format(LEAVE_MESSAGE_TEMPLATE, user_id, JSONObject.quote(nick_name), JSONObject.quote(avatar), isValid, experience, level, getRoomId());
            LogUtil.logWtf("sendEnterRoom", "content：" + content);
            ImManagerImpl.getInstance().sendCustomMessage(getRoomId(), content, new MessageCallback() {
                @Override
                public void onSuccess(String msgId) {
                    LogUtil.logWtf("sendEnterRoom", "success");
                }

                @Override
                public void onFailure(int code, String error) {
                    LogUtil.logWtf("sendEnterRoom", "fail");
                }
            });
        }

    }

    public void resetCount() {
        countData.setValue(null);
    }

    public void sendTextMessage(String message, String richTextJson) {
        ChatRepository.getInstance().sendMessage(null, getRoomId(), message, richTextJson, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String requestId, BaseResponse response) {
                if (response.errCode != 0) {
                    errorData.setValue(response.errMsg);
                }
            }

            @Override
            public void onError(String requestId, String title, String message) {
                errorData.setValue(message);
            }
        });
    }

    /**
     * Order matters here: detaching the observer and clearing the Handler first keeps a pending
     * retry or login-state change from publishing join events after leaving. The leave result is
     * ignored. With announceLeave, the leave message is sent afterwards, but only if the session
     * is still logged in.
     */
    public void quitGroup(boolean announceLeave) {
        ImManagerImpl.getInstance().loginStateLiveData.removeObserver(groupStateObserver);
        retryCount = 0;
        mainHandler.removeCallbacksAndMessages(null);
        LogUtil.logWtf("IMViewModel", "quitGroup %s", getRoomId());
        ImManagerImpl.getInstance().leaveGroup(UserManager.getInstance().getUserId(), getRoomId(), new LoginCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String code, String error) {

            }
        });
        if (announceLeave) {
            sendLeaveRoom();
        }
    }

    /**
     * Compares as text, so 1001 matches a room id of 1001 but not 01001.
     */
    public boolean isCurrentRoom(int roomId) {
        return getRoomId().equals(String.valueOf(roomId));
    }

    /**
     * Unlike the chat senders, this does not inspect the response body; only onError reaches
     * errorData.
     */
    public void sendBarrage(String message) {
        ChatRepository.getInstance().sendBarrage(null, getRoomId(), message, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String requestId, BaseResponse response) {
            }

            @Override
            public void onError(String requestId, String title, String message) {
                errorData.setValue(message);
            }
        });
    }

    /**
     * Turns ImManagerImpl login-state changes into UI events: when logged in it publishes
     * joinSuccessData, otherwise systemMessageData gets (code)message. quitGroup removes it from
     * loginStateLiveData.
     */
    public class GroupStateObserver implements Observer<ImManagerImpl.LoginState> {

        @Override
        public void onChanged(ImManagerImpl.LoginState loginState) {
            if (loginState.loggedIn) {
                joinSuccessData.setValue(null);
            } else {
                systemMessageData.setValue("(" + loginState.errorCode + ")" + loginState.errorMessage);
            }
        }
    }
}
