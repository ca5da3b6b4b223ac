/*
 * Routes IM work through one shared manager that tracks whether the app is in the foreground,
 * fetches a chat token and logs in, and retries failed fetches with growing delays. It also
 * forwards each ImClient call to a backend held in imClient. Forwarding calls return without
 * effect while imClient is null; in this code it is assigned only when login's token fetch
 * succeeds. Incoming raw JSON enters at onMessageReceived, is checked for msgType and roomid, and
 * dispatchMessage parses the whole text into a typed model for either the matching room's
 * RoomCallbacks or one of the global callback groups. The retry chain depends on imReady, set
 * through setInitialized, and on appForeground, set by the lifecycle callback registered in init.
 */
package app.im;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.chat2.ChatRepository;
import app.json.JsonHelper;
import app.log.LogUtil;
import app.net.ResultCallback;
import app.core.util.screen.ScreenHelper;
import app.socket.RongSocketManager;

import com.sellavo.libbiz.model.im.AdminAddModel;
import com.sellavo.libbiz.model.im.AdminCancelModel;
import com.sellavo.libbiz.model.im.AllRoomMsgModel;
import com.sellavo.libbiz.model.im.GuardOpenMessage;
import com.sellavo.libbiz.model.im.KickOutMessage;
import com.sellavo.libbiz.model.im.LiveFamilySolterenMessage;
import com.sellavo.libbiz.model.im.LivePartyInviteMessage;
import com.sellavo.libbiz.model.im.PKApplyModel;
import com.sellavo.libbiz.model.im.PKCancelModel;
import com.sellavo.libbiz.model.im.PKResponseModel;
import com.sellavo.libbiz.model.im.PKScoreModel;
import com.sellavo.libbiz.model.im.PKStartModel;
import com.sellavo.libbiz.model.im.PKSurrenderModel;
import com.sellavo.libbiz.model.im.PartyTapMessage;
import com.sellavo.libbiz.model.im.RIMTokenModel;
import com.sellavo.libbiz.model.im.RoomCloseMessage;
import com.sellavo.libbiz.model.im.RoomEnter;
import com.sellavo.libbiz.model.im.RoomFlyChat;
import com.sellavo.libbiz.model.im.RoomGift;
import com.sellavo.libbiz.model.im.RoomMessage;
import com.sellavo.libbiz.model.im.RoomSwitch;
import com.sellavo.libbiz.model.im.RoomSystemMessage;
import com.sellavo.libbiz.model.im.SysCloseRoomMessage;
import com.sellavo.libbiz.model.im.WishOpenMessage;
import com.sellavo.libbiz.model.im.group.GroupTextMessage;
import com.sellavo.libbiz.model.im.user.SysOfficialMessage;
import com.sellavo.libutils.arch.LiveCallback;
import com.umeng.commonsdk.statistics.common.ULog;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * IM管理器 <br>
 * 负责前后台状态感知、自动重试拉取融云token、触发登录等操作，同时管理IM房间回调
 *
 * @see RoomCallbacks
 */
public class ImManagerImpl implements ImClient {

    // 初始化、连接状态
    public static final int STATE_CONNECTING = 1;
    /**
     * Shares the value 2 with STATE_SUCCESS, so a stored state of 2 cannot tell the two apart.
     */
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_SUCCESS = 2;

    // 特殊ID定义
    public static final String SPECIAL_ID_NEG1 = "-1";
    public static final String SPECIAL_ID_NEG2 = "-2";

    public static final String SPECIAL_ID_NEG3 = "-3";

    public Context context;
    /**
     * Holds the latest login outcome; in this code only login's failure path writes it, always
     * with STATE_CONNECTING and loggedIn false.
     */
    public MutableLiveData<LoginState> loginStateLiveData = new MutableLiveData<>();
    public String pendingUserId = "";
    /**
     * Bound to the main looper, so the delayed attempts scheduled by retryTokenFetch run on the
     * main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Attempt number of the current retry chain; reset to 0 by retryFetchToken and raised once per
     * scheduled attempt, but not reset by a direct login call.
     */
    public int retryCount = 0;
    /**
     * Backend that every ImClient method of this class forwards to.
     */
    public ImClient imClient = null;
    /**
     * Token that each retried login reuses; only the loginWithToken override assigns it, so while
     * it is still empty a retried login returns at once and ends the chain.
     */
    public String currentToken = "";

