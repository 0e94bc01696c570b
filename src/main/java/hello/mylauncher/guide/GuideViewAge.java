/*
 * Lets the user pick an age band on a seek bar of 1000 units, split into ages.length - 1 equal
 * intervals. Each index maps to a label from R.array.guide_age_describe, a gender-specific avatar
 * and an age from realAges. The greeting, the seek bar drawable and the background follow the
 * gender already held in LogoProvider. The package-level helpers serve AgeSeekBarListener:
 * progressToIndex turns progress into an index, onAgeSelected stores the choice, and
 * smoothScrollTo with animateProgress snap the thumb to the nearest tick in growing steps.
 */
package hello.mylauncher.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import hello.mylauncher.R;
import hello.mylauncher.model.LogoProvider;

/**
 * 引导用户选择年龄
 */
public class GuideViewAge extends RelativeLayout {

    /**
     * Shows the avatar for the selected band and fades in at startup.
     */
    private ImageView logoView;
    // 年龄描述文字
    TextView describeView;
    SeekBar seekBar;
    // 底部年龄描述
    TextView ageDescribeView;

    /**
     * Seek bar maximum; every index conversion divides it by ages.length - 1 using integer
     * division.
     */
    private int maxProgress = 1000;
    // 辅助变量，年龄描述预设值
    private String[] ages = null;
    // 辅助变量，女生头像
    private int[] girlIcons = null;
    // 辅助变量，男生头像
    private int[] manIcons = null;
    // 辅助变量，年龄预设值
    private int[] realAges = null;

    /**
     * Preferences file "guess_you_like_set_data", which receives the chosen age under the key
     * "age".
     */
    private SharedPreferences sp = null;

