/*
 * Adds nothing to SimpleDraweeView but the two-argument constructor that layout inflation calls.
 */
package hello.mylauncher.util.view.fresco;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class MySimpleDraweeView extends SimpleDraweeView {
    public MySimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
