package app.config;

import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;

/**
 * API相关
 */
public interface ApiUrls {

    /**
     * 正式版API地址
     */
    String releaseUrl = "https://api.sample.example";

    /**
     * 测试API地址
     */
    String devUrl = "http://apidev.sample.example";

    /**
     * 资源地址
     */
    String resourceUrl = "https://resource.sample.example/prod/public/filecache/";

    /**
     * BaseUrl
     */
    String baseUrl = PrefsManager.getInstance().getBoolean(PrefKey.IS_TEST_ENVIRONMENT)
            ? devUrl
            : releaseUrl;
}
