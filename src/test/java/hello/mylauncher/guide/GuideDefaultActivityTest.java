/*
 * Tests GuideDefaultActivity. The int extra type picks the text, the MIUI steps, or both. A tap on
 * the text, the MIUI steps or the root content finishes the activity with the alpha entry
 * animation.
 */
package hello.mylauncher.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import hello.mylauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideDefaultActivityTest {
    private GuideDefaultActivity start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideDefaultActivity.class);
        // Type 0 means the extra is left out entirely, so the activity's default is tested rather
        // than an explicit 0.
        return Robolectric.buildActivity(GuideDefaultActivity.class, type == 0 ? intent : intent.putExtra("type", type))
                .setup().get();
    }

    /**
     * Folds what is visible into one string: the text if shown, then +miui if the MIUI layout is
     * shown. With both hidden the result is empty.
     */
    private String shown(GuideDefaultActivity activity) {
        TextView text = activity.findViewById(R.id.tv_text);
        return (text.getVisibility() == View.VISIBLE ? text.getText() : "")
                + (activity.findViewById(R.id.la_miui_6).getVisibility() == View.VISIBLE ? "+miui" : "");
    }

    @Test
    public void typeChoosesTheMessageOrTheMiuiSteps() {
        GuideDefaultActivity first = start(1);
        assertEquals(first.getString(R.string.guide_default_msg_1), shown(first));
        assertEquals(first.getString(R.string.guide_default_msg_2), shown(start(2)));
        assertEquals("+miui", shown(start(3)));
        // With no extra, message 1 and the MIUI steps both show.
        assertEquals(first.getString(R.string.guide_default_msg_1) + "+miui", shown(start(0)));
    }

    @Test
    public void aTapLeavesWithTheAlphaAnimation() {
        for (int id : new int[]{R.id.tv_text, R.id.la_miui_6, android.R.id.content}) {
            // A fresh activity is made on each pass, since every tap finishes the one before.
            GuideDefaultActivity activity = start(0);
            View tapped = activity.findViewById(id);
            (id == android.R.id.content ? ((android.view.ViewGroup) tapped).getChildAt(0) : tapped).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(R.anim.alpha_0_1, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        }
    }
}