    public GuideViewAge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化年龄界面
     * 实例化{@link #girlIcons}{@link #manIcons}{@link #realAges}{@link #ages}
     * 绑定界面交互事件{@link #bindSeekBar()}
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.sp = getContext().getSharedPreferences("guess_you_like_set_data", Context.MODE_PRIVATE);
        ages = getResources().getStringArray(R.array.guide_age_describe);
        // The two icon arrays and realAges have six entries each, indexed in parallel with ages;
        // entries 1 and 2 use the same drawable.
        girlIcons = new int[]{R.drawable.user_icon_50_1, R.drawable.user_icon_60_1, R.drawable.user_icon_60_1,
                R.drawable.user_icon_80_1, R.drawable.user_icon_90_1, R.drawable.user_icon_00_1};
        manIcons = new int[]{R.drawable.user_icon_50_0, R.drawable.user_icon_60_0, R.drawable.user_icon_60_0,
                R.drawable.user_icon_80_0, R.drawable.user_icon_90_0, R.drawable.user_icon_00_0};
        // The age stored for each index; index 3, the default position, stores 31.
        realAges = new int[]{56, 51, 41, 31, 21, 11};
        // Order matters: updateGreeting and the later setup use views bound here.
        bindViews();
        updateGreeting();
        bindSeekBar();
        startLogoAnimation();
        // 默认30-39岁
        int div = maxProgress / (ages.length - 1);
        seekBar.setProgress(div * (ages.length - 3));
    }

    private void startLogoAnimation() {
        logoView.setVisibility(View.VISIBLE);
        Animation animation = loadAnimation(R.anim.alpha_0_1);
        animation.setAnimationListener(new AgeAnimListener(this));
        logoView.startAnimation(animation);
    }

    final Animation loadAnimation(int id) {
        return AnimationUtils.loadAnimation(getContext(), id);
    }

    private void bindViews() {
        logoView = findViewById(R.id.iv_logo);
        describeView = findViewById(R.id.tv_describe);
        seekBar = findViewById(R.id.sb_seekBar);
        seekBar.setMax(maxProgress);
        ageDescribeView = findViewById(R.id.tv_age_describe);
    }

    private void updateGreeting() {
        // 实例化第四步文字描述
        int gender = LogoProvider.getInstance().getGender();
        // The template's "name" and "age" substrings are replaced with gender-specific text.
        // Genders other than 1 and 2 leave describeView, the drawable and the background
        // untouched.
        String describe = getContext().getResources().getString(R.string.guide_msg_4);
        if (gender == 1) {
            // 男生
            String name = getContext().getString(R.string.guide_man_name);
            String replace = describe.replace("name", name);
            String ageText = getContext().getString(R.string.guide_man_age);
            replace = replace.replace("age", ageText);
            SpannableString string = new SpannableString(replace);
            // indexOf finds the first occurrence of the inserted age text, and the yellow colour
            // and large size span only its length.
            int position = replace.indexOf(ageText);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#fff000"));
            string.setSpan(colorSpan, position, position + ageText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.guide_big_font_size));
            string.setSpan(absoluteSizeSpan, position, position + ageText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            describeView.setText(string);
            seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.guide_man_seekbar_bg));
            setBackgroundResource(R.drawable.guide_bg_1);
        } else if (gender == 2) {
            // 女生
            String name = getContext().getString(R.string.guide_girl_name);
            String replace = describe.replace("name", name);
            String ageText = getContext().getString(R.string.guide_girl_age_name);
            replace = replace.replace("age", ageText);
            SpannableString string = new SpannableString(replace);
            int position = replace.indexOf(ageText);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#fff000"));
            string.setSpan(colorSpan, position, position + ageText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.guide_big_font_size));
            string.setSpan(absoluteSizeSpan, position, position + ageText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            describeView.setText(string);
            seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.guide_girl_seekbar_bg));
            setBackgroundResource(R.drawable.guide_bg_2);
        }
    }

    /**
     * Callers pass an index below the array length, not raw seek bar progress.
     */
    final void onAgeSelected(int index) {
        // The index must be below every array's length; for example, index 3 shows ages[3] with
        // the matching avatar and stores 31.
        String age = describeFor(index);
        ageDescribeView.setText(age);
        int iconId = iconFor(index);
        logoView.setImageResource(iconId);
        LogoProvider.getInstance().setLogoResId(iconId);
        LogoProvider.getInstance().setAge(realAges[index]);
        // commit writes synchronously, and its boolean result is not checked.
        sp.edit().putInt("age", LogoProvider.getInstance().getAge()).commit();
    }

    private void bindSeekBar() {
        seekBar.setOnSeekBarChangeListener(new AgeSeekBarListener(this));
    }

    final int progressToIndex(int progress) {
        // With six labels the interval is 200, so progress 599 gives 2, 600 gives 3 and 1000 gives
        // 5.
        int interval = maxProgress / (ages.length - 1);
        return progress / interval;
    }

    private String describeFor(int index) {
        return ages[index];
    }

    private int iconFor(int index) {
        // Gender 1 picks the male icons; any other value, unset included, picks the female ones.
        return LogoProvider.getInstance().getGender() == 1 ? manIcons[index] : girlIcons[index];
    }

    /**
     * 将进度对齐到最近的刻度，并动画滚动过去
     *
     * @param progress 当前进度
     * @param step     初始步长
     */
    final void smoothScrollTo(int progress, int step) {
        int interval = maxProgress / (ages.length - 1);
        // Rounds to the nearest tick: with interval 200, progress 530 gives 2 + 130 / 100 = 3,
        // target 600, while 450 gives 2 + 50 / 100 = 2, target 400. Exactly halfway rounds up.
        animateProgress(progress, interval * (progress / interval + progress % interval / (interval / 2)), step);
    }

    /**
     * 动画滚动到指定位置，每一步步长增加15
     *
     * @param from 当前进度
     * @param to   目标进度
     * @param step 本次步长
     */
    final void animateProgress(int from, int to, int step) {
        // Equal values take the backward branch: from - step is set, then the guard fails, so
        // progress lands on to.
        if (to > from) {
            // 向前滚动
            seekBar.setProgress(from + step);
            // Each run applies one step, and the next is posted with a step 15 larger. For
            // example, from 100 to 400 with step 10 sets 110; nextStep is 25 and 400 > 125, so a
            // ForwardProgressTask with 400 and 25 is posted.
            int nextStep = step + 15;
            // 判断是否继续滚动
            if (to > nextStep + from) {
                post(new ForwardProgressTask(this, to, nextStep));
            } else {
                // Once the next step would reach or pass the target, it jumps straight to the
                // target instead.
                seekBar.setProgress(to);
            }
        } else {
            // 向后回滚
            seekBar.setProgress(from - step);
            int nextStep = step + 15;
            // 判断是否继续滚动
            if (to < from - nextStep) {
                // Mirror of the forward case, posting a BackwardProgressTask.
                post(new BackwardProgressTask(this, to, nextStep));
            } else {
                seekBar.setProgress(to);
            }
        }
    }

    public void clearViews() {
        removeAllViews();
    }
}
