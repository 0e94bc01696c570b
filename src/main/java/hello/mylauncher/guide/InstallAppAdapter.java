/*
 * Backs an AdapterView of installed apps. Each position indexes both the AppEntry list and the
 * selected array, which InstallItemClickListener flips directly.
 */
package hello.mylauncher.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hello.mylauncher.R;
import hello.mylauncher.model.AppEntry;

import java.util.ArrayList;

/**
 * The installed apps, each a cell with its icon, name and check.
 */
public class InstallAppAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<AppEntry> apps;
    // Whether each app, by position, is checked.
    boolean[] selected;

    InstallAppAdapter(Context context, ArrayList<AppEntry> apps) {
        this.context = context;
        this.apps = apps;
        // Sized once from the list with every app unchecked; the list must keep that size, or
        // positions and flags fall out of step.
        this.selected = new boolean[apps.size()];
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppEntry getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as given; icon, name and check are all set again, so nothing
        // from an earlier row stays shown.
        View cell = convertView != null ? convertView : View.inflate(context, R.layout.guide_app_item, null);
        ((ImageView) cell.findViewById(R.id.iv_icon)).setImageDrawable(getItem(position).getIcon());
        ((TextView) cell.findViewById(R.id.tv_name)).setText(getItem(position).getName());
        // INVISIBLE rather than GONE keeps the check's space, so toggling does not resize the
        // cell.
        cell.findViewById(R.id.iv_check).setVisibility(selected[position] ? View.VISIBLE : View.INVISIBLE);
        return cell;
    }
}
