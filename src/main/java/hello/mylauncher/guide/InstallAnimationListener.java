/*
 * Makes GuideViewInstall's describeTextSecond visible when the animation it listens to ends,
 * reading the field directly; nothing happens on start or repeat.
 */
package hello.mylauncher.guide;

import android.view.View;
import android.view.animation.Animation;

/**
 * The install list's fade ends: the second description shows.
 */
class InstallAnimationListener implements Animation.AnimationListener {
    private final GuideViewInstall view;

    InstallAnimationListener(GuideViewInstall view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.describeTextSecond.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
