/*
 * Shows a hint screen chosen by the integer "type" extra. Types 1 and 2 show one of two text
 * messages, type 3 shows the miuiLayout panel instead, and any other value leaves both as the
 * layout declares them. Tapping the message or the panel finishes the activity and then starts the
 * alpha enter animation. Taps on the rest of the screen go to DefaultGuideClickListener.
 */
package hello.mylauncher.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hello.mylauncher.BaseActivity;
import hello.mylauncher.R;

/**
 * 引导设置默认launcher的引导界面
 */
public class GuideDefaultActivity extends BaseActivity implements View.OnClickListener {
    // 默认提示信息
    private TextView textView = null;
    /**
     * Shown only for type 3 and hidden for types 1 and 2.
     */
    private LinearLayout miuiLayout;
    // 进入的type
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(this, R.layout.activity_gui_default_launcher_main, null);
        setContentView(contentView);
        contentView.setOnClickListener(new DefaultGuideClickListener(this));
        // Must run before initViews, whose switch reads type.
        readTypeExtra();
        initViews();
        bindClicks();
    }

    private void initViews() {
        textView = findViewById(R.id.tv_text);
        miuiLayout = findViewById(R.id.la_miui_6);
        switch (type) {
            case 1:
                miuiLayout.setVisibility(View.GONE);
                textView.setText(R.string.guide_default_msg_1);
                textView.setVisibility(View.VISIBLE);
                break;
            case 2:
                miuiLayout.setVisibility(View.GONE);
                textView.setText(R.string.guide_default_msg_2);
                textView.setVisibility(View.VISIBLE);
                break;
            case 3:
                miuiLayout.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                break;
        }
    }

    private void readTypeExtra() {
        // A missing extra gives -1, which matches no case in initViews.
        type = getIntent().getIntExtra("type", -1);
    }

    private void bindClicks() {
        miuiLayout.setOnClickListener(this);
        textView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both targets lead to the same exit, and any other view passed in is ignored.
        if (textView == v) {
            exitGuide();
        } else if (miuiLayout == v) {
            exitGuide();
        }
    }

    final void exitGuide() {
        // finish is called first, then the transition animation.
        finish();
        startAlphaEnterAnimation();
    }
}
