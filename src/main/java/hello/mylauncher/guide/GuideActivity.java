/*
 * Picks one of two first-run screens from the saved language and country. The default pair gets
 * the main guide layout. Any other pair gets a screen that starts downloading a bundled app and
 * shows its icon and name under a sliding arrow. That second path also reloads the main launcher
 * once, using the SettingsUtil.mainLoaded flag that GuideViewConfiguration checks as well.
 * handleMessage can swap in the main guide layout later, GuideAnimListener receives the activity,
 * and finish tears down whichever roots were inflated.
 */
package hello.mylauncher.guide;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import hello.mylauncher.BaseActivity;
import hello.mylauncher.MainActivity;
import hello.mylauncher.R;
import hello.mylauncher.down.task.DownloadTask;
import hello.mylauncher.model.AppInfo;
import hello.mylauncher.util.SettingsUtil;
import hello.mylauncher.util.view.fresco.MySimpleDraweeView;

/**
 * 引导界面
 */
public class GuideActivity extends BaseActivity {
    // 中部view,引导程序
    private ViewGroup mainView;
    // 底部捆绑app View
    private ViewGroup bindView;
    /**
     * Not assigned in this class, but finish still clears it when set, like the other two roots.
     */
    private ViewGroup extraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingsUtil.getLanguage(this).equals(SettingsUtil.DEFAULT_LANGUAGE)
                && SettingsUtil.getCountry(this).equals(SettingsUtil.DEFAULT_COUNTRY)) {
            mainView = (ViewGroup) View.inflate(this, R.layout.guide_view_main, null);
            setContentView(mainView);
        } else {
            if (!SettingsUtil.mainLoaded) {
                // Runs only while the shared flag is false; setting it right after stops later
                // guide screens from reloading the launcher again.
                MainActivity.mainLauncher.reload();
                SettingsUtil.mainLoaded = true;
            }
            bindView = (ViewGroup) View.inflate(this, R.layout.bind_app_down_guide, null);
            setContentView(bindView);
            blur(bindView, null);
            AppInfo app = SettingsUtil.getBindAppInfo(this);
            // Without a download manager the app is still shown, but no task starts and its pinned
            // flag and status stay unchanged.
            if (MainActivity.downloadManager != null) {
                // The pinned flag is set before the download task is built from app.
                app.setPinned(true);
                DownloadTask task = app.toDownloadTask();
                MainActivity.downloadManager.startTask(this, task);
                app.setStatus(1);
            }
            MySimpleDraweeView iconView = bindView.findViewById(R.id.bind_down_app_icon);
            TextView nameView = bindView.findViewById(R.id.bind_down_app_name);
            ImageView arrowView = bindView.findViewById(R.id.bind_app_down_arrow);
            // Moves the arrow from 160 pixels above its place down to it, over 2000 ms.
            TranslateAnimation animation = new TranslateAnimation(0, 0, -160, 0);
            animation.setDuration(2000);
            arrowView.startAnimation(animation);
            // The listener receives this activity, which offers finishGuide at package level.
            animation.setAnimationListener(new GuideAnimListener(this));
            iconView.setImageURI(Uri.parse(app.getIconUrl()), null);
            nameView.setText(app.getName());
        }
    }

    /**
     * Package-visible wrapper around finish for other classes in this package.
     */
    final void finishGuide() {
        finish();
    }

    @Override
    public void handleMessage(Message message) {
        // Message 0 replaces the current content with the main guide layout and blurs it; other
        // message codes are ignored.
        if (message.what == 0) {
            setContentView(mainView);
            blur(mainView, null);
        }
    }

    /**
     * Left empty, so the back key cannot leave the guide.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.baidu.mobstat.e.a(this);
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.baidu.mobstat.e.b(this);
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void finish() {
        // Each inflated root has its animation cleared, its children removed and its field nulled
        // before super.finish; roots that were never inflated are null and skipped.
        if (mainView != null) {
            mainView.clearAnimation();
            mainView.removeAllViews();
            mainView = null;
        }
        if (bindView != null) {
            bindView.clearAnimation();
            bindView.removeAllViews();
            bindView = null;
        }
        if (extraView != null) {
            extraView.clearAnimation();
            extraView.removeAllViews();
            extraView = null;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
