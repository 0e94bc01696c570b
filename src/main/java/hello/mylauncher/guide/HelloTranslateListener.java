/*
 * Chains the hello step's animations: at the end of the slide, it reveals three package-visible
 * views of GuideViewHello and starts the given animation on each.
 */
package hello.mylauncher.guide;

import android.view.View;
import android.view.animation.Animation;

/**
 * The logo's slide ends: the logo background and the two messages show and fade in.
 */
class HelloTranslateListener implements Animation.AnimationListener {
    private final GuideViewHello view;
    private final Animation nextAnim;

    HelloTranslateListener(GuideViewHello view, Animation nextAnim) {
        this.view = view;
        this.nextAnim = nextAnim;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility is set before the animation starts so each fade is seen; one Animation object
        // drives all three views together.
        for (View shown : new View[]{view.logoBgView, view.msgView1, view.msgView2}) {
            shown.setVisibility(View.VISIBLE);
            shown.startAnimation(nextAnim);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
