/*
 * Reports GuideViewConfiguration's step as done to its GuideView parent; if by then the view is
 * detached or sits in another parent, it does nothing.
 */
package hello.mylauncher.guide;

/**
 * Tells the guide that the configuration step is done.
 */
class ConfigurationDelayTask implements Runnable {
    private final GuideViewConfiguration view;

    ConfigurationDelayTask(GuideViewConfiguration view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getParent() instanceof GuideView) {
            ((GuideView) view.getParent()).onStepDone(view);
        }
    }
}
