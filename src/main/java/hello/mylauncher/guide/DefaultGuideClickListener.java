/*
 * Sends every click, from whatever view it is set on, to GuideDefaultActivity.exitGuide(); the
 * clicked view is ignored.
 */
package hello.mylauncher.guide;

import android.view.View;

/**
 * A tap anywhere on the default-launcher guide leaves it.
 */
class DefaultGuideClickListener implements View.OnClickListener {
    private final GuideDefaultActivity activity;

    DefaultGuideClickListener(GuideDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitGuide();
    }
}
