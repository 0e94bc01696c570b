/*
 * Holds one launcher activity's package, label and icon as BusinessManager.loadApps builds them;
 * all three are fixed at construction, and the icon Drawable is loaded once and kept.
 */
package hello.mylauncher.model;

import android.graphics.drawable.Drawable;

/**
 * An app installed on the device.
 */
public class AppEntry {
    private final String packageName;
    private final String name;
    private final Drawable icon;

    public AppEntry(String packageName, String name, Drawable icon) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }
}
