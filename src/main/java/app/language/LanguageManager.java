/*
 * Tracks the app's display language as a LiveData code drawn from seven supported codes, saves the
 * choice in preferences and rebuilds a Context so its resources use that locale. The constructor
 * builds the supported list, which isSupported depends on. loadSavedLanguage must run before
 * setLanguage or wrapContext, because both use the current value and cannot work while it is still
 * null. A change made through setLanguage only updates the LiveData and preferences, so callers
 * must wrap a context again to apply it.
 */
package app.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build.VERSION_CODES;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.screen.util.VersionUtils;
import app.user.UserManager;
import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageManager {
    public static final String LANG_EN = "en";
    public static final String LANG_ZH = "zh";
    public static final String LANG_VI = "vi";
    public static final String LANG_RU = "ru";
    public static final String LANG_JA = "ja";
    public static final String LANG_KO = "ko";
    public static final String LANG_AR = "ar";

    public static final String NAME_ENGLISH = "English";
    public static final String NAME_CHINESE = "中文简体";
    public static final String NAME_VIETNAMESE = "Tiếng việt";
    public static final String NAME_RUSSIAN = "русский";
    public static final String NAME_JAPANESE = "日本語";
    public static final String NAME_KOREAN = "한국어";
    public static final String NAME_ARABIC = "العربية";

    /**
     * Built once by the constructor through getLanguages; isSupported iterates it, so it must not
     * be null.
     */
    public List<LanguageItem> languages;
    /**
     * Null until loadSavedLanguage or saveLanguage sets it; setValue must be called on the main
     * thread.
     */
    public MutableLiveData<String> currentLanguage = new MutableLiveData<>();

    public LanguageManager() {
        getLanguages();
    }

    /**
     * On API 17 and later this returns a new context; on older versions the given context's shared
     * Resources are changed in place, and the same context is returned.
     */
    public Context wrapContext(Context context) {
        return applyLocale(context, getCurrentLanguage().getValue());
    }

    /**
     * @return local zone country
     */
    public String getSystemCountry() {
        Context appContext = UserManager.getInstance().getAppContext();
        Resources resources = appContext.getResources();
        Locale locale = getLocale(resources);

        return locale.getCountry();
    }

    /**
     * @return local zone language
     */
    public String getSystemLanguage() {
        Context appContext = UserManager.getInstance().getAppContext();
        Resources resources = appContext.getResources();
        Locale locale = getLocale(resources);
        return locale.getLanguage();
    }

    /**
     * 获取系统的语言地区,例如zh-CN、en
     */
    public String getLanguageTag() {
        // Only Chinese gets the country appended; any other language returns its bare code.
        String language = getSystemLanguage();
        if (language.equalsIgnoreCase("zh")) {
            language += "-" + getSystemCountry();
        }

        return language;
    }

    /**
     * app initial localization,
     * 1.try to get 'language' from the saved preferences,
     * 2.if no such item in the preferences, get the local zone
     * 3.if not support, set to 'en'
     */
    public void loadSavedLanguage() {
        // A saved choice wins; a missing or empty one falls back to the system language. For
        // example, a system language of "fr" is not in the list and becomes "en".
        String lang = PrefsManager.getInstance().getString(PrefKey.LANGUAGE);
        if (TextUtils.isEmpty(lang)) {
            lang = getSystemLanguage();
        }

        if (!isSupported(lang)) {
            lang = LANG_EN;
        }

        currentLanguage.setValue(lang);
    }

    public void setLanguage(String lang) {
        if (TextUtils.isEmpty(lang)) {
            return;
        }

        if (!isSupported(lang)) {
            return;
        }

        // Re-selecting the current language returns early, so observers are not notified and
        // preferences are not rewritten.
        if (currentLanguage.getValue().equals(lang)) {
            return;
        }

        saveLanguage(lang);
    }

    public LiveData<String> getCurrentLanguage() {
        return currentLanguage;
    }

    public List<LanguageItem> getLanguages() {
        // Lazy, so repeated calls return the same list instance; insertion order, with Chinese
        // first, is the order callers receive.
        if (languages == null) {
            languages = new ArrayList<>();
            languages.add(new LanguageItem(LANG_ZH, NAME_CHINESE));
            languages.add(new LanguageItem(LANG_EN, NAME_ENGLISH));
            languages.add(new LanguageItem(LANG_VI, NAME_VIETNAMESE));
            languages.add(new LanguageItem(LANG_RU, NAME_RUSSIAN));
            languages.add(new LanguageItem(LANG_JA, NAME_JAPANESE));
            languages.add(new LanguageItem(LANG_KO, NAME_KOREAN));
            languages.add(new LanguageItem(LANG_AR, NAME_ARABIC));
        }
        return languages;
    }

    private boolean isSupported(String langId) {
        for (LanguageItem languageItem : languages) {
            // The match is exact and case-sensitive, so "EN" or "zh-CN" count as unsupported.
            if (langId.equals(languageItem.code)) {
                return true;
            }
        }
        return false;
    }

    private Context applyLocale(Context context, String language) {
        Locale locale = new Locale(language);
        // This changes the process-wide default locale, which also affects formatting outside this
        // context.
        Locale.setDefault(locale);

        Resources res = context.getResources();
        // Works on a copy so the new-API path leaves the existing Resources configuration
        // untouched.
        Configuration config = new Configuration(res.getConfiguration());
        if (VersionUtils.isAtLeast(VERSION_CODES.JELLY_BEAN_MR1)) {
            config.setLocale(locale);
            context = context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return context;
    }

    public static Locale getLocale(Resources resources) {
        Configuration config = resources.getConfiguration();
        Locale locale;
        if (VersionUtils.isAtLeast(VERSION_CODES.N)) {
            // API 24 and later keep a locale list; its first entry is the primary locale.
            locale = config.getLocales().get(0);
        } else {
            locale = config.locale;
        }
        return locale;
    }

    private void saveLanguage(String langId) {
        // The LiveData is updated before the preference is written, so observers see the new code
        // first.
        currentLanguage.setValue(langId);
        PrefsManager.getInstance().putString(PrefKey.LANGUAGE, langId);
    }

    public static class LanguageItem {
        public String code;
        public String name;

        public LanguageItem(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }
}
