/*
 * Writes the loaded list straight into GuideView's package-visible selectedItems and ready fields,
 * on the main thread where loadApps posts it.
 */
package hello.mylauncher.guide;

import hello.mylauncher.business.core.RequestTask;
import hello.mylauncher.model.AppEntry;

import java.util.ArrayList;

/**
 * Hands the loaded app list to the guide, which is ready when the list has entries.
 */
class GuideLoadCallback implements RequestTask.Callback<ArrayList<AppEntry>> {
    private final GuideView guideView;

    GuideLoadCallback(GuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onResult(ArrayList<AppEntry> apps) {
        guideView.selectedItems = apps;
        // A null or empty list leaves ready false, though selectedItems still takes the value,
        // null included.
        guideView.ready = apps != null && !apps.isEmpty();
    }
}
