/*
 * Tests the guide steps after age that list apps: the recommend step fed from the stub's three-app
 * catalogue, the install step listing launchable apps from the package manager, and the request
 * task beneath them. pastAge drives gender and age, after which child 0 of the guide view is the
 * step under test. The tests then check the picks, the button text that follows them, and where
 * the choices are saved.
 */
package hello.mylauncher.guide;

import static hello.mylauncher.TestSupport.idle;
import static hello.mylauncher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.launcher3.LauncherModel;

import example.launcher.LauncherServer;
import hello.mylauncher.R;
import hello.mylauncher.TestSupport;
import hello.mylauncher.business.core.RequestTask;
import hello.mylauncher.business.impl.parser.RecommendParser;
import hello.mylauncher.model.HttpRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class GuideListsTest {
    /**
     * The stub serves this as the recommend list; the URLs reach it through the proxy set in
     * TestSupport.
     */
    private static final String CATALOGUE = "["
            + "{\"name\":\"Mail\",\"package\":\"app.mail\",\"icon\":\"http://xml.launcher.example/mail.png\",\"url\":\"http://xml.launcher.example/mail.apk\"},"
            + "{\"name\":\"Maps\",\"package\":\"app.maps\",\"icon\":\"http://xml.launcher.example/maps.png\",\"url\":\"http://xml.launcher.example/maps.apk\"},"
            + "{\"name\":\"Music\",\"package\":\"app.music\",\"icon\":\"http://xml.launcher.example/music.png\",\"url\":\"http://xml.launcher.example/music.apk\"}]";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LauncherServer server;
    private GuideActivity activity;
    private GuideView guide;
    private TextView button;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        server = TestSupport.startServer(CATALOGUE, folder.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the guide and goes through gender (gg) and age (the default mark) to the next step. */
    private View pastAge() throws InterruptedException {
        activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        button = activity.findViewById(R.id.tv_bottom_btn);
        guide = (GuideView) button.getParent();
        // Runs the main looper until the guide has filled selectedItems, before moving any time
        // on.
        waitFor(() -> guide.selectedItems != null);
        // 3000 ms passes the hello step, and each 600 ms after a tap lets the next step replace
        // the last as child 0.
        idle(3000);
        activity.findViewById(R.id.iv_gg).performClick();
        idle(600);
        // Confirms the age step's default mark, which GuideStepsTest shows to be age 31.
        button.performClick();
        idle(600);
        return guide.getChildAt(0);
    }

    private void tap(GridView grid, int... positions) {
        for (int position : positions) {
            // The child index stands in for the position, which holds only while every item is
            // laid out from the first.
            grid.performItemClick(grid.getChildAt(position), position, position);
        }
    }

    @Test
    public void ageButtonSendsAgeAndGender() throws Exception {
        pastAge();
        // Each report the stub receives lands in collected as a map of its parameters.
        waitFor(() -> !server.collected.isEmpty());
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("age", "31");
        expected.put("gender", "1");
        // Exactly one report is sent: age 31 from the default mark and gender 1 for the gg icon.
        assertEquals(Arrays.asList(expected), server.collected);
    }

    @Test
    public void recommendedAppsArePickedAndSaved() throws Exception {
        GuideViewRecommend recommend = (GuideViewRecommend) pastAge();
        // The adapter appears only after the catalogue request returns, so the test polls for it.
        waitFor(() -> recommend.getAdapter() != null);
        idle(100);
        GridView grid = recommend.findViewById(R.id.gv_app);
        assertEquals(3, grid.getChildCount());
        assertEquals("Maps", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, recommend.loadingView.getVisibility());
        // Nothing starts picked. Taps toggle items, and the button text follows: msg_17 with Mail
        // and Music picked, msg_18 once the second round clears them. A third round picks them
        // again, leaving Maps out.
        tap(grid, 0, 2);
        assertEquals(activity.getString(R.string.guide_msg_17), button.getText().toString());
        tap(grid, 0, 2);
        assertEquals(activity.getString(R.string.guide_msg_18), button.getText().toString());
        tap(grid, 0, 2);
        button.performClick();

        // Each picked package becomes a key in the apps preferences, its value a JSON object whose
        // checked field is true.
        Map<String, ?> saved = activity.getSharedPreferences("apps", 0).getAll();
        assertEquals(new TreeSet<String>(Arrays.asList("app.mail", "app.music")), saved.keySet());
        assertTrue(new JSONObject((String) saved.get("app.music")).getBoolean("checked"));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("mylauncher_check_connectivity", broadcasts.get(broadcasts.size() - 1).getAction());
        assertTrue(guide.getChildAt(0) instanceof GuideViewConfiguration);
    }

    @Test
    public void serverDownKeepsTheRecommendStep() throws Exception {
        // Stopping the server before the guide starts makes the catalogue request fail.
        server.stop();
        GuideViewRecommend recommend = (GuideViewRecommend) pastAge();
        idle(1000);
        // With no list loaded the button does not advance: the adapter stays null and the
        // recommend step stays on screen.
        button.performClick();
        assertNull(recommend.getAdapter());
        assertEquals(recommend, guide.getChildAt(0));
    }

    @Test
    public void installedAppsArePickedForTheLauncher() throws Exception {
        // Three apps resolving MAIN with LAUNCHER make the step after age the install step, listed
        // in the order registered.
        for (String name : new String[]{"Camera", "Clock", "Notes"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.packageName = info.activityInfo.applicationInfo.packageName = "app." + name;
            info.activityInfo.name = "app." + name + ".Main";
            info.nonLocalizedLabel = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        }
        GuideViewInstall install = (GuideViewInstall) pastAge();
        idle(100);
        GridView grid = install.findViewById(R.id.gv_app);
        assertEquals(3, grid.getChildCount());
        assertEquals("Clock", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // By this step the logo is the face set at the default age mark.
        assertEquals(R.drawable.user_icon_80_0, hello.mylauncher.model.LogoProvider.getInstance().getLogoResId());
        // Picking Camera and Clock gives msg_17; tapping Clock twice more unpicks it and picks it
        // again.
        tap(grid, 0, 1);
        assertEquals(activity.getString(R.string.guide_msg_17), button.getText().toString());
        tap(grid, 1);
        tap(grid, 1);
        button.performClick();
        assertEquals(Arrays.asList("app.Camera", "app.Clock"), LauncherModel.k);
        assertTrue(guide.getChildAt(0) instanceof GuideViewConfiguration);
    }

    @Test
    public void failedRequestsReachTheCallbackAsNull() throws Exception {
        // The JSON is cut off, so this request fetches but fails to parse, while the other URL has
        // no file at all.
        Files.write(new File(folder.getRoot(), "bad.json").toPath(), "[{".getBytes());
        for (String url : new String[]{"http://xml.launcher.example/missing.json", "http://xml.launcher.example/bad.json"}) {
            Object[] delivered = {"none"};
            RequestTask.Callback<List<?>> callback = result -> delivered[0] = result;
            // send's Future yields null on failure, and the callback later runs with null.
            // delivered starts as a non-null marker, so the wait ends only when null actually
            // arrives.
            assertNull(new RequestTask().send(new HttpRequest(url, null, new RecommendParser()), callback).get());
            waitFor(() -> delivered[0] == null);
        }
    }
}
