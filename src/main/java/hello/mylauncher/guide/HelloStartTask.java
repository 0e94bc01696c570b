/*
 * Reports GuideViewHello's step as done to the GuideView that holds it, and does nothing once the
 * view has left such a parent.
 */
package hello.mylauncher.guide;

/**
 * Tells the guide that the hello step is done.
 */
class HelloStartTask implements Runnable {
    private final GuideViewHello view;

    HelloStartTask(GuideViewHello view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getParent() instanceof GuideView) {
            ((GuideView) view.getParent()).onStepDone(view);
        }
    }
}
