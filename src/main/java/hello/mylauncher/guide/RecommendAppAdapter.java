/*
 * Backs an AdapterView of server-offered apps. Positions index both the AppInfo list and the
 * selected array that RecommendItemClickListener flips. Icons are fetched by Fresco, which
 * LauncherApplication set up before any activity started.
 */
package hello.mylauncher.guide;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hello.mylauncher.R;
import hello.mylauncher.model.AppInfo;
import hello.mylauncher.util.view.fresco.MySimpleDraweeView;

import java.util.List;

/**
 * The recommended apps, each a cell with its icon (loaded from its URL), name and check.
 */
public class RecommendAppAdapter extends BaseAdapter {
    private final Context context;
    private final List<AppInfo> apps;
    // Whether each app, by position, is checked.
    boolean[] selected;

    RecommendAppAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
        // Sized once from the list with every app unchecked; the list has to keep that size.
        this.selected = new boolean[apps.size()];
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Everything is set again on a recycled cell, so no name or check from an earlier row
        // remains.
        View cell = convertView != null ? convertView : View.inflate(context, R.layout.guide_app_item, null);
        ((MySimpleDraweeView) cell.findViewById(R.id.iv_icon)).setImageURI(Uri.parse(getItem(position).getIconUrl()), null);
        ((TextView) cell.findViewById(R.id.tv_name)).setText(getItem(position).getName());
        // INVISIBLE keeps the check's space, so toggling does not resize the cell.
        cell.findViewById(R.id.iv_check).setVisibility(selected[position] ? View.VISIBLE : View.INVISIBLE);
        return cell;
    }
}
