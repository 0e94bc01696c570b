/*
 * Tests that the guide shows and downloads the app bound in resources. The stub server serves an 8
 * by 8 icon and a small package from a bind folder, and a DownloadManager subclass records each
 * task it is given, then runs it as usual. startGuide drives MainActivity into GuideActivity.
 * Other tests cover a failed download and the blurred background made by handler message 0.
 */
package hello.mylauncher.guide;

import static hello.mylauncher.TestSupport.idle;
import static hello.mylauncher.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.request.ImageRequest;

import example.launcher.LauncherServer;
import hello.mylauncher.MainActivity;
import hello.mylauncher.R;
import hello.mylauncher.TestSupport;
import hello.mylauncher.down.DownloadManager;
import hello.mylauncher.down.task.DownloadTask;
import hello.mylauncher.model.AppInfo;
import hello.mylauncher.util.view.fresco.MySimpleDraweeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindAppTest {
    /**
     * These are the bytes the stub serves as the package; the saved file is later compared with
     * them byte for byte.
     */
    private static final byte[] PACKAGE = "the bound app's package".getBytes();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LauncherServer server;
    /**
     * A one-element array lets the anonymous DownloadManager store the started task through a
     * final field.
     */
    private final DownloadTask[] started = {null};

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        File bind = folder.newFolder("bind");
        // The stub is given the temporary root, and these two files provide the icon and the
        // package fetched for the bound app.
        try (FileOutputStream icon = new FileOutputStream(new File(bind, "hello.notes.png"))) {
            // new int[64] gives 8 times 8 pixels, all with every channel at zero.
            Bitmap.createBitmap(new int[64], 8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, icon);
        }
        Files.write(new File(bind, "hello.notes.apk").toPath(), PACKAGE);
        server = TestSupport.startServer("[]", folder.getRoot());
        // Installed before the launcher is built; startGuide drops it to null when a test wants no
        // downloads.
        MainActivity.downloadManager = new DownloadManager() {
            @Override
            public Future<File> startTask(Context context, DownloadTask task) {
                started[0] = task;
                return super.startTask(context, task);
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts the guide from the launcher. The arrow's frames run at once here, so the screen ends
     * within visible(): the icon, fetched beforehand through Fresco, must be set as the view attaches.
     */
    private GuideActivity startGuide(boolean withDownloads) throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cleared only after the launcher's setup, so it is what the guide does next that finds no
        // manager.
        if (!withDownloads) {
            MainActivity.downloadManager = null;
        }
        // Fetching the icon into Fresco's cache beforehand lets the drawee have the image as the
        // view attaches. This matters because the guide finishes within visible().
        DataSource<?> prefetch = Fresco.getImagePipeline().fetchDecodedImage(
                ImageRequest.fromUri(launcher.getString(R.string.bind_app_icon_url)), null);
        waitFor(prefetch::isFinished);
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class,
                shadowOf(launcher).getNextStartedActivity()).create();
        GuideActivity guide = controller.get();
        TextView name = guide.findViewById(R.id.bind_down_app_name);
        MySimpleDraweeView icon = guide.findViewById(R.id.bind_down_app_icon);
        // Records whether the hierarchy held an image at the moment Fresco set the final one.
        boolean[] shown = {false};
        ((AbstractDraweeController) icon.getController()).addControllerListener(new BaseControllerListener<Object>() {
            @Override
            public void onFinalImageSet(String id, Object image, Animatable animatable) {
                shown[0] = icon.getHierarchy().hasImage();
            }
        });
        // Robolectric's uptime clock advances as delayed main-looper tasks run, so the later check
        // shows the guide kept its screen for at least 2000 ms before finishing.
        long start = SystemClock.uptimeMillis();
        controller.start().resume().visible();
        assertTrue(shown[0]);
        assertEquals("Hello Notes", name.getText().toString());
        assertTrue(guide.isFinishing());
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
        return guide;
    }

    @Test
    public void boundAppIsShownAndDownloaded() throws Exception {
        GuideActivity guide = startGuide(true);
        // The package lands under download/ in the app's files dir with the served file's name.
        File apk = new File(guide.getFilesDir(), "download/hello.notes.apk");
        // Polls, because the download runs off the main thread.
        waitFor(apk::exists);
        assertArrayEquals(PACKAGE, Files.readAllBytes(apk.toPath()));
        // The task's app ends up pinned with status 1 once the bound-app download has started.
        assertTrue(started[0].getApp().isPinned());
        assertEquals(1, started[0].getApp().getStatus());
    }

    @Test
    public void withoutDownloadManagerNothingIsDownloaded() throws Exception {
        GuideActivity guide = startGuide(false);
        assertNull(started[0]);
        assertFalse(new File(guide.getFilesDir(), "download").exists());
    }

    @Test
    public void failedDownloadLeavesNoFile() throws Exception {
        // The activity is only built, not set up, and serves just as a Context for the files dir.
        Context context = Robolectric.buildActivity(MainActivity.class).get();
        // This app has an empty icon URL and a download URL with no file behind it in the stub's
        // folder.
        AppInfo gone = new AppInfo("Gone", "app.gone", "", "http://xml.launcher.example/bind/gone.apk");
        // A failed download resolves the Future to null instead of throwing from get.
        assertNull(new DownloadManager().startTask(context, gone.toDownloadTask()).get());
        // The download folder exists but is empty, so a failed transfer leaves no partial file;
        // list() would return null if the folder were missing.
        assertArrayEquals(new String[0], new File(context.getFilesDir(), "download").list());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void messageZeroShowsTheMainGuideBlurred() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // A 160 by 80 wallpaper, so the width of the blurred background reveals the scale used.
        WallpaperManager.getInstance(guide).setBitmap(Bitmap.createBitmap(160, 80, Bitmap.Config.ARGB_8888));
        // The handler is reached directly; message 0 builds the main guide's background from the
        // wallpaper.
        guide.handler.sendEmptyMessage(0);
        idle(10);
        View main = (View) guide.findViewById(R.id.tv_bottom_btn).getParent();
        // 160 scaled to 20 means the blur works on one eighth of the wallpaper's width.
        assertEquals(20, ((BitmapDrawable) main.getBackground()).getBitmap().getWidth());
    }
}
