/*
 * Runs once when the process starts and brings up the shared services in a fixed order.
 * Preferences and logging come first. Routes are registered before ARouter.init, so the router
 * starts with every group already known. UserManager is given its context before its instance is
 * first created, and the gift resource manager, reached through that instance, is set up last.
 */
package app.main;

import android.app.Application;

import app.common.prefs.PrefsManager;
import app.core.util.screen.ScreenHelper;
import app.im.ImManagerImpl;
import app.image.PipelineConfigFactory;
import app.log.LogUtil;
import app.screen.util.DeviceUtils2;
import app.net.NetClient;
import app.socket.RongSocketManager;
import app.user.UserManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.HashMap;
import java.util.Map;

/**
 * Start-up: settings, logging, images, routes, network, the user session and the foreground tracker.
 */
public class DalinApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PrefsManager.init(this);
        LogUtil.init(this, AppConfig.FLAVOR);
        DeviceUtils2.readVersionName(this);
        Fresco.initialize(this, PipelineConfigFactory.getInstance().createConfig(this), null, false);
        loadRoutes();
        ARouter.init(this);
        NetClient.getInstance().init(this);
        UserManager.setAppContext(this);
        UserManager.getInstance();
        // From here on ScreenHelper receives the lifecycle callbacks of every activity the app
        // creates.
        registerActivityLifecycleCallbacks(ScreenHelper.getInstance());
        ImManagerImpl.getInstance().init(this);
        RongSocketManager.getInstance().initIM("", false, "", "");
        UserManager.getInstance().getGiftResourceManager().init(this);
    }

    /**
     * Registers the route tables arouter-compiler generated (ARouter's own and the app's) by name,
     * before init, since ARouter finds them by scanning dex files only where there are some.
     */
    private void loadRoutes() {
        // Each module is tried on its own, so a missing or failing root class for one is logged
        // and the other is still loaded. A failure partway through a module's groups skips the
        // rest of that module's groups.
        for (String module : new String[]{"arouterapi", "app"}) {
            try {
                Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
                ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$" + module).newInstance()).loadInto(groups);
                for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                    LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                LogUtil.logException(e);
            }
        }
    }
}
