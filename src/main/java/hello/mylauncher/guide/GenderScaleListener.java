/*
 * When the scale animation ends, it makes GuideViewGender's titleView visible, reading that
 * package-visible field directly; start and repeat are ignored.
 */
package hello.mylauncher.guide;

import android.view.View;
import android.view.animation.Animation;

/**
 * The gender icons' scale ends: the title shows.
 */
class GenderScaleListener implements Animation.AnimationListener {
    private final GuideViewGender view;

    GenderScaleListener(GuideViewGender view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
