/*
 * Holds process-wide user session state in a lazily created singleton: the signed-in flag, the
 * current UserInfo (kept in LiveData and mirrored as JSON in prefs), the client config and the
 * gift resources. The first getInstance loads the saved language and user info, then subscribes
 * for good to LoginManager's login and logout events. A login persists the flag, opens the main
 * screen, logs into IM with the user id and refreshes gift props once per process. A logout clears
 * the stored user data, opens the login screen and signs out of IM. The static appContext must be
 * set through setAppContext before init or the client config file methods run.
 */
package app.user;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.gift.cache.GiftResourceManager;
import app.im.ImManagerImpl;
import app.im.LoginCallback;
import app.language.LanguageManager;
import app.log.LogUtil;
import app.login.LoginManager;
import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;
import app.router.RouterNavigator;
import app.screen.util.FileUtils;

import com.sellavo.libbiz.login.UserInfo;
import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.libutils.util.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class UserManager {

    /**
     * Assigned once inside getInstance's synchronized block; volatile so the double-checked read
     * outside the lock sees a fully constructed object.
     */
    public static volatile UserManager instance;

    /**
     * Static and null until setAppContext runs; init, loadClientConfig and saveClientConfig all
     * dereference it.
     */
    public static Context                  appContext;
    public LanguageManager store;
    /**
     * Separate from LoginManager's login event; in this class only clearLoginEvent writes it, and
     * it writes null.
     */
    public MutableLiveData<Void>       loginEvent        = new MutableLiveData<>();
    /**
     * Holds a non-null UserInfo once loadUserInfo has run, until setUserInfo stores whatever it is
     * given.
     */
    public MutableLiveData<UserInfo>   userInfoLiveData  = new MutableLiveData<>();
    public boolean loggedIn = false;

    /**
     * The static helpers from here to onLogoutSucceed each act on the given manager's member;
     * setLoggedIn returns the value it just assigned.
     */
    public static void initChat(UserManager userManager) {
        userManager.initChatManager();
    }
    public static boolean isLoggedIn(UserManager userManager) {
        return userManager.loggedIn;
    }

    public static boolean setLoggedIn(UserManager userManager, boolean b) {
        return userManager.loggedIn = b;
    }

    public static void onLoginSucceed(UserManager userManager) {
        userManager.markLoggedIn();
    }

    public static void onLogoutChat(UserManager userManager) {
        userManager.onLogout();
    }

    public static void onLogoutSucceed(UserManager userManager) {
        userManager.onLogoutComplete();
    }

    public boolean dialogShown = false;
    public boolean teensMode = false;

    public ClientConfigModel clientConfig = new ClientConfigModel();
    public boolean initialized = false;
    public GiftResourceManager giftResourceManager = new GiftResourceManager();
    public int comboSeconds = 10;

    /**
     * Starts empty rather than null, so getPendingJumpUrl returns non-null until a caller sets
     * null.
     */
    public String pendingJumpUrl ="";

    /**
     * Runs once, from getInstance inside its lock. LiveData.setValue in loadUserInfo and
     * observeForever both require the main thread, so the first getInstance call must happen
     * there.
     */
    private void initObservers() {
        store = new LanguageManager();
        store.loadSavedLanguage();
        loadUserInfo();

        // On each login event this persists the flag for the next start, mirrors it into
        // ImManagerImpl, opens the main screen, logs into IM and sets dialogShown true. It then
        // refreshes gift props, which ensureInitialized does only on the first login.
        LoginManager.getInstance().getLoginEvent().observeForever(new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                PrefsManager.getInstance().putBoolean(PrefKey.LASTTIMEISLOGINED, true);
                UserManager.setLoggedIn(UserManager.this,true);
                ImManagerImpl.getInstance().setInitialized(isLoggedIn(UserManager.this));
                RouterNavigator.openMainClearTask();
                LogUtil.logWtf("RIM","RIM初始化");
                // Takes the id from userInfoLiveData, so IM gets whatever UserInfo holds when the
                // event fires.
                UserManager.initChat(UserManager.this);
                UserManager.onLoginSucceed(UserManager.this);

                UserManager.this.ensureInitialized();
            }
        });

        // On logout: persist false, mirror it into ImManagerImpl, clear stored user data and set
        // dialogShown false, open the login screen, then set dialogShown false again and sign out
        // of IM.
        LoginManager.getInstance().getLogoutEvent().observeForever(new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                PrefsManager.getInstance().putBoolean(PrefKey.LASTTIMEISLOGINED, false);
                UserManager.setLoggedIn(UserManager.this,false);
                ImManagerImpl.getInstance().setInitialized(UserManager.isLoggedIn(UserManager.this));
                UserManager.onLogoutChat(UserManager.this);
                RouterNavigator.openLogin();
                UserManager.onLogoutSucceed(UserManager.this);
            }
        });
    }



    /**
     * Reached through onLoginSucceed; it only sets dialogShown on the singleton.
     */
    private void markLoggedIn() {
        getInstance().setDialogShown(true);
    }

    private void onLogout() {
        clearUserData();
        getInstance().setDialogShown(false);
    }



    /**
     * Sets currentToken to the user id before calling login with that same id.
     */
    private void initChatManager() {
        ImManagerImpl.getInstance().currentToken = getUserId();
        ImManagerImpl.getInstance().login(new LoginCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String code, String msg) {

            }
        }, getUserId());
    }

    /**
     * Restores UserInfo from the JSON under BL_USERINFO. Missing or empty text, or JSON that Gson
     * rejects with JsonSyntaxException, falls back to a new UserInfo. After clearUserData stores
     * "", for example, the next start gets new UserInfo().
     */
    private void loadUserInfo() {
        String userJson = PrefsManager.getInstance().getString(PrefKey.BL_USERINFO);
        UserInfo userInfo = null;
        if (!TextUtils.isEmpty(userJson)) {
            Type type = new TypeToken<UserInfo>() {}.getType();
            try {
                userInfo = (UserInfo) GsonUtils.fromJsonByType(userJson, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                userInfo = null;
            }
        }
        userInfoLiveData.setValue(userInfo != null ? userInfo : new UserInfo());
    }
    /**
     * The unsynchronized check skips the lock once the instance exists; the second check inside
     * the lock stops two threads from both constructing. initObservers runs inside the lock, right
     * after assignment.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                    instance.initObservers();
                }
            }
        }
        return instance;
    }

    private void onLogoutComplete() {
        getInstance().setDialogShown(false);
        ImManagerImpl.getInstance().signOut();
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public MutableLiveData<Void> getLoginEvent() {
        return loginEvent;
    }
    /**
     * Reads <external files dir>/initJson/initJson.json through FileUtils.readText, and empty or
     * missing text yields a default ClientConfigModel. The result is returned, not stored in
     * clientConfig.
     */
    public ClientConfigModel loadClientConfig() {
        String path = getAppContext().getApplicationContext().getExternalFilesDir(null) + File.separator + "initJson" + File.separator + "initJson.json" ;
        String jsonStr = FileUtils.readText(path);
        if (TextUtils.isEmpty(jsonStr)) {
            return new ClientConfigModel();
        }
        return GsonUtils.fromJson(jsonStr, ClientConfigModel.class);
    }
    /**
     * Writes to the same directory and file name that loadClientConfig reads, so the two paths
     * must change together.
     */
    public void saveClientConfig(ClientConfigModel clientConfig) {
        FileUtils.writeText(getAppContext().getApplicationContext().getExternalFilesDir(null) + File.separator + "initJson" + File.separator, "initJson.json", clientConfig.toString());
    }

    /**
     * Reads the in-memory clientConfig, not the file.
     */
    public List<ClientConfigModel.DataBean.Live_typeBean> getLiveTypes() {
        return getClientConfig().getData().getLive_type();
    }

    public LanguageManager getStore() {
        return store;
    }

    public String getPendingJumpUrl() {
        return pendingJumpUrl;
    }

    public void setPendingJumpUrl(String pendingJumpUrl) {
        this.pendingJumpUrl = pendingJumpUrl;
    }

    /**
     * Reads the current LiveData value, which loadUserInfo and clearUserData both set to a
     * non-null UserInfo.
     */
    public String getUserId() {
        return getUserInfoLiveData().getValue().userId;
    }

    /**
     * "123" gives 123, while "", null or "abc" throw inside parseInt and the exception is
     * swallowed, so 0 also stands for an id that is not a decimal int.
     */
    public int getUserIdAsInt() {
        int userId = 0;
        try {
            userId = Integer.parseInt(getUserId());
        } catch (Exception e) {
        }
        return userId;
    }

    public LiveData<UserInfo> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    /** Prepares the gift and start-up ad files (folders, downloader); props wait for sign-in, after the config. */
    public void init() {
        giftResourceManager.init(appContext);
    }

    /**
     * The flag is set before refreshProps, so only the first call refreshes and later login events
     * return at once; nothing in this class resets it, even on logout.
     */
    public void ensureInitialized() {
        if(initialized) {
            return;
        }
        initialized = true;
        giftResourceManager.refreshProps();
    }

    public boolean isDialogShown() {
        return dialogShown;
    }

    public boolean isTeensMode() {
        return teensMode;
    }

    public boolean isLoggedInState() {
        return loggedIn;
    }

    /**
     * Observers of loginEvent receive null as a change; like any LiveData setValue, this needs the
     * main thread.
     */
    public void clearLoginEvent() {
        loginEvent.setValue(null);
    }

    public Context getAppContext() {
        return appContext;
    }

    public ClientConfigModel getClientConfig() {
        return clientConfig;
    }

    public GiftResourceManager getGiftResourceManager() {
        return giftResourceManager;
    }

    public int getComboSeconds() {
        return comboSeconds;
    }

    public void setTeensMode(boolean teensMode) {
        this.teensMode = teensMode;
    }

    /**
     * Notifies observers first, then persists the same object as JSON under BL_USERINFO so that
     * loadUserInfo restores it on the next start.
     */
    public void setUserInfo(UserInfo userInfo) {
        userInfoLiveData.setValue(userInfo);
        String userJson = GsonUtils.toJson(userInfo);
        PrefsManager.getInstance().putString(PrefKey.BL_USERINFO, userJson);
    }

    public void setClientConfig(ClientConfigModel clientConfig) {
        this.clientConfig = clientConfig;
    }

    /**
     * Resets the user to an empty UserInfo and blanks six pref keys: user info, JWT, teen password
     * and time, and the two dialog times. Blank user info makes loadUserInfo fall back to an empty
     * UserInfo on the next start.
     */
    public void clearUserData() {
        userInfoLiveData.setValue(new UserInfo());
        PrefsManager.getInstance().putString(PrefKey.BL_USERINFO, "");
        PrefsManager.getInstance().putString(PrefKey.JWT, "");
        PrefsManager.getInstance().putString(PrefKey.TEENS_PWD, "");
        PrefsManager.getInstance().putString(PrefKey.TEENS_TIME, "");
        PrefsManager.getInstance().putString(PrefKey.LIVE_AD_DIALOG_TIME, "");
        PrefsManager.getInstance().putString(PrefKey.LIVE_AGREEMENT_DIALOG_TIME, "");
    }

    public void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }

}
