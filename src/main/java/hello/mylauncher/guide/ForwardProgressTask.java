/*
 * Takes the bar's current progress at run time rather than at posting, so the glide always
 * continues from the bar's real position.
 */
package hello.mylauncher.guide;

/**
 * The next move of the age bar's glide forwards.
 */
class ForwardProgressTask implements Runnable {
    private final GuideViewAge view;
    private final int to;
    private final int step;

    ForwardProgressTask(GuideViewAge view, int to, int step) {
        this.view = view;
        this.to = to;
        this.step = step;
    }

    @Override
    public void run() {
        view.animateProgress(view.seekBar.getProgress(), to, step);
    }
}
