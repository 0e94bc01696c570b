/*
 * Tests the guide's early steps on a fresh GuideActivity each time: hello giving way to gender,
 * the gender pick shaping the age step's text, the skip button, the age bar's marks and gliding,
 * and the statistics calls on resume and pause. The current step is always the guide view's child
 * 0, read through step, whose cast fails if another step is showing.
 */
package hello.mylauncher.guide;

import static hello.mylauncher.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import hello.mylauncher.R;
import hello.mylauncher.TestSupport;
import hello.mylauncher.model.LogoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class GuideStepsTest {
    private ActivityController<GuideActivity> controller;
    private GuideActivity activity;
    private GuideView guide;

    @Before
    public void setUp() {
        TestSupport.reset();
        controller = Robolectric.buildActivity(GuideActivity.class).setup();
        activity = controller.get();
        guide = (GuideView) activity.findViewById(R.id.tv_bottom_btn).getParent();
    }

    private <T> T step(Class<T> type) {
        return type.cast(guide.getChildAt(0));
    }

    /**
     * 3000 ms lets the gender step appear, and 600 ms after the tap the age step has replaced it.
     */
    private GuideViewAge toAge(int iconId) {
        idle(3000);
        step(GuideViewGender.class).findViewById(iconId).performClick();
        idle(600);
        return step(GuideViewAge.class);
    }

    @Test
    public void helloGivesWayToGender() {
        GuideViewHello hello = step(GuideViewHello.class);
        // The second hello message shows by 1100 ms, gender replaces hello by 2700 ms, and its
        // title shows 1100 ms after that.
        idle(1100);
        assertEquals(View.VISIBLE, hello.msgView2.getVisibility());
        idle(1600);
        GuideViewGender gender = step(GuideViewGender.class);
        idle(1100);
        assertEquals(View.VISIBLE, gender.titleView.getVisibility());
    }

    @Test
    public void genderChoiceReachesAgeStep() {
        GuideViewAge age = toAge(R.id.iv_gg);
        assertEquals(1, LogoProvider.getInstance().getGender());
        assertTrue(age.describeView.getText().toString().startsWith(activity.getString(R.string.guide_man_name)));
        assertEquals(View.VISIBLE, age.seekBar.getVisibility());

        // Running setUp again builds a second activity after a reset, so the mm pick starts from a
        // cleared LogoProvider.
        setUp();
        age = toAge(R.id.iv_mm);
        assertEquals(2, LogoProvider.getInstance().getGender());
        assertTrue(age.describeView.getText().toString().startsWith(activity.getString(R.string.guide_girl_name)));
    }

    @Test
    public void skipGoesToConfiguration() {
        idle(3000);
        activity.findViewById(R.id.tv_bottom_btn).performClick();
        step(GuideViewConfiguration.class);
        assertTrue(com.baidu.mobstat.e.calls.contains("event guide_skip eventLabel"));
    }

    @Test
    public void ageDragShowsMarkAndReleaseGlidesToNearest() {
        GuideViewAge age = toAge(R.id.iv_gg);
        // Marks lie every 200 of progress: progressToIndex gives 1 for 399 and 2 for 400. The bar
        // opens on the mark at 600, which gives age 31.
        assertEquals(600, age.seekBar.getProgress());
        assertEquals(31, LogoProvider.getInstance().getAge());
        // Dragging to 250 names the 60后 mark and sets its face at once, before release.
        age.seekBar.setProgress(250);
        assertEquals("60后", age.ageDescribeView.getText().toString());
        assertEquals(R.drawable.user_icon_60_0, LogoProvider.getInstance().getLogoResId());
        // Release glides over 500 ms to the nearest mark. 250 is 50 from 200 but 150 from 400, so
        // the glide stops at 200, age 51, which is kept in LogoProvider and in the
        // guess_you_like_set_data preferences.
        shadowOf(age.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(age.seekBar);
        idle(500);
        assertEquals(200, age.seekBar.getProgress());
        assertEquals(51, LogoProvider.getInstance().getAge());
        assertEquals(51, activity.getSharedPreferences("guess_you_like_set_data", 0).getInt("age", 0));
    }

    @Test
    public void ageBarRules() {
        GuideViewAge age = toAge(R.id.iv_mm);
        assertEquals(1, age.progressToIndex(399));
        assertEquals(2, age.progressToIndex(400));
        // 530 is 70 from 600 but 130 from 400, so it glides up; 450 is nearer 400 and glides down.
        age.smoothScrollTo(530, 15);
        idle(500);
        assertEquals(600, age.seekBar.getProgress());
        age.smoothScrollTo(450, 15);
        idle(500);
        assertEquals(400, age.seekBar.getProgress());
        // Right after the call the progress is already 15 below the start at 985, and it reaches 0
        // within the next 1000 ms.
        age.animateProgress(1000, 0, 15);
        assertEquals(985, age.seekBar.getProgress());
        idle(1000);
        assertEquals(0, age.seekBar.getProgress());
    }

    @Test
    public void statisticsFollowResumeAndPauseAndBackIsSwallowed() {
        controller.pause();
        assertEquals("[resume GuideActivity, pause GuideActivity]", com.baidu.mobstat.e.calls.toString());
        // Back is swallowed while the guide runs, so the activity does not finish.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