    /**
     * True while a fetch-and-login chain is running; retryFetchToken starts no second chain until
     * a login hand-off, an empty token or the end of retries clears it.
     */
    public final AtomicBoolean fetchingToken = new AtomicBoolean(false);
    /**
     * Together with appForeground, gates both the start of a chain and every scheduled attempt;
     * changed through setInitialized.
     */
    public AtomicBoolean imReady = new AtomicBoolean(false);

    /**
     * Written by lifecycleCallback; starts true, so retries are allowed before the first
     * background event.
     */
    public boolean appForeground = true; // 前后台

    public static ImManagerImpl instance;
    public ScreenHelper.ScreenCallback lifecycleCallback = new ScreenHelper.ScreenCallback() {
        @Override
        public void onBackground(Activity activity) {
            appForeground = false;
        }

        @Override
        public void onForeground(Activity activity) {
            appForeground = true;
        }
    };

    /**
     * Builds the single instance lazily under a class lock so two threads cannot each create one;
     * the reference is then returned outside the lock.
     */
    public static ImManagerImpl getInstance() {
        synchronized (ImManagerImpl.class) {
            if(instance == null)
                instance = new ImManagerImpl();
        }

        return instance;
    }

    public int messageIdCounter = 1000;

    /**
     * Returns the counter and then advances it: the first call yields 1000, the next 1001.
     */
    private int nextMessageId() {
        return messageIdCounter++;
    }

