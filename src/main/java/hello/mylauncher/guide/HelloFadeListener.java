/*
 * Calls GuideViewHello.start() only when the animation it listens to ends, so the step begins
 * after the fade; start and repeat are ignored.
 */
package hello.mylauncher.guide;

import android.view.animation.Animation;

/**
 * The messages' fade ends: the hello step starts its countdown.
 */
class HelloFadeListener implements Animation.AnimationListener {
    private final GuideViewHello view;

    HelloFadeListener(GuideViewHello view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
