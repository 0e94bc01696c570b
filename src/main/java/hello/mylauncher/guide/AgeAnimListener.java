/*
 * Reaches GuideViewAge's package-visible fields directly, so it must stay in the same package;
 * only the animation's end acts, while start and repeat do nothing.
 */
package hello.mylauncher.guide;

import android.view.View;
import android.view.animation.Animation;

/**
 * The face's fade ends: the description, the seek bar and the age label show.
 */
class AgeAnimListener implements Animation.AnimationListener {
    private final GuideViewAge view;

    AgeAnimListener(GuideViewAge view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // All three are set in one call, so they appear in the same frame.
        view.describeView.setVisibility(View.VISIBLE);
        view.seekBar.setVisibility(View.VISIBLE);
        view.ageDescribeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
