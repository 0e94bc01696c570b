/*
 * Reads the language and country of the device's preferred locale, and holds a process-wide flag
 * for the main launcher's load. Also builds the bound app's description from string resources, so
 * changing the bound app means changing resources, not code.
 */
package hello.mylauncher.util;

import android.content.Context;

import java.util.Locale;

import hello.mylauncher.R;
import hello.mylauncher.model.AppInfo;

/**
 * 设置相关的工具
 */
public class SettingsUtil {
    public static final String DEFAULT_LANGUAGE = "zh";
    public static final String DEFAULT_COUNTRY = "CN";
    // Set once the main launcher has been reloaded (or started) by the guide.
    public static boolean mainLoaded = false;

    public static String getLanguage(Context context) {
        return locale(context).getLanguage();
    }

    public static String getCountry(Context context) {
        return locale(context).getCountry();
    }

    /**
     * Index 0 of the configuration's locale list is the user's first choice;
     * Configuration.getLocales needs API level 24 or later.
     */
    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * The app bound to the launcher, as the settings in res/values/bind_app.xml give it.
     */
    public static AppInfo getBindAppInfo(Context context) {
        // The four strings go in AppInfo's order of name, package, icon URL and download URL, the
        // same order the tests use when they build one directly.
        return new AppInfo(context.getString(R.string.bind_app_name), context.getString(R.string.bind_app_package),
                context.getString(R.string.bind_app_icon_url), context.getString(R.string.bind_app_download_url));
    }
}
