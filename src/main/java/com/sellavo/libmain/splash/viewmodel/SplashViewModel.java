/*
 * Drives the splash screen's routing: startSplash refreshes the user session, and either outcome
 * leads to navigateNext, which emits "gotologin", "gotomain" or a list of startup ads. The screen
 * observes navigationEvent and startupAds, and after showing ads it can call navigateToMain to
 * emit the same "gotomain" target. fetchClientConfig is separate and reports both success and
 * failure through the clientConfig LiveData.
 */
package com.sellavo.libmain.splash.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.common.livedata.event.LiveEvent;
import app.login.LoginCallback;
import app.net.BaseResponse;
import app.net.NetClient;
import app.net.ResultCallback;
import app.live.config.ConfigApi;
import app.login.LoginManager;
import app.user.UserManager;
import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;

import com.sellavo.libbiz.model.config.ClientConfigModel;

import java.util.List;

public class SplashViewModel extends AndroidViewModel {

    /**
     * Set only by a successful refresh, and set before navigateNext runs, because navigateNext
     * reads it to choose the route.
     */
    public boolean loginSucceeded = false;
    public MutableLiveData<String> navigationEvent = new MutableLiveData<>();
    public LiveEvent<List<ClientConfigModel.DataBean.AdBean.StartupBean>> startupAds = new LiveEvent<>();
    public MutableLiveData<ClientConfigModel> clientConfig = new MutableLiveData<>();

    public SplashViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Reads the config cached in UserManager, not the clientConfig LiveData held by this view
     * model.
     */
    private List<ClientConfigModel.DataBean.AdBean.StartupBean> readStartupAdsFromConfig() {
        return UserManager.getInstance().getClientConfig().getData().getAd().getStartup();
    }

    public void startSplash() {
        // When the last session was not logged in, cached network responses are cleared before the
        // refresh starts.
        if (!PrefsManager.getInstance().getBoolean(PrefKey.LASTTIMEISLOGINED)) {
            NetClient.getInstance().clearCache();
        }
        LoginManager.getInstance().refreshUserInfo(new LoginCallback() {
            @Override
            public void onError(String msg) {
                navigateNext();
            }
            @Override
            public void onSuccess() {
                loginSucceeded = true;
                navigateNext();
            }
        });
    }

    /**
     * Example: a logged-in user with two startup entries gets both on startupAds, and no
     * navigation event fires. A null or empty list sends "gotomain" instead.
     */
    public void navigateNext() {
        if (loginSucceeded) {
            List<ClientConfigModel.DataBean.AdBean.StartupBean> startups = readStartupAdsFromConfig();
            if (startups != null && startups.size() > 0) {
                showStartupAds(startups);
            } else {
                navigationEvent.setValue("gotomain");
            }
        } else {
            navigationEvent.setValue("gotologin");
        }
    }

    public void fetchClientConfig() {
        ConfigApi.getInstance().fetchClientConfig(null, new ResultCallback<ClientConfigModel>() {
            @Override
            public void onSuccess(String tag, ClientConfigModel data) {
                clientConfig.setValue(data);
            }
            @Override
            public void onError(String tag, String code, String msg) {
                // Failures are wrapped in a ClientConfigModel, so observers get one type and tell
                // errors apart by errCode. A code of "500" gives 500, and a non-numeric or null
                // code gives -1.
                BaseResponse errData = new ClientConfigModel();
                try {
                    errData.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    errData.errCode = -1;
                }
                errData.errMsg = msg;
                clientConfig.setValue((ClientConfigModel) errData);
            }
        });
    }

    public LiveEvent<List<ClientConfigModel.DataBean.AdBean.StartupBean>> getStartupAds() {
        return startupAds;
    }

    public LiveData<String> getNavigationEvent() {
        return navigationEvent;
    }

    public void navigateToMain() {
        navigationEvent.setValue("gotomain");
    }

    private void showStartupAds(List<ClientConfigModel.DataBean.AdBean.StartupBean> startups) {
        startupAds.setValue(startups);
    }
}
