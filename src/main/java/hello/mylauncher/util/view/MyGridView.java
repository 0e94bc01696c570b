/*
 * Measures a GridView either within its parent's height limit or, with scrolling off, with no real
 * limit, so that it reports the full height of all its rows.
 */
package hello.mylauncher.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that, with scrolling off, is as tall as all its rows, so that its parent scrolls it.
 */
public class MyGridView extends GridView {
    private boolean scroll = true;

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!scroll) {
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
            // bits carry the mode. AT_MOST with that size lets the grid take its content height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
