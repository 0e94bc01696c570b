package hello.mylauncher.down.task;

import hello.mylauncher.model.AppInfo;

/**
 * The download of an app's package file.
 */
public class DownloadTask {
    private final AppInfo app;

    public DownloadTask(AppInfo app) {
        this.app = app;
    }

    public AppInfo getApp() {
        return app;
    }
}
