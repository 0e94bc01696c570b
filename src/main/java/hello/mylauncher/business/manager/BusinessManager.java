/*
 * Hands out RequestTask objects, loads the device's launchable apps off the main thread, and saves
 * chosen AppInfo records to preferences. getDefault() returns an instance that holds no context,
 * while get() returns one that wraps the application context. loadApps uses the context it is
 * passed; saveApps uses the one the instance holds.
 */
package hello.mylauncher.business.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import hello.mylauncher.business.core.RequestTask;
import hello.mylauncher.model.AppEntry;
import hello.mylauncher.model.AppInfo;
import hello.mylauncher.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 业务入口：网络请求、本机应用列表、保存选中的应用
 */
public class BusinessManager {
    private static final BusinessManager DEFAULT = new BusinessManager(null);
    private final Context context;

    private BusinessManager(Context context) {
        this.context = context;
    }

    public static BusinessManager getDefault() {
        return DEFAULT;
    }

    /**
     * Builds a new instance on every call; the application context outlives the activity that
     * asked.
     */
    public static BusinessManager get(Context context) {
        return new BusinessManager(context.getApplicationContext());
    }

    /**
     * @param type the kind of request; every kind is sent the same way
     */
    public static RequestTask createRequestTask(int type) {
        return new RequestTask();
    }

    /**
     * Reads the launchable apps installed on the device, this launcher left out, on a background
     * thread, and hands them to the callback on the main thread.
     */
    public void loadApps(Context context, RequestTask.Callback<ArrayList<AppEntry>> callback) {
        // The background thread keeps only the application context, never the calling activity.
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            PackageManager pm = app.getPackageManager();
            Intent launchable = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            ArrayList<AppEntry> apps = new ArrayList<AppEntry>();
            // Flags 0 give one entry per launcher activity, so a package with two such activities
            // appears twice.
            for (ResolveInfo info : pm.queryIntentActivities(launchable, 0)) {
                String packageName = info.activityInfo.packageName;
                if (!packageName.equals(app.getPackageName())) {
                    apps.add(new AppEntry(packageName, info.loadLabel(pm).toString(), info.loadIcon(pm)));
                }
            }
            // The callback gets a list that is empty when nothing matched but never null; the
            // callback itself must not be null.
            main.post(() -> callback.onResult(apps));
        }).start();
    }

    /**
     * Keeps the apps in the preferences "apps", one JSON record under each package name.
     */
    public void saveApps(AppInfo[] apps) {
        // Needs an instance from get(). Every app is staged in one editor and written by a single
        // apply() at the end.
        SharedPreferences.Editor editor = context.getSharedPreferences("apps", Context.MODE_PRIVATE).edit();
        for (AppInfo app : apps) {
            try {
                // JSONObject.put drops a key whose value is null, so an app with no icon URL is
                // stored without "icon".
                JSONObject record = new JSONObject().put("name", app.getName())
                        .put("package", app.getPackageName()).put("icon", app.getIconUrl())
                        .put("url", app.getDownloadUrl()).put("pinned", app.isPinned())
                        .put("status", app.getStatus()).put("checked", app.isChecked());
                // Keyed by package name, so a second app with the same package replaces the first,
                // and a later save overwrites an earlier one.
                editor.putString(app.getPackageName(), record.toString());
            } catch (JSONException e) {
                Logger.log(BusinessManager.class.getSimpleName(), e);
            }
        }
        editor.apply();
    }
}
