/*
 * Chains the gender step's two animations: when the fade ends, it starts the given scale animation
 * on the child R.id.rl_guide_gender.
 */
package hello.mylauncher.guide;

import android.view.animation.Animation;

import hello.mylauncher.R;

/**
 * The gender icons' fade ends: they scale up.
 */
class GenderFadeListener implements Animation.AnimationListener {
    private final GuideViewGender view;
    private final Animation scaleAnim;

    GenderFadeListener(GuideViewGender view, Animation scaleAnim) {
        this.view = view;
        this.scaleAnim = scaleAnim;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The child is looked up when the fade ends rather than kept in a field.
        view.findViewById(R.id.rl_guide_gender).startAnimation(scaleAnim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
