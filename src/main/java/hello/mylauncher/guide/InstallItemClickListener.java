/*
 * Flips the tapped position's flag, redraws the list so the check follows, then lets the parent
 * GuideView refresh its button. Outside a GuideView, only the flag and the check change.
 */
package hello.mylauncher.guide;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap checks or unchecks an installed app and updates the guide's button.
 */
class InstallItemClickListener implements AdapterView.OnItemClickListener {
    private final GuideViewInstall view;

    InstallItemClickListener(GuideViewInstall view) {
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
