/*
 * Robolectric tests of the first launch: MainActivity opens the guide exactly once, and the
 * guide's bottom button either reloads the running launcher or starts one before the guide ends.
 * Each test resets the shared static state and starts a stub server with an empty catalogue in a
 * temporary folder; the server is stopped afterwards. Main-looper time is moved forward with idle
 * so that the guide's timed steps run.
 */
package hello.mylauncher;

import static hello.mylauncher.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import example.launcher.LauncherServer;
import hello.mylauncher.guide.GuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The launcher started as Android starts it. Run alone, it is the program's start here: the guide's
 * first screen is saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LauncherServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        server = TestSupport.startServer("[]", folder.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Takes the intent the launcher queued, checks that it targets GuideActivity, and runs the
     * guide through create, start and resume with that intent.
     */
    private GuideActivity startGuide(Activity launcher) {
        Intent guide = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        return Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
    }

    @Test
    public void firstStartOpensTheGuideOnce() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(launcher, MainActivity.mainLauncher);
        assertNotNull(MainActivity.downloadManager);
        GuideActivity guide = startGuide(launcher);
        // 700 ms of main-looper time lets the guide's first screen settle before it is drawn into
        // the bitmap.
        idle(700);
        View screen = guide.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so a target folder must already exist
        // there or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // This second launcher is built without a reset, so it starts no activity: the first start
        // is remembered in state that the test leaves in place.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void configurationReloadsTheLauncherOnceThenEndsTheGuide() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        GuideActivity guide = startGuide(launcher);
        // After 3000 ms the bottom button acts as the skip to the configuration step, as
        // GuideStepsTest also shows.
        idle(3000);
        View button = guide.findViewById(R.id.tv_bottom_btn);
        // The parent is kept so its children can still be counted after the guide has finished.
        ViewGroup guideView = (ViewGroup) button.getParent();
        button.performClick();
        idle(100);
        MainActivity reloaded = MainActivity.mainLauncher;
        assertNotSame(launcher, reloaded);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_describe_4).getVisibility());
        assertTrue(guide.findViewById(R.id.load_view_guide).getAnimation().hasStarted());
        // Another 5000 ms lets the loading stage end: the guide finishes and empties its
        // container, and the reloaded launcher stays current without opening the guide again.
        idle(5000);
        assertTrue(guide.isFinishing());
        assertEquals(0, guideView.getChildCount());
        assertSame(reloaded, MainActivity.mainLauncher);
        assertNull(shadowOf(reloaded).getNextStartedActivity());
    }

    @Test
    public void configurationStartsTheLauncherWhenNoneIsAlive() {
        // No launcher exists here, since reset left mainLauncher null, so the button has to start
        // MainActivity instead of reloading one.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        idle(3000);
        guide.findViewById(R.id.tv_bottom_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
