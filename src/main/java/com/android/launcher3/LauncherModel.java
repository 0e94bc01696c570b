package com.android.launcher3;

import java.util.ArrayList;

/**
 * The launcher's model, as far as the guide uses it.
 */
public class LauncherModel {
    // Package names that the guide picked to install.
    public static final ArrayList<String> k = new ArrayList<String>();
}
