/*
 * Guide page layout that, after inflation, binds its views, writes a highlighted description,
 * sends a request for recommended apps, sets up the app grid and fades the install section in. The
 * request's callback is handed this view, so that setData can fill the grid and hide the loading
 * indicator once a parsed list comes back. adapter stays null until setData or setAdapter runs.
 * Grid clicks and the end of the animation go to listeners that also receive this view.
 */
package hello.mylauncher.guide;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hello.mylauncher.R;
import hello.mylauncher.business.core.RequestTask;
import hello.mylauncher.business.impl.parser.RecommendParser;
import hello.mylauncher.business.manager.BusinessManager;
import hello.mylauncher.model.AppInfo;
import hello.mylauncher.model.HttpRequest;
import hello.mylauncher.model.LogoProvider;
import hello.mylauncher.util.Logger;
import hello.mylauncher.util.view.LoadingView;
import hello.mylauncher.util.view.MyGridView;

import java.util.List;

public class GuideViewRecommend extends LinearLayout {

	private LinearLayout installLayout;
	private MyGridView appGrid;
	private ImageView logoView;
	private TextView describeText;
	TextView describeTextSecond;
	
	RecommendAppAdapter adapter = null;
	TextView describeTextThird;
	LoadingView loadingView;
	
	public GuideViewRecommend(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// bindViews has to come first, because loadRecommendList's later callback and setupGrid
		// both use the fields it sets.
		bindViews();
		loadRecommendList();
		setupGrid();
		revealInstallLayout();
	}
	
	private void revealInstallLayout(){
		// Visibility is set before the fade starts so that the animation is drawn.
		installLayout.setVisibility(VISIBLE);
		Animation anim = loadAnimation(R.anim.alpha_0_1);
		anim.setAnimationListener(new RecommendAnimationListener(this));
		installLayout.startAnimation(anim);
	}
	
	private Animation loadAnimation(int animResId){
		return AnimationUtils.loadAnimation(getContext(), animResId);
	}
	
	private void bindViews() {
		this.logoView = findViewById(R.id.iv_logo);
		this.installLayout = findViewById(R.id.ll_guide_install);
		this.describeText = findViewById(R.id.tv_describe);
		this.describeTextSecond = findViewById(R.id.tv_describe_2);
		this.describeTextThird = findViewById(R.id.tv_describe_3);
		this.appGrid = findViewById(R.id.gv_app);
		this.loadingView = findViewById(R.id.lv_load);
		// The logo id is read from the shared LogoProvider instance.
		int logoResId = LogoProvider.getInstance().getLogoResId();
		logoView.setImageResource(logoResId);
		// Highlight part of the description; fall back to plain text if it cannot be applied
		try {
			String msg = getResources().getString(R.string.guide_msg_16);
			String targetString = getContext().getString(R.string.guide_msg_16_height_show);
			SpannableString spanText = new SpannableString(msg);
			// Example: for a msg of "Try 5 picks" and a target of "5 picks", start is 4 and end is
			// 11. A missing target gives start -1, setSpan throws, and the catch falls back to the
			// unstyled string.
			int start = msg.indexOf(targetString);
			int end = targetString.length()+start;
			int highlightColor = Color.parseColor("#fff000");
			spanText.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			// The pixel dimension is truncated to an int for AbsoluteSizeSpan, which treats it as
			// pixels.
			spanText.setSpan(new AbsoluteSizeSpan((int)getResources().getDimension(R.dimen.guide_big_font_size)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			this.describeTextSecond.setText(spanText);
			
		} catch (Exception e) {
			this.describeTextSecond.setText(getResources().getString(R.string.guide_msg_16));
		}
	}
	
	private void setupGrid() {
		appGrid.setScroll(false);
		appGrid.setOnItemClickListener(new RecommendItemClickListener(this));
	}
	
	/**
	 * 请求推荐内容
	 */
	private void loadRecommendList(){
		String url = "http://xml.launcher.example/zhuomian/v1/zhuangji.php";
		
		// The task comes from BusinessManager. The response is parsed by RecommendParser, and
		// caching is switched off for this request.
		RequestTask requestTask = BusinessManager.createRequestTask(4);
		HttpRequest request = new HttpRequest(url, null, new RecommendParser());
		request.setCacheable(false);
		// The callback gets this view, which is why setData is package-private: the callback can
		// reach it from the same package.
		requestTask.send(request, new RecommendDataCallback(this));
		
	}
	
	final void setData(List<AppInfo> list){
		// A new adapter is built on every call. The loading view is hidden only here, so it stays
		// visible until data has been delivered.
		adapter = new RecommendAppAdapter(getContext(), list);
		appGrid.setAdapter(adapter);
		loadingView.setVisibility(GONE);
	}
	
	final void onEmpty(){
	}
	
	public void clearViews(){
		removeAllViews();
	}

	public RecommendAppAdapter getAdapter() {
		return adapter;
	}
	
	public void setAdapter(RecommendAppAdapter adapter) {
		// Only the field changes; the grid keeps whatever adapter setData last gave it.
		this.adapter = adapter;
	}
	
	private void logError(Throwable t){
		// The runtime class name is used as the log tag.
		Logger.log(this.getClass().toString(), t);
	}
}
