/*
 * Toggles the tapped app's flag before redrawing, so the redraw sees the new state, then asks the
 * parent GuideView to update its button; with any other parent, only the list changes.
 */
package hello.mylauncher.guide;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap checks or unchecks a recommended app and updates the guide's button.
 */
class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    private final GuideViewRecommend view;

    RecommendItemClickListener(GuideViewRecommend view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
        view.adapter.selected[position] = !view.adapter.selected[position];
        view.adapter.notifyDataSetChanged();
        if (view.getParent() instanceof GuideView) {
            ((GuideView) view.getParent()).updateButtonText(view);
        }
    }
}
