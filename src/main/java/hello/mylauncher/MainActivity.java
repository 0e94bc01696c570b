/*
 * Registers itself as the live launcher, builds the process-wide DownloadManager once, and opens
 * GuideActivity only on the very first start, remembered by the flag "guide_shown" in the
 * preferences "launcher".
 */
package hello.mylauncher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import hello.mylauncher.down.DownloadManager;
import hello.mylauncher.guide.GuideActivity;

/**
 * 桌面主界面：第一次启动时打开引导界面
 */
public class MainActivity extends BaseActivity {
    // The live launcher, or null when none is.
    public static MainActivity mainLauncher;
    public static DownloadManager downloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainLauncher = this;
        // Static, so it survives recreate() and later instances; only the first onCreate in a
        // process builds it.
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        SharedPreferences prefs = getSharedPreferences("launcher", MODE_PRIVATE);
        if (!prefs.getBoolean("guide_shown", false)) {
            // The flag is written before the guide opens, so a recreate won't show it again;
            // apply() saves in the background.
            prefs.edit().putBoolean("guide_shown", true).apply();
            startActivity(new Intent(this, GuideActivity.class));
        }
    }

    /**
     * The launcher loads itself again: a new instance takes this one's place.
     */
    public void reload() {
        recreate();
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points here, so a newer instance that already took the slot
        // keeps it.
        if (mainLauncher == this) {
            mainLauncher = null;
        }
        super.onDestroy();
    }
}
