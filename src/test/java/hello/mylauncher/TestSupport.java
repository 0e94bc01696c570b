/*
 * Gives every test the same starting point. reset runs first in setUp and clears statics that
 * would otherwise carry over between tests in one JVM, and startServer points plain HTTP at a
 * local stub. idle and waitFor then move the paused Robolectric main looper forward.
 */
package hello.mylauncher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.launcher3.LauncherModel;

import example.launcher.LauncherServer;
import hello.mylauncher.model.LogoProvider;
import hello.mylauncher.util.SettingsUtil;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: a clean start, the stub server with the launcher's host pointed at it,
 * and the passing of time on the main thread.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Clears what a process would start without. */
    public static void reset() {
        MainActivity.mainLauncher = null;
        MainActivity.downloadManager = null;
        SettingsUtil.mainLoaded = false;
        LauncherModel.k.clear();
        LogoProvider.getInstance().setGender(0);
        LogoProvider.getInstance().setAge(0);
        LogoProvider.getInstance().setLogoResId(0);
        com.baidu.mobstat.e.calls.clear();
    }

    /** Starts the stub server and sends every plain HTTP request of this JVM to it. */
    public static LauncherServer startServer(String catalogue, File files) throws IOException {
        LauncherServer server = new LauncherServer(catalogue, files);
        // java.net connections with no explicit proxy read these JVM-wide properties, so plain
        // HTTP for any host, such as xml.launcher.example, reaches the stub. HTTPS is not covered,
        // and the properties stay set after the server stops.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    public static void idle(long millis) {
        // Runs the tasks that fall due within the span on Robolectric's main-looper clock,
        // advancing that clock without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main thread until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop is bounded by real time. Each pass runs only the main-looper tasks already due,
        // then sleeps 20 ms so background threads can make progress. A timeout fails as an
        // assertion.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
