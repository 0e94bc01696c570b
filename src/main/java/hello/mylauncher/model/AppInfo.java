package hello.mylauncher.model;

import hello.mylauncher.down.task.DownloadTask;

/**
 * An app offered by the launcher's server, to be downloaded.
 */
public class AppInfo {
    private final String name;
    private final String packageName;
    private final String iconUrl;
    private final String downloadUrl;
    // Kept on the desktop.
    private boolean pinned;
    // 1 once its download has started.
    private int status;
    // Picked by the user.
    private boolean checked;

    public AppInfo(String name, String packageName, String iconUrl, String downloadUrl) {
        this.name = name;
        this.packageName = packageName;
        this.iconUrl = iconUrl;
        this.downloadUrl = downloadUrl;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Makes a new task on every call; the task keeps this very object, so later flag changes show
     * through it.
     */
    public DownloadTask toDownloadTask() {
        return new DownloadTask(this);
    }
}
