/*
 * Guide page layout that, once inflated, binds its child views, shows a logo, sets up a
 * non-scrolling app grid and fades the install section in. setData must be called after inflation,
 * because it writes the highlighted second description and gives the grid an adapter built from
 * the supplied entries. Until then getAdapter returns null. The click and animation listeners are
 * each handed this view.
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
import hello.mylauncher.model.AppEntry;
import hello.mylauncher.model.LogoProvider;
import hello.mylauncher.util.view.MyGridView;

import java.util.ArrayList;

public class GuideViewInstall extends LinearLayout {
	private LinearLayout installLayout;
	private MyGridView appGrid = null;
	private ImageView logoView;
	private TextView describeText;
	InstallAppAdapter adapter = null;
	TextView describeTextSecond;

	public GuideViewInstall(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		// Child views exist only once inflation has finished, so binding has to happen here and
		// not in the constructor. bindViews must run before setupGrid, because setupGrid
		// dereferences appGrid.
		super.onFinishInflate();
		bindViews();
		setupGrid();
		revealInstallLayout();
	}
	
	private void revealInstallLayout(){
		// The section is made visible before the fade starts so that the animation is actually
		// drawn.
		installLayout.setVisibility(VISIBLE);
		Animation anim = loadAnimation(R.anim.alpha_0_1);
		anim.setAnimationListener(new InstallAnimationListener(this));
		installLayout.startAnimation(anim);
	}
	
	final Animation loadAnimation(int animResId){
		return AnimationUtils.loadAnimation(getContext(), animResId);
	}
	
	private void bindViews(){
		this.logoView = findViewById(R.id.iv_logo);
		this.installLayout = findViewById(R.id.ll_guide_install);
		this.describeText = findViewById(R.id.tv_describe);
		this.describeTextSecond = findViewById(R.id.tv_describe_2);
		this.appGrid = findViewById(R.id.gv_app);
		// The logo resource id comes from a shared LogoProvider instance, not from this layout.
		int logoResId = LogoProvider.getInstance().getLogoResId();
		logoView.setImageResource(logoResId);
	}
	
	public void setData(ArrayList<AppEntry> apps){
		// Highlight part of the description; fall back to plain text if it cannot be applied
		try {
			String msg = getResources().getString(R.string.guide_msg_7);
			String targetString = getContext().getString(R.string.guide_msg_7_height_show);
			SpannableString spanText = new SpannableString(msg);
			// Example: for a msg of "Get 3 apps" and a target of "3 apps", start is 4 and end is
			// 10. If the target is absent, start is -1, setSpan throws on the bad range, and the
			// catch below shows the plain text instead.
			int start = msg.indexOf(targetString);
			int end = targetString.length()+start;
			int highlightColor = Color.parseColor("#fff000");
			spanText.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			// getDimension returns pixels as a float, which is truncated here; the one-argument
			// AbsoluteSizeSpan reads that value as pixels.
			spanText.setSpan(new AbsoluteSizeSpan((int)getResources().getDimension(R.dimen.guide_big_font_size)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			this.describeTextSecond.setText(spanText);
			
		} catch (Exception e) {
			this.describeTextSecond.setText(getResources().getString(R.string.guide_msg_7));
		}
		
		// Each call replaces the previous adapter with a new one built from the given list.
		adapter = new InstallAppAdapter(getContext(), apps);
		appGrid.setAdapter(adapter);
		
	}
	
	private void setupGrid() {
		appGrid.setScroll(false);
		appGrid.setOnItemClickListener(new InstallItemClickListener(this));
	}
	
	public void clearViews(){
		// Only the children are detached; the bound fields still point at those removed views.
		removeAllViews();
	}
	public InstallAppAdapter getAdapter() {
		return adapter;
	}
}
