/*
 * Welcome animation at the start of the guide. The logo slides up into place while fading in, and
 * HelloTranslateListener then receives a fade animation whose HelloFadeListener carries the
 * sequence on. start is a package-level hook that runs HelloStartTask one second later.
 * logoBgView, msgView1 and msgView2 are package-visible for those helper classes.
 */
package hello.mylauncher.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hello.mylauncher.R;

/**
 * 引导界面，hello界面
 */
public class GuideViewHello extends RelativeLayout {

    // 整个logo
    private ImageView logoView;
    // logo矩形背景
    ImageView logoBgView;
    // 第一句
    TextView msgView1;
    // 第二句
    TextView msgView2;

    public GuideViewHello(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 先绑定组件，然后启动动画
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        startAnimations();
    }

    /**
     * 启动动画，包括Logo的平移和透明度，平移结束后由{@link HelloTranslateListener}继续后续动画
     */
    private void startAnimations() {
        // true makes the children share this set's interpolator.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(1000);
        // Starts 800 pixels below its place and ends at it.
        TranslateAnimation translate = new TranslateAnimation(0, 0, 800, 0);
        translate.setDuration(1000);

        Animation nextFadeAnim = loadAnimation(R.anim.alpha_0_1);
        // Loaded now but only handed to the translate listener; nothing here starts it.
        nextFadeAnim.setAnimationListener(new HelloFadeListener(this));

        translate.setAnimationListener(new HelloTranslateListener(this, nextFadeAnim));

        // The set's duration is passed to its children, so both run for 1000 ms.
        set.setDuration(1000);
        set.addAnimation(translate);
        set.addAnimation(fade);
        // Made visible at the moment the set starts.
        logoView.setVisibility(View.VISIBLE);
        logoView.startAnimation(set);
    }

    final Animation loadAnimation(int id) {
        return AnimationUtils.loadAnimation(getContext(), id);
    }

    /**
     * logo界面相关配置绑定
     */
    private void bindViews() {
        logoView = findViewById(R.id.iv_logo);           // 整个logo
        logoBgView = findViewById(R.id.iv_logo_bg);      // logo矩形背景
        msgView1 = findViewById(R.id.tv_msg_1);           // 第一句
        msgView2 = findViewById(R.id.tv_msg_2);           //第二句
    }

    /**
     * 延迟1秒执行{@link HelloStartTask}
     */
    final void start() {
        postDelayed(new HelloStartTask(this), 1000);
    }

    public void clearViews() {
        // Clears the logo animation before removing the children.
        logoView.clearAnimation();
        removeAllViews();
    }
}
