/*
 * Last guide step. It makes sure the main launcher is loaded, reloading the existing instance or
 * else starting MainActivity, and sets SettingsUtil.mainLoaded so this happens once, a flag shared
 * with GuideActivity. It then posts ConfigurationDelayTask five seconds later. hideLoading is the
 * teardown that GuideView calls when removing this view.
 */
package hello.mylauncher.guide;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import hello.mylauncher.MainActivity;
import hello.mylauncher.R;
import hello.mylauncher.util.SettingsUtil;
import hello.mylauncher.util.view.LoadingView;

/**
 * 设置过程
 */
public class GuideViewConfiguration extends RelativeLayout {
    // 加载动画
    private LoadingView loadingView = null;

    public GuideViewConfiguration(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        if (!SettingsUtil.mainLoaded) {
            if (MainActivity.mainLauncher != null) {
                MainActivity.mainLauncher.reload();
            } else {
                getContext().startActivity(new Intent(getContext(), MainActivity.class));
            }
            SettingsUtil.mainLoaded = true;
        }
        start();
    }

    private void bindViews() {
        loadingView = findViewById(R.id.load_view_guide);
    }

    /**
     * 5秒后执行{@link ConfigurationDelayTask}
     */
    private void start() {
        // Delay in milliseconds; the task receives this view.
        postDelayed(new ConfigurationDelayTask(this), 5000);
    }

    public void hideLoading() {
        // Hides and stops the loading view, drops the reference and empties the layout, so
        // loadingView is null afterwards.
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
        loadingView = null;
        removeAllViews();
    }
}
