/*
 * Gender choice screen. After inflation the container fades in, with GenderFadeListener holding a
 * logo scale animation that has GenderScaleListener attached. Tapping one of the two icons stores
 * a gender code in LogoProvider, 2 for the mm icon and 1 for the gg icon, and tells the parent
 * GuideView the step is done. Later steps read these codes to choose the greeting, the avatars and
 * the background.
 */
package hello.mylauncher.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hello.mylauncher.R;
import hello.mylauncher.model.LogoProvider;

/**
 * 性别选择界面
 */
public class GuideViewGender extends RelativeLayout implements View.OnClickListener {

    // title文字
    TextView titleView;

    // 性别布局
    private RelativeLayout container;
    // 性别-美眉按钮图片
    private ImageView mmIcon;
    // 性别-美眉label
    private TextView mmLabel;
    // 性别-GG按钮图片
    private ImageView ggIcon;
    // 性别-gglabel
    private TextView ggLabel;

    public GuideViewGender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示界面之后，启动动画
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        bindClicks();
        startEnterAnimation();
    }

    final Animation loadAnimation(int id) {
        return AnimationUtils.loadAnimation(getContext(), id);
    }

    private void startEnterAnimation() {
        // Only loaded here and handed to the fade listener; this method does not start it.
        Animation logoScaleAnim = loadAnimation(R.anim.scale_50_120);
        logoScaleAnim.setAnimationListener(new GenderScaleListener(this));

        Animation containerFadeAnim = loadAnimation(R.anim.alpha_0_1);
        containerFadeAnim.setAnimationListener(new GenderFadeListener(this, logoScaleAnim));

        // Made visible just before its fade starts.
        container.setVisibility(View.VISIBLE);
        container.startAnimation(containerFadeAnim);
    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        container = findViewById(R.id.rl_guide_gender);
        mmIcon = findViewById(R.id.iv_mm);
        mmLabel = findViewById(R.id.tv_mm);
        ggIcon = findViewById(R.id.iv_gg);
        ggLabel = findViewById(R.id.tv_gg);
    }

    private void bindClicks() {
        // Only the two icons are clickable; the labels get no listener.
        mmIcon.setOnClickListener(this);
        ggIcon.setOnClickListener(this);
    }

    /**
     * 点击事件处理，存储性别到{@link hello.mylauncher.model.LogoProvider}中
     * 通知引导页跳转
     */
    @Override
    public void onClick(View v) {
        if (mmIcon == v) {
            LogoProvider.getInstance().setGender(2);
            // Outside a GuideView parent the gender is still stored, but no step change happens.
            if (getParent() instanceof GuideView) {
                ((GuideView) getParent()).onStepDone(this);
            }
        } else if (ggIcon == v) {
            LogoProvider.getInstance().setGender(1);
            if (getParent() instanceof GuideView) {
                ((GuideView) getParent()).onStepDone(this);
            }
        }
    }

    public void clearViews() {
        // Stops the fade before removing the children.
        container.clearAnimation();
        removeAllViews();
    }
}
