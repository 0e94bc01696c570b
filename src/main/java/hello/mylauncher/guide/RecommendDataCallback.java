/*
 * Runs on the main thread, where RequestTask posts it. The null check covers every network or
 * parsing failure, since RequestTask turns those into null.
 */
package hello.mylauncher.guide;

import hello.mylauncher.business.core.RequestTask;
import hello.mylauncher.model.AppInfo;

import java.util.List;

/**
 * Shows the recommended apps that arrived; an empty or failed answer goes to onEmpty().
 */
class RecommendDataCallback implements RequestTask.Callback<List<AppInfo>> {
    private final GuideViewRecommend view;

    RecommendDataCallback(GuideViewRecommend view) {
        this.view = view;
    }

    @Override
    public void onResult(List<AppInfo> apps) {
        if (apps != null && !apps.isEmpty()) {
            view.setData(apps);
        } else {
            view.onEmpty();
        }
    }
}
