/*
 * Turns each progress value into an age index through GuideViewAge and, on release, asks the view
 * to glide from where the thumb was let go.
 */
package hello.mylauncher.guide;

import android.widget.SeekBar;

/**
 * Shows the age under the thumb; on release the bar glides to the nearest mark.
 */
class AgeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    // The first move of the glide; each later one is 15 longer.
    private static final int FIRST_STEP = 15;
    private final GuideViewAge view;

    AgeSeekBarListener(GuideViewAge view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so progress set from code updates the age just as a drag does.
        view.onAgeSelected(view.progressToIndex(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        view.smoothScrollTo(seekBar.getProgress(), FIRST_STEP);
    }
}
