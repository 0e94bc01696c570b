/*
 * Runs a step-by-step first-run flow inside one RelativeLayout: hello, gender, age, then either an
 * install list or a recommended list, and finally a configuration screen that ends the guide. Each
 * step view is inflated and added at index 0, so it draws beneath the bottom button. It is later
 * removed through the overridden removeView, which also clears that child and nulls its field. The
 * int step tells onClick what the bottom button means, while child views report completion through
 * onStepDone and selection changes through updateButtonText. Age and gender come from the shared
 * LogoProvider, and the app list is requested asynchronously once inflation finishes.
 */
package hello.mylauncher.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.launcher3.LauncherModel;

import hello.mylauncher.R;
import hello.mylauncher.business.manager.BusinessManager;
import hello.mylauncher.model.AppEntry;
import hello.mylauncher.model.AppInfo;
import hello.mylauncher.model.HttpRequest;
import hello.mylauncher.model.LogoProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导view对象
 * <p/>
 * 加载引导配置信息，聚合所有view对象
 * 处理关键交互事件
 * 实现引导流程
 */
public class GuideView extends RelativeLayout implements View.OnClickListener {
    // 底部按钮对象
    private TextView bottomButton = null;
    // hello引导流程
    private GuideViewHello helloView = null;
    // 性别引导流程
    private GuideViewGender genderView = null;
    // 年龄引导流程
    private GuideViewAge ageView = null;
    // 软件安装引导流程
    private GuideViewInstall installView = null;
    // 软件推荐引导流程
    private GuideViewRecommend recommendView = null;
    // 手机配置过程
    private GuideViewConfiguration configurationView = null;
    // 当前引导的步骤
    private int step = 0;
    // 应用列表是否已加载
    boolean ready = false;
    // 可安装的应用列表
    ArrayList<AppEntry> selectedItems = null;

