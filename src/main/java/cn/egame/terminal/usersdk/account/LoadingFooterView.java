/*
 * Footer for a loading list, showing a centred spinner beside status text, with setState choosing
 * one of four messages. The container is measured once while building to record its natural
 * height. hideFooter collapses the container to zero height and GONE; showFooter brings back
 * wrap-content height and visibility.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingFooterView extends LinearLayout {
	private TextView textView;
	private LinearLayout container;
	private ProgressBar progressBar;
	private int footerHeight;

	public LoadingFooterView(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.CENTER);
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextSize(dpToPx(6.0f));
		textView.setTextColor(getContext().getResources().getColor(
				ResourceUtils.getColorId("egame_index_normal", getContext())));
		// These sizes and the padding below are raw pixels, unlike the dp margins set later.
		textView.setMinimumHeight(50);
		container.setPadding(0, 10, 0, 10);
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyle);
		// Hidden until setState 2 turns it on.
		progressBar.setVisibility(View.INVISIBLE);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		// The MATCH_PARENT values are replaced at once by a fixed 50 × 50 px spinner with a 10 px
		// gap to the text.
		lp.width = 50;
		lp.height = 50;
		lp.rightMargin = 10;
		container.addView(progressBar, lp);
		LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		container.addView(textView, lpText);
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lp2.setMargins(0, dpToPx(5.7f), 0, dpToPx(5.7f));
		addView(container, lp2);
		// Measured with no limits, so footerHeight is the content's natural height before any
		// parent constrains it.
		measureView(container);
		this.footerHeight = container.getMeasuredHeight();
	}

	/**
	 * Null is ignored; otherwise the view measures with no size limit either way, after which
	 * getMeasuredHeight gives its natural size.
	 */
	public static void measureView(View v) {
		if (v == null) {
			return;
		}
		v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	}

	/**
	 * 5.7 dp at density 2 gives (int)(11.4 + 0.5) = 11 px.
	 */
	protected int dpToPx(float dp) {
		float scale = getContext().getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	public void hideFooter() {
		// The container must already be added, as its params are cast to LinearLayout params; zero
		// height plus GONE removes it from layout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container
				.getLayoutParams();
		params.height = 0;
		container.setLayoutParams(params);
		container.setVisibility(View.GONE);
		container.setPadding(0, 0 - params.height, 0, 0);
	}

	/**
	 * 1 means tap to load more, 2 loading with spinner, 3 load failed, 4 end reached; each also
	 * makes container and text visible, and other values change nothing.
	 */
	public void setState(int state) {
		if (state == 1) {
			container.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			textView.setText("点我继续加载");
		} else if (state == 2) {
			container.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			textView.setText("努力加载中...");
		} else if (state == 3) {
			container.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			textView.setText("加载失败");
		} else if (state == 4) {
			container.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			textView.setText("已经到底部啦");
		}
	}

	public void setProgressDrawable(Drawable drawable) {
		progressBar.setIndeterminateDrawable(drawable);
	}

	public void showFooter() {
		container.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container
				.getLayoutParams();
		params.height = LayoutParams.WRAP_CONTENT;
		container.setLayoutParams(params);
		container.setPadding(0, 0 * footerHeight, 0, 0);
	}

	@Override
	public void setBackgroundColor(int color) {
		// Colours only the inner container, so the margin band around it is not coloured.
		container.setBackgroundColor(color);
	}
}
