/*
 * Shows the gold-exchange page inside the account tab. getInstance keeps one page per activity,
 * and onViewCreated wires up the bottom bar. loadWebPage builds a fresh WebView in the container
 * and loads GOLD_URL. onBack hides the page, destroys that WebView and returns to the account tab.
 * The refresh button's tag, "refresh" or "stop", records the load state and decides what a tap
 * does, and setRefreshIcon keeps the icon and the tag in step. loadWebPage needs the views from
 * onViewCreated, and onBack and the bar buttons need the WebView that loadWebPage made.
 */
package cn.egame.terminal.usersdk.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 金币兑换中心: the gold-exchange web page of the account tab, with back, forward and
 * refresh/stop buttons, like CouponWebPage. A new WebView is made for each visit.
 */
public class GoldWebPage extends BaseLoginView implements View.OnClickListener {
	/** The exchange centre is the "gold" module of the web client that also serves the coupons. */
	static final String GOLD_URL = "https://coupons.example/mc/v1/client?mod=gold";

	private static GoldWebPage instance;

	private LinearLayout webContainer;
	ProgressBar progressBar;
	WebView webView;
	ImageView goBackButton;
	ImageView goForwardButton;
	ImageView refreshButton;

	protected GoldWebPage(Activity activity) {
		super(activity);
	}

	public static GoldWebPage getInstance(Activity activity) {
		// A new page is made whenever the activity changes, so views bound to an earlier activity
		// are not reused.
		if (instance == null || currentActivity != activity) {
			instance = new GoldWebPage(activity);
		}
		return instance;
	}

	@Override
	public void onViewCreated(View layout) {
		rootView = layout;
		webContainer = (LinearLayout) findViewByName("ll_webview");
		goBackButton = (ImageView) findViewByName("goback");
		goForwardButton = (ImageView) findViewByName("goforwrad");
		refreshButton = (ImageView) findViewByName("ivStopOrRefresh");
		backIcon = (ImageView) findViewByName("egame_activity_green_finish");
		progressBar = (ProgressBar) findViewByName("WebViewProgress");

		refreshButton.setOnClickListener(this);
		// Starts in the loaded state, so a tap before any load has begun reads as refresh.
		refreshButton.setTag("refresh");
		goBackButton.setOnClickListener(this);
		goForwardButton.setOnClickListener(this);
		backIcon.setOnClickListener(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void loadWebPage() {
		webView = new WebView(currentActivity);
		webContainer.addView(webView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				progressBar.setVisibility(View.VISIBLE);
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				setRefreshIcon(true);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// At 100 the bar hides and the button turns back to refresh; any lower value shows
				// the bar and the stop icon.
				progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
				setRefreshIcon(newProgress >= 100);
			}
		});
		webView.loadUrl(GOLD_URL);
	}

	/** Refresh icon when the page has loaded, stop icon while it loads. */
	void setRefreshIcon(boolean loaded) {
		refreshButton.setBackgroundResource(ResourceUtils.getDrawableId(
				loaded ? "egame_ico_bottombar_refresh_normal" : "egame_ico_bottombar_cancel_normal", currentActivity));
		refreshButton.setTag(loaded ? "refresh" : "stop");
	}

	/** Back to the account tab; the page's WebView goes. */
	public void onBack() {
		hide();
		// The WebView is taken out of the container before it is destroyed, and the field is
		// cleared, so the next visit's loadWebPage adds a new one.
		webContainer.removeView(webView);
		webView.destroy();
		webView = null;
		GameBottomView.getInstance(currentActivity).showAccountTab();
	}

	@Override
	public void onClick(View v) {
		if (v == backIcon) {
			onBack();
		} else if (v == refreshButton) {
			// The tag decides, not the icon: "refresh" reloads and switches to stop, and any other
			// tag stops loading and switches back to refresh.
			if ("refresh".equals(refreshButton.getTag())) {
				setRefreshIcon(false);
				progressBar.setVisibility(View.VISIBLE);
				webView.reload();
			} else {
				setRefreshIcon(true);
				webView.stopLoading();
			}
		} else if (v == goBackButton) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		} else if (v == goForwardButton) {
			if (webView.canGoForward()) {
				webView.goForward();
			}
		}
	}
}
