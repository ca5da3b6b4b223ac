/*
 * Coordinates login state for the app. It fetches the user's info from the server and stores it in
 * UserManager, signals login and logout through LiveData events, and on logout clears the session
 * and the network cache. Logout clears local state whether the server call succeeds or fails.
 * refreshUserInfo lets callers pass a null callback, and refreshUserInfoAndToast adds a login
 * notification on success and a toast on error.
 */
package app.login;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import api.login.LoginRepository;
import api.logout.LogoutRepository;
import app.net.NetClient;
import app.net.ResultCallback;
import app.screen.util.ToastUtils;
import app.user.UserManager;

import com.sellavo.libbiz.login.UserInfo;
import com.sellavo.libbiz.model.login.LogoutModel;
import com.sellavo.libbiz.model.login.RefreshUserInfoModel;
import com.sellavo.libdatabus.R;

public class LoginManager {
    /**
     * Set lazily by getInstance; the field is public and can be read directly.
     */
    public static LoginManager instance;
    /**
     * Events carry no data and only ever hold null; observers react to the notification itself.
     */
    public MutableLiveData<Void> logoutEvent = new MutableLiveData<>();
    public MutableLiveData<Void> loginEvent = new MutableLiveData<>();

    public static LoginManager getInstance() {
        if (instance == null) {
            // Double-checked creation locks on UserManager's class object, so it contends with any
            // other code that synchronizes on that class.
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }

        return instance;
    }

    public void clearAppSession() {
        UserManager.getInstance().clearUserData();
    }

    public void logout() {
        LogoutRepository.getInstance().logout(null, new ResultCallback<LogoutModel>() {
            @Override
            public void onSuccess(String tag, LogoutModel entity) {
                onLogoutSuccess();
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                // The error path also runs the success handler, so the user is logged out locally
                // even when the server call fails.
                onLogoutSuccess();
            }
        });
    }

    public MutableLiveData<Void> getLoginEvent() {
        return loginEvent;
    }

    public MutableLiveData<Void> getLogoutEvent() {
        return logoutEvent;
    }

    /**
     * notifyLoginSuccess
     */
    public void notifyLoginSuccess() {
        loginEvent.setValue(null);
    }

    public void onLogoutSuccess() {
        // The logout event is set before the session data and network cache are cleared.
        logoutEvent.setValue(null);
        clearAppSession();
        NetClient.getInstance().clearCache();
    }

    private void requestUserInfo(LoginCallback callback) {
        LoginRepository.getInstance().refreshUserInfo(null, "base", new ResultCallback<RefreshUserInfoModel>() {
            @Override
            public void onSuccess(String tag, RefreshUserInfoModel entity) {
                // User info is stored before the caller is told, so a success callback reads the
                // updated UserManager data.
                saveUserInfo(entity.data);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String tag, String errCode, String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }

    public void refreshUserInfoAndToast() {
        refreshUserInfo(new LoginCallback() {
            @Override
            public void onSuccess() {
                // loginEvent fires only after the refreshed user info has been saved.
                notifyLoginSuccess();
            }

            @Override
            public void onError(String msg) {
                Context appContext = UserManager.getInstance().getAppContext();
                // A null or empty server message falls back to the no_service string.
                ToastUtils.show(appContext,
                    TextUtils.isEmpty(msg) ? appContext.getResources().getString(R.string.no_service) : msg);
            }
        });
    }

    public void refreshUserInfo(LoginCallback callback) {
        // With a null callback the refresh still stores the user info but reports nothing.
        requestUserInfo(new LoginCallback() {
            @Override
            public void onSuccess() {
                if (callback == null) {
                    return;
                }
                callback.onSuccess();
            }

            @Override
            public void onError(String msg) {
                if (callback == null) {
                    return;
                }
                callback.onError(msg);
            }
        });
    }

    private void saveUserInfo(UserInfo userInfo) {
        UserManager.getInstance().setUserInfo(userInfo);
    }
}
