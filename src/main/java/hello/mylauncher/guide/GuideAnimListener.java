/*
 * Ties the guide's end to an animation: finishGuide() runs only once the animation has played out,
 * not when it starts or repeats.
 */
package hello.mylauncher.guide;

import android.view.animation.Animation;

/**
 * The bound-app arrow's slide ends: the guide finishes.
 */
class GuideAnimListener implements Animation.AnimationListener {
    private final GuideActivity activity;

    GuideAnimListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finishGuide();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