    /**
     * Schedules one more fetch-and-login attempt after retryCount seconds, or ends the chain and
     * clears fetchingToken. Starting from retryCount 0, attempts go out after 1, 2, 3, 4, 5 and 6
     * seconds; the call after the sixth sees 6 > 5 and stops. Each further step comes only from
     * login's onError calling back here.
     */
    private void retryTokenFetch() {
        long delay = 0;

        if (retryCount > 5 || !isReadyToConnect()) {
            fetchingToken.set(false);
            ULog.i("tag", "doRetryFetchToken finish count:%s", retryCount + "");
            return;
        }

        retryCount++;
        delay = retryCount * 1000;

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again when the delay expires, since the app may have gone
                // to the background meanwhile; login gets no callback here, so a retried failure
                // shows only in loginStateLiveData.
                if (isReadyToConnect()) {
                    login(null, getInstance().currentToken);
                }

                else {
                    fetchingToken.set(false);
                    ULog.i("tag", "doRetryFetchToken finish count:%s", retryCount + "");
                }
            }
        }, delay);

        ULog.i("tag", "doRetryFetchToken count:%s", retryCount + "");
    }

    /**
     * Retries need both an initialized IM and a foreground app.
     */
    private boolean isReadyToConnect() {
        return imReady.get() && appForeground;
    }

    /**
     * False both before any state has been posted and after a failure.
     */
    public boolean isLoggedIn() {
        LoginState state = loginStateLiveData.getValue();

        return state != null && state.loggedIn;
    }

    public boolean isInitialized() {
        return imReady.get();
    }

    /**
     * Starts a fresh chain only when none is running and the IM is ready in the foreground; with
     * retryCount reset to 0, the first attempt goes out after one second.
     */
    public void retryFetchToken() {
        if (!fetchingToken.get() && isReadyToConnect()) {
            retryCount = 0;
            fetchingToken.set(true);
            retryTokenFetch();

            ULog.i("tag", "retryFetchToken");
        }
    }

    // 记录IM日志
    public void appendRecentLog(String log) {
        // Null or empty text is ignored.
        if (TextUtils.isEmpty(log))
            return;

        // 超过5条时移除最早的一条
        if (recentLogs.size() > 5) {
            // The size check runs before the add, so the buffer settles at six entries: at size 6
            // one is dropped and one added.
            recentLogs.removeFirst();
        }

        // Each entry is the current epoch millis, a bar, the text and a newline.
        recentLogs.add(System.currentTimeMillis() + "|" + log + "\n");
    }

    public LinkedList<String> recentLogs = new LinkedList<>();

    // 获取最近的IM日志
    public List<String> getRecentLogs() {
        // Returns the live list itself, so callers see later appends and any change they make
        // alters the buffer.
        return recentLogs;
    }

    /**
     * Snapshot of a login attempt: a STATE_ code, whether logged in, and the error code and
     * message from a failed fetch.
     */
    public static class LoginState {
        public int state = 0;
        public boolean loggedIn = false;
        public String errorCode = "";
        public String errorMessage = "";

        public LoginState(int state, boolean loggedIn, String errorCode, String errorMessage) {
            this.state = state;
            this.loggedIn = loggedIn;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public LoginState() {
            this.state = 0;
            this.loggedIn = false;
            this.errorCode = "";
            this.errorMessage = "";
        }
    }

    /**
     * Drops the room's entry entirely, so getActiveRoomId falls back to the room created before
     * it, and later messages for this room go to a fresh unstored entry.
     */
    public void removeRoomCallback(String roomId) {
        roomCallbacks.remove(roomId);
    }

    /**
     * Per-room set of typed listeners fed by the room-scoped message types; enabled affects only
     * getActiveRoomId.
     */
    public static class RoomCallbacks {
        public boolean enabled = false;
        public LiveCallback<RoomMessage> chatCallback = new LiveCallback<>();
        public LiveCallback<RoomGift> giftCallback = new LiveCallback<>();
        public LiveCallback<RoomEnter> audienceJoinCallback = new LiveCallback<>();
        public LiveCallback<RoomEnter> roomEnterCallback = new LiveCallback<>();
        public LiveCallback<RoomEnter> userLeaveCallback = new LiveCallback<>();
        public LiveCallback<RoomEnter> partyJoinCallback = new LiveCallback<>();
        public LiveCallback<RoomEnter> partyLeaveCallback = new LiveCallback<>();
        public LiveCallback<PartyTapMessage> partyTapCallback = new LiveCallback<>();
        public LiveCallback<RoomFlyChat> barrageCallback = new LiveCallback<>();
        public LiveCallback<RoomCloseMessage> roomEndCallback = new LiveCallback<>();
        public LiveCallback<RoomSwitch> roomSwitchCallback = new LiveCallback<>();
        public LiveCallback<PKScoreModel> pkScoreCallback = new LiveCallback<>();
        public LiveCallback<RoomSystemMessage> systemMessageCallback = new LiveCallback<>();
        public LiveCallback<GuardOpenMessage> guardOpenCallback = new LiveCallback<>();
        public LiveCallback<AdminAddModel> adminAddCallback = new LiveCallback<>();
        public LiveCallback<AdminCancelModel> adminCancelCallback = new LiveCallback<>();
        public LiveCallback<KickOutMessage> kickOutCallback = new LiveCallback<>();
        public LiveCallback<WishOpenMessage> wishCallback = new LiveCallback<>();
        /** 家族召集 */
        public LiveCallback<LiveFamilySolterenMessage> familySolterenCallback = new LiveCallback<>();
        /** 系统关播 */
        public LiveCallback<SysCloseRoomMessage> sysCloseCallback = new LiveCallback<>();
    }

    /**
     * PK negotiation listeners shared by all rooms; dispatchMessage feeds them whatever roomid the
     * message carries, while PK score stays per room.
     */
    public static class PkCallbacks {
        public LiveCallback<PKApplyModel> applyCallback = new LiveCallback<>();// 收到pk邀请
        public LiveCallback<PKResponseModel> refuseCallback = new LiveCallback<>(); // 拒绝pk邀请
        public LiveCallback<PKResponseModel> agreeCallback = new LiveCallback<>(); // 同意pk邀请
        public LiveCallback<PKCancelModel> cancelCallback = new LiveCallback<>(); // 取消pk邀请
        public LiveCallback<PKStartModel> startCallback = new LiveCallback<>(); // pk开始
        public LiveCallback<PKSurrenderModel> surrenderCallback = new LiveCallback<>();
    }

    /** 全频道礼物 */
    public static class GiftBroadcastCallbacks {
        public LiveCallback<AllRoomMsgModel> callback = new LiveCallback<>();
    }

    /**
     * Global rather than per room: live_party_invite reaches this listener whatever roomid the
     * message carries.
     */
    public static class PartyInviteCallbacks {
        public LiveCallback<LivePartyInviteMessage> callback = new LiveCallback<>();
    }

    /**
     * Receives four family group types (txt, solteren, banall, unbanall), all parsed as
     * GroupTextMessage.
     */
    public static class GroupTextCallbacks {
        public LiveCallback<GroupTextMessage> callback = new LiveCallback<>();
    }

    /** 系统官方 */
    public static class SysOfficialCallbacks {
        /**
         * Single listener for the sixteen sys_family_* types, each parsed as SysOfficialMessage.
         */
        public LiveCallback<SysOfficialMessage> callback = new LiveCallback<>();
    }

    // 房间消息回调管理（一个房间id，对应一个RoomCallbacks）
    // @see enableRoom
    public LinkedHashMap<String, RoomCallbacks> roomCallbacks = new LinkedHashMap<>();
    /** pk消息回调 */
    public PkCallbacks pkCallbacks = new PkCallbacks();

    /** 全频道礼物消息回调 */
    public GiftBroadcastCallbacks giftBroadcastCallbacks = new GiftBroadcastCallbacks();
    /** 连麦邀请 */
    public PartyInviteCallbacks partyInviteCallbacks = new PartyInviteCallbacks();
    /** 家族群消息 */
    public GroupTextCallbacks groupTextCallbacks = new GroupTextCallbacks();
    /** 系统通知 */
    public SysOfficialCallbacks sysOfficialCallbacks = new SysOfficialCallbacks();

    /**
     * 初始化，注册前后台切换回调
     *
     * @param context 上下文
     */
    public void init(Context context) {
        this.context = context;

        // The same lifecycleCallback object is removed and then added on every call, so calling
        // init again re-registers it rather than creating a new callback.
        ScreenHelper.getInstance().removeCallback(lifecycleCallback);
        ScreenHelper.getInstance().addCallback(lifecycleCallback);
    }

    /**
     * 启用房间消息回调
     *
     * @param roomId 房间id
     */
    public void enableRoom(String roomId) {
        // Creates the room's entry if needed; a new room is appended last in roomCallbacks and so
        // becomes the candidate for getActiveRoomId.
        getOrCreateRoomCallback(roomId).enabled = true;
    }

    /**
     * 根据房间id获取（不存在则新建）
     */
    public RoomCallbacks getOrCreateRoomCallback(String roomId) {
        // Only absent keys are put, so an existing room keeps its original place in the insertion
        // order.
        if (roomCallbacks.containsKey(roomId)) {
            return roomCallbacks.get(roomId);
        }

        RoomCallbacks roomCallback = new RoomCallbacks();
        roomCallbacks.put(roomId, roomCallback);

        return roomCallback;
    }

    /** 获取最后加入的房间id（仅当其已启用时） */
    public String getActiveRoomId() {
        // The last entry is the most recently created room, not the most recently enabled: with
        // rooms A then B created and only A enabled, this returns an empty string.
        Map.Entry entry = findLastEntry(roomCallbacks);

        if (entry == null || !((RoomCallbacks) entry.getValue()).enabled) {
            return "";
        }

        return (String) entry.getKey();
    }

    /**
     * 获取最后一个entry
     */
    public <K, V> Map.Entry<K, V> findLastEntry(LinkedHashMap<K, V> map) {
        // Walks every entry and keeps the last one visited, which is the newest insertion; an
        // empty map yields null.
        Map.Entry<K, V> lastEntry = null;

        for (Map.Entry<K, V> entry : map.entrySet()) {
            lastEntry = entry;
        }

        return lastEntry;
    }

    /**
     * 登录IM
     * <p>随后自动回调</p>
     * @param callback 回调
     */
    public void login(LoginCallback callback, String token) {
        // A null or empty token ends any running retry chain at once by clearing fetchingToken;
        // the callback is not called.
        if (TextUtils.isEmpty(token)) {
            fetchingToken.set(false);
            return;
        }

        // A fresh RIMTokenModel is fetched from ChatRepository before each login; the token
        // argument goes on unchanged as the first argument of loginWithToken.
        ChatRepository.getInstance().register(null, new ResultCallback<RIMTokenModel>() {
            @Override
            public void onSuccess(String ext, RIMTokenModel rimTokenModel) {
                if (imClient == null) {
                    // The backend is chosen the first time a fetch succeeds and reused afterwards.
                    imClient = RongSocketManager.getInstance();
                    ULog.i("tag", "RongIMClient Instance");
                }

                // Goes straight to the backend rather than through this class's loginWithToken
                // override, so currentToken is not updated on this path.
                imClient.loginWithToken(token, rimTokenModel, callback);

                // The flag is cleared after handing off to the backend; this class does not wait
                // for or inspect the backend's login result.
                fetchingToken.set(false);
            }

            @Override
            public void onError(String ext, String errCode, String errMsg) {
                // LiveData.setValue must run on the main thread, so this relies on the repository
                // delivering onError there.
                loginStateLiveData.setValue(new LoginState(STATE_CONNECTING, false, errCode, errMsg));

                // 回调
                if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
                // retryCount is not reset here: after a finished chain has left it at 6, a direct
                // login failure schedules nothing and just clears fetchingToken.
                retryTokenFetch();
            }
        });

        ULog.i("tag", "login");
    }

    /**
     * Setting false stops any pending attempt at its next readiness check.
     */
    public void setInitialized(boolean initialized) {
        this.imReady.set(initialized);
    }

    @Override
    public void loginWithToken(String token, RIMTokenModel rimTokenModel, LoginCallback callback) {
        // Does nothing, and leaves currentToken unchanged, until imClient has been assigned by a
        // successful login fetch.
        if (imClient == null) {
            return;
        }

        // Stored on the shared instance so that retried logins can reuse it.
        ImManagerImpl.getInstance().currentToken = token;
        imClient.loginWithToken(token, rimTokenModel, callback);
        ULog.i("tag", "login override");
    }

    @Override
    public void signOut() {
        if (imClient == null) {
            return;
        }
        imClient.signOut();
        ULog.i("tag", "signOut");
    }

    /**
     * 加入房间
     */
    @Override
    public void joinGroup(String userId, String roomId, LoginCallback callback) {
        // Like the other forwarding methods, returns silently while imClient is null, so callback
        // is never invoked in that case.
        if (imClient == null) {
            return;
        }
        imClient.joinGroup(userId, roomId, callback);
    }

    @Override
    public void quitChatRoom(String roomId, LoginCallback callback) {
        if (imClient == null) {
            return;
        }
        imClient.quitChatRoom(roomId, callback);
    }


    /**
     * 退出房间
     */
    @Override
    public void quitRoom(String roomId) {
        if (imClient == null) {
            return;
        }
        imClient.quitRoom(roomId);
    }

    /**
     * 离开房间
     */
    @Override
    public void leaveGroup(String userId, String roomId, LoginCallback callback) {
        if (imClient == null) {
            return;
        }
        imClient.leaveGroup(userId, roomId, callback);
    }

    @Override
    public void initIM(String agoraAppId, boolean isIndependent, String token, String userId) {
        // Arguments pass through in the same positions; the names here differ from ImClient's
        // declaration, where the first parameter is userId and the last appKey.
        if (imClient == null) {
            return;
        }
        imClient.initIM(agoraAppId, isIndependent, token, userId);
        ULog.i("tag", "initIM");
    }

    @Override
    public void sendMessage(String roomId, String message, MessageCallback callback) {
        // A null imClient drops the message without calling callback.
        if (imClient == null) {
            return;
        }
        imClient.sendMessage(roomId, message, callback);
    }

    @Override
    public void sendCustomMessage(String roomId, String message, MessageCallback callback) {
        if (imClient == null) {
            return;
        }
        imClient.sendCustomMessage(roomId, message, callback);
    }

    /**
     * 监听并解析房间消息到各业务回调
     *
     * @param message 消息体
     * @param skipBroadcast 是否跳过
     */
    public void onMessageReceived(String message, boolean skipBroadcast) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // json获取
        JSONObject jsonObject = null;
        try {
            // Malformed JSON is logged and the message discarded: jsonObject stays null and the
            // next check returns.
            jsonObject = new JSONObject(message);
        }
        catch (Exception e) {
            LogUtil.logWtf("tag", "receivedMessage json error");
        }

        if (jsonObject == null) {
            return;
        }

        // optString yields an empty string for a missing msgType, which the check below treats as
        // unroutable.
        String msgType = jsonObject.optString("msgType");
        String txt = jsonObject.optString("txt");

        // 默认房间id为空
        String chatRoomId = "";
        // 如果存在
        if (jsonObject.has("roomid")) {
            // Messages without roomid route under an empty room id, so they reach stored listeners
            // only if an entry was created under that key.
            chatRoomId = jsonObject.optString("roomid");
        }

        String user = jsonObject.optString("user");

        if (TextUtils.isEmpty(msgType)) {
            return;
        }

        // When skipBroadcast is true, dispatchMessage returns before any lookup, so room and
        // global listeners alike are skipped, whatever the type.
        dispatchMessage(message, chatRoomId, msgType, txt, user, skipBroadcast);
    }

    /**
     * 消息转发
     *
     * @param message 消息体
     * @param chatRoomId 房间id
     * @param msgType 消息类型定义（字符串）
     * @param txt 消息内容
     * @param user 用户信息
     */
    private void dispatchMessage(String message, String chatRoomId, String msgType, String txt, String user, boolean skipBroadcast) {
        // 命中指定则早退
        if (skipBroadcast) {
            return;
        }

        // A room that nothing joined or observes gets a throwaway entry, so it is neither kept in
        // roomCallbacks nor put after the joined room.
        RoomCallbacks room = roomCallbacks.containsKey(chatRoomId) ? roomCallbacks.get(chatRoomId) : new RoomCallbacks();
        // 按消息类型分发到对应回调
        switch (msgType) {
            /** 普通文本消息 */
            case "live_chat":
                // Room-scoped types go to that room's callbacks whether or not the room is
                // enabled.
                room.chatCallback.dispatch(JsonHelper.getInstance().fromJson(message, RoomMessage.class));
                break;

            /** 弹幕 */
            case "live_barrage":
                // Each case parses the complete raw JSON text into the model for its type and
                // hands it to exactly one listener.
                room.barrageCallback.dispatch(JsonHelper.getInstance().fromJson(message, RoomFlyChat.class));
                break;

            /** 礼物 */
            case "live_gift":
                room.giftCallback.dispatch(JsonHelper.getInstance().fromJson(message, RoomGift.class));
                break;

            /** 进入房间 */
            case "live_audience_join":
                room.audienceJoinCallback.dispatch(JsonHelper.getInstance().fromJson(message, RoomEnter.class));
                break;

            /** 离开房间 */
            case "live_user_leave":
                room.userLeaveCallback.dispatch(JsonHelper.getInstance().fromJson(message, RoomEnter.class));
                break;

            /** 连麦加入 */
            case "live_party_join":
                room.partyJoinCallback.dispatch(JsonHelper.getInstance().fromJson(message, RoomEnter.class));
                break;

            /** 连麦退出 */
            case "live_party_leave":
                room.partyLeaveCallback.dispatch(JsonHelper.getInstance().fromJson(message, RoomEnter.class));
                break;

            /** 连麦邀请 */
            case "live_party_invite":
                // Party invites bypass the room entry and go to the global listener.
                this.partyInviteCallbacks.callback.dispatch(JsonHelper.getInstance().fromJson(message, LivePartyInviteMessage.class));
                break;

            /** 触屏 */
            case "live_party_tap":
                room.partyTapCallback.dispatch(JsonHelper.getInstance().fromJson(message, PartyTapMessage.class));
                break;

            /** 直播间结束推送 */
            case "live_end":
                room.roomEndCallback.dispatch(JsonHelper.getInstance().fromJson(message, RoomCloseMessage.class));
                break;

            /** PK申请（收到PK邀请） */
            case "live_pk_apply":
                // PK negotiation types go to the shared pkCallbacks, while live_pk_score below
                // uses the room entry.
                pkCallbacks.applyCallback.dispatch(JsonHelper.getInstance().fromJson(message, PKApplyModel.class));
                break;

            /** PK同意（同意PK邀请） */
            case "live_pk_agree":
                pkCallbacks.agreeCallback.dispatch(JsonHelper.getInstance().fromJson(message, PKResponseModel.class));
                break;

            /** PK拒绝（拒绝PK邀请） */
            case "live_pk_refuse":
                pkCallbacks.refuseCallback.dispatch(JsonHelper.getInstance().fromJson(message, PKResponseModel.class));
                break;

            /** PK投降 */
            case "live_pk_surrender":
                pkCallbacks.surrenderCallback.dispatch(JsonHelper.getInstance().fromJson(message, PKSurrenderModel.class));
                break;

            /** PK取消（取消pk邀请） */
            case "live_pk_cancel":
                pkCallbacks.cancelCallback.dispatch(JsonHelper.getInstance().fromJson(message, PKCancelModel.class));
                break;

            /** PK开始 */
            case "live_pk_start":
                pkCallbacks.startCallback.dispatch(JsonHelper.getInstance().fromJson(message, PKStartModel.class));
                break;

            /** PK比分 */
            case "live_pk_score":
                room.pkScoreCallback.dispatch(JsonHelper.getInstance().fromJson(message, PKScoreModel.class));
                break;

            /** 开通守护 */
            case "live_guard_open":
                room.guardOpenCallback.dispatch(JsonHelper.getInstance().fromJson(message, GuardOpenMessage.class));
                break;

            /** 授予房管 */
            case "live_admin_add":
                room.adminAddCallback.dispatch(JsonHelper.getInstance().fromJson(message, AdminAddModel.class));
                break;

            /** 取消房管 */
            case "live_admin_cancel":
                room.adminCancelCallback.dispatch(JsonHelper.getInstance().fromJson(message, AdminCancelModel.class));
                break;

            /** 踢出房间 */
            case "live_kickout":
                room.kickOutCallback.dispatch(JsonHelper.getInstance().fromJson(message, KickOutMessage.class));
                break;

            /** 心愿礼物开启 */
            case "live_wish_open":
                room.wishCallback.dispatch(JsonHelper.getInstance().fromJson(message, WishOpenMessage.class));
                break;

            /** 家族召集 */
            case "live_family_solteren":
                room.familySolterenCallback.dispatch(JsonHelper.getInstance().fromJson(message, LiveFamilySolterenMessage.class));
                break;

            /** 系统关播 */
            case "sys_close_live":
                // System close-live notices are delivered per room, like live_end.
                room.sysCloseCallback.dispatch(JsonHelper.getInstance().fromJson(message, SysCloseRoomMessage.class));
                break;

            /** 全频道礼物 */
            case "live_gift_broadcast":
                // Gift broadcasts go to the global listener regardless of roomid.
                giftBroadcastCallbacks.callback.dispatch(JsonHelper.getInstance().fromJson(message, AllRoomMsgModel.class));
                break;

            /** 家族群消息 */
            case "group_family_txt":
            case "group_family_solteren":
            case "group_family_banall":
            case "group_family_unbanall":
                // The four family group types share one listener and one model, so the listener
                // gets no separate signal of which type arrived.
                groupTextCallbacks.callback.dispatch(JsonHelper.getInstance().fromJson(message, GroupTextMessage.class));
                break;

            /** 系统官方 */
            case "sys_family_member_invite":
            case "sys_family_member_remove":
            case "sys_family_anchor_invite":
            case "sys_family_anchor_remove":
            case "sys_family_create_pass":
            case "sys_family_modify_pass":
            case "sys_family_cheangeleader_pass":
            case "sys_family_apply_reject":
            case "sys_family_leader_invite":
            case "sys_family_leader_grant":
            case "sys_family_manager_grant":
            case "sys_family_manager_cancel":
            case "sys_family_join_pass":
            case "sys_family_join_reject":
            case "sys_family_activity_pass":
            case "sys_family_activity_reject":
                // All sixteen official family notices are parsed into the same model for one
                // listener.
                this.sysOfficialCallbacks.callback.dispatch(JsonHelper.getInstance().fromJson(message, SysOfficialMessage.class));
                break;

            /** 禁言 */
            case "live_forbid":
                // From here to default, each recognized type only breaks, so it reaches no
                // listener, the same as an unknown type.
                break;

            /** 主播离开 */
            case "live_anchor_leave":
                break;

            /** 主播加入 */
            case "live_anchor_join":
                break;

            /** 关注通知 */
            case "live_attention":
                break;

            /** 结束PK阶段 */
            case "live_pk_stage_end":
                break;

            case "live_sys":
            case "sys_notice":
                break;

            default:
                // Unknown msgType values are dropped without logging.
                break;
        }
    }
}