    /**
     * Inflation constructor; setup waits for onFinishInflate, when child views can be found.
     */
    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bottomButton = findViewById(R.id.tv_bottom_btn);
        // initBottom already shows the hello step, so the flow starts before the app list is
        // requested.
        initBottom();
        bindButton();
        loadAppList();
    }

    private void bindButton() {
        bottomButton.setOnClickListener(this);
    }

    private void initBottom() {
        bottomButton = findViewById(R.id.tv_bottom_btn);
        // Grey text with guide_msg_18 until the age step switches the colour and label.
        bottomButton.setTextColor(Color.parseColor("#808080"));
        bottomButton.setText(R.string.guide_msg_18);
        showHelloStep();
    }

    /**
     * 显示HELLO引导界面
     */
    private void showHelloStep() {
        // Step 1 hides the bottom button; the hello view moves on by itself through onStepDone.
        step = 1;
        bottomButton.setVisibility(View.GONE);
        helloView = (GuideViewHello) LayoutInflater.from(getContext()).inflate(R.layout.guide_view_hello, null);
        // 填充一屏
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(helloView, 0, params);
        setBackgroundResource(R.drawable.guide_bg_1);
    }

    /**
     * 在hello欢迎界面完成之后调用，显示性别选项
     */
    private void showGenderStep() {
        // Step 2 makes the bottom button visible, and pressing it skips straight to configuration.
        step = 2;
        genderView = (GuideViewGender) LayoutInflater.from(getContext()).inflate(R.layout.guide_view_gender, null);
        // 填充一屏
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(genderView, 0, params);
        bottomButton.setVisibility(View.VISIBLE);
        setBackgroundResource(R.drawable.guide_bg_3);
    }

    /**
     * 在用户选择性别完毕之后调用，显示年龄选择界面
     */
    private void showAgeStep() {
        ageView = (GuideViewAge) LayoutInflater.from(getContext()).inflate(R.layout.guide_view_age, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(ageView, 0, params);
        bottomButton.setVisibility(View.VISIBLE);
        bottomButton.setTextColor(Color.parseColor("#333333"));
        bottomButton.setText(R.string.guide_msg_19);
        // Step 3; the background follows the gender chosen before, with 1 giving guide_bg_1 and
        // any other value guide_bg_2.
        step = 3;
        if (LogoProvider.getInstance().getGender() == 1) {
            setBackgroundResource(R.drawable.guide_bg_1);
        } else {
            setBackgroundResource(R.drawable.guide_bg_2);
        }
    }

    /**
     * 在用户选择完毕年龄之后，应用列表已加载时显示安装列表
     */
    private void showInstallStep() {
        installView = (GuideViewInstall) LayoutInflater.from(getContext()).inflate(R.layout.guide_view_install, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // selectedItems is package-visible and not assigned in this class; whatever it holds now
        // is handed to the install view.
        installView.setData(selectedItems);
        // Keeps the list above the bottom button rather than under it.
        params.addRule(RelativeLayout.ABOVE, bottomButton.getId());
        addView(installView, 0, params);
        bottomButton.setVisibility(View.VISIBLE);
        step = 4;
        bottomButton.setTextColor(Color.parseColor("#333333"));
        bottomButton.setText(R.string.guide_msg_19);
        setBackgroundResource(R.drawable.guide_bg_4);
    }

    /**
     * 在用户选择完毕年龄之后，应用列表未加载时显示推荐的安装列表
     */
    private void showRecommendStep() {
        recommendView = (GuideViewRecommend) LayoutInflater.from(getContext()).inflate(R.layout.guide_view_recommend, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ABOVE, bottomButton.getId());
        addView(recommendView, 0, params);
        bottomButton.setVisibility(View.VISIBLE);
        // Step 5 differs from step 4 only in the list shown and in how onClick uses its selection.
        step = 5;
        bottomButton.setTextColor(Color.parseColor("#333333"));
        bottomButton.setText(R.string.guide_msg_19);
        setBackgroundResource(R.drawable.guide_bg_4);
    }

    /**
     * 选择完{@link #installView}或者{@link #recommendView}之后调用，显示配置过程
     */
    public void showConfiguration() {
        configurationView = (GuideViewConfiguration) LayoutInflater.from(getContext()).inflate(R.layout.guide_view_configuration, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(configurationView, 0, params);
        bottomButton.setVisibility(View.GONE);
        // Step 6 hides the bottom button; the configuration view reports through onStepDone, which
        // ends the guide.
        step = 6;
        setBackgroundResource(R.drawable.guide_bg_5);
    }

    /**
     * 点击事件的流程控制过程
     */
    @Override
    public void onClick(View v) {
        // Steps 1 and 6, and any value outside 2 to 5, fall to default, so presses do nothing.
        if (v == bottomButton) {
            switch (step) {
                case 2: // 性别选择界面
                    // 直接跳过，进入配置过程
                    removeView(genderView);
                    // Skipping here never calls submitAge.
                    showConfiguration();
                    //统计
                    com.baidu.mobstat.e.a(getContext(), "guide_skip", "eventLabel");
                    break;
                case 3: // 年龄选择完毕
                    // 提交数据
                    submitAge();
                    removeView(ageView);
                    if (isReady()) {
                        // 应用列表已加载，显示安装列表
                        showInstallStep();
                    } else {
                        // 否则显示推荐列表
                        showRecommendStep();
                    }
                    break;
                case 4: // 安装选择完毕
                    // Flags share positions with adapter items; for example {true, false, true}
                    // adds the package names of items 0 and 2 to LauncherModel.k.
                    boolean[] installSelected = installView.getAdapter().selected;
                    for (int i = 0; i < installSelected.length; i++) {
                        if (installSelected[i]) {
                            LauncherModel.k.add(installView.getAdapter().getItem(i).getPackageName());
                        }
                    }
                    removeView(installView);
                    showConfiguration();
                    break;
                case 5: // 推荐的安装选择完毕
                    // With no recommend view or adapter, the press does nothing and the flow stays
                    // at step 5.
                    if (recommendView != null && recommendView.getAdapter() != null) {
                        boolean[] selects = recommendView.getAdapter().selected;
                        List<AppInfo> infos = new ArrayList<AppInfo>();
                        for (int i = 0; i < selects.length; i++) {
                            if (selects[i]) {
                                // Items are collected before removeView, because removeView clears
                                // recommendView and nulls the field.
                                infos.add(recommendView.getAdapter().getItem(i));
                            }
                        }
                        removeView(recommendView);
                        showConfiguration();
                        if (infos != null && infos.size() > 0) {
                            for (AppInfo info : infos) {
                                info.setChecked(true);
                                // Each app is marked checked and then saved through its own
                                // one-element array call.
                                BusinessManager.get(getContext()).saveApps(new AppInfo[]{info});
                            }
                        }
                        // Sent even when no app was selected.
                        getContext().sendBroadcast(new Intent("mylauncher_check_connectivity"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 提交用户选择的年龄和性别数据到服务器
     */
    private void submitAge() {
        // Caching is turned off so each confirmation is sent anew. Age and gender from
        // LogoProvider go as decimal-string parameters.
        HttpRequest request = new HttpRequest("http://xml.launcher.example/zhuomian/v1/collect.php", null, null);
        // 不缓存
        request.setCacheable(false);
        LogoProvider logo = LogoProvider.getInstance();
        ArrayList<HttpRequest.NameValuePair> params = new ArrayList<HttpRequest.NameValuePair>();
        params.add(new HttpRequest.NameValuePair("age", String.valueOf(logo.getAge())));
        params.add(new HttpRequest.NameValuePair("gender", String.valueOf(logo.getGender())));
        request.setParams(params);
        // The null callback means the result is not observed here.
        BusinessManager.createRequestTask(4).send(request, null);
    }

    /**
     * 异步加载应用列表
     *
     * @see #isReady()
     */
    private void loadAppList() {
        // GuideLoadCallback receives this view; ready and selectedItems are package-visible fields
        // that this class only reads.
        BusinessManager.getDefault().loadApps(getContext(), new GuideLoadCallback(this));
    }

    /**
     * 应用列表是否已加载，决定显示应用列表安装界面还是应用推荐界面
     */
    private boolean isReady() {
        // Read only when the age step is confirmed.
        return ready;
    }

    /**
     * 回调子view{@link #helloView}，{@link #genderView}，{@link #configurationView}切换流程
     *
     * @param source 完成当前步骤的子view
     */
    public void onStepDone(View source) {
        // Matching relies on the fields; removeView nulls each one, so a later call for an already
        // removed view matches nothing.
        if (source == helloView) {
            // hello界面完成，显示性别选择界面
            removeView(helloView);
            showGenderStep();
        } else if (source == genderView) {
            // 性别选择完成，显示年龄选择界面
            removeView(genderView);
            showAgeStep();
        } else if (source == configurationView) {
            // 配置过程完成，退出当前界面
            removeView(configurationView);
        }
    }

    /**
     * 更新底部按钮显示效果
     *
     * @param sender {@link #installView}或者{@link #recommendView}
     */
    public void updateButtonText(View sender) {
        // Both lists follow one rule: any checked row sets guide_msg_17, and none checked restores
        // guide_msg_18. For example, unchecking the last checked row leaves has false after the
        // loop.
        if (sender == recommendView) {
            // 安装推荐更新底部文案显示效果
            boolean[] selected = recommendView.getAdapter().selected;
            boolean has = false;
            for (int i = 0; i < selected.length; i++) {
                if (selected[i]) {
                    this.bottomButton.setText(R.string.guide_msg_17);
                    has = true;
                    break;
                }
            }
            if (!has) {
                this.bottomButton.setText(R.string.guide_msg_18);
            }
        } else if (sender == installView) {
            // 安装列表更新底部文案显示效果

            boolean[] selected = installView.getAdapter().selected;
            boolean has = false;
            for (int i = 0; i < selected.length; i++) {
                if (selected[i]) {
                    this.bottomButton.setText(R.string.guide_msg_17);
                    has = true;
                    break;
                }
            }
            if (!has) {
                this.bottomButton.setText(R.string.guide_msg_18);
            }
        }
    }

    @Override
    public void removeView(View view) {
        // The base removal runs first, while the fields still reference the child, so the
        // comparisons below can identify it.
        super.removeView(view);
        if (view == helloView) {
            helloView.clearViews();
            helloView = null;
        } else if (view == ageView) {
            ageView.clearViews();
            ageView = null;
        } else if (view == genderView) {
            genderView.clearViews();
            genderView = null;
        } else if (view == installView) {
            installView.clearViews();
            installView = null;
        } else if (view == recommendView) {
            recommendView.clearViews();
            recommendView = null;
        } else if (view == configurationView) {
            // Removing the configuration view is the final step: it stops loading, then exits the
            // whole guide.
            configurationView.hideLoading();
            configurationView = null;
            exitView();
        }
    }

    /**
     * 引导结束，退出引导界面
     */
    private void exitView() {
        if (selectedItems != null) {
            selectedItems.clear();
            selectedItems = null;
        }
        // Removes every remaining child, the bottom button included, then finishes the host; the
        // context must be an Activity or the cast throws.
        removeAllViews();
        clearAnimation();
        ((Activity) getContext()).finish();
    }
}
