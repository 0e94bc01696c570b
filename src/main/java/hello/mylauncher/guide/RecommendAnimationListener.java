/*
 * Makes GuideViewRecommend's second and third descriptions visible together when the animation it
 * listens to ends; start and repeat are ignored.
 */
package hello.mylauncher.guide;

import android.view.View;
import android.view.animation.Animation;

/**
 * The recommend list's fade ends: the second and third descriptions show.
 */
class RecommendAnimationListener implements Animation.AnimationListener {
    private final GuideViewRecommend view;

    RecommendAnimationListener(GuideViewRecommend view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.describeTextSecond.setVisibility(View.VISIBLE);
        view.describeTextThird.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
