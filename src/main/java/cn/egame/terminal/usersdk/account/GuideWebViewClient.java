/*
 * Resets the guide browser's bottom bar after each page finishes loading. The refresh icon and tag
 * go back to "refresh". The back and forward buttons use GuideView's click handler only when the
 * WebView has history in that direction; otherwise they lose their listener and show the unpressed
 * icons.
 */
package cn.egame.terminal.usersdk.account;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Guide browser: when a page is in, the refresh button is back, back/forward are live only when
 * there is history that way, and the loading cover goes away.
 */
class GuideWebViewClient extends WebViewClient {
	final GuideView view;

	GuideWebViewClient(GuideView view) {
		this.view = view;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		view.refreshButton.setBackgroundResource(ResourceUtils.getDrawableId(
				"egame_ico_bottombar_refresh_normal", GuideView.currentActivity));
		view.refreshButton.setTag("refresh");
		if (webView.canGoBack()) {
			view.backButton.setOnClickListener(view);
			view.backButton.setBackgroundResource(ResourceUtils.getDrawableId(
					"egame_browser_bottom_goback_selector", GuideView.currentActivity));
		} else {
			// Setting the listener to null makes the button do nothing, not just look disabled.
			view.backButton.setOnClickListener(null);
			view.backButton.setBackgroundResource(ResourceUtils.getDrawableId(
					"egame_ico_bottombar_back_unpress", GuideView.currentActivity));
		}
		if (webView.canGoForward()) {
			view.forwardButton.setOnClickListener(view);
			view.forwardButton.setBackgroundResource(ResourceUtils.getDrawableId(
					"egame_browser_bottom_goforward_selector", GuideView.currentActivity));
		} else {
			view.forwardButton.setOnClickListener(null);
			view.forwardButton.setBackgroundResource(ResourceUtils.getDrawableId(
					"egame_ico_bottombar_next_unpress", GuideView.currentActivity));
		}
		// The cover is hidden only while the guide is the current view, so a late page load does
		// not remove another view's cover.
		if ("GameGuideView".equals(SdkGlobals.currentView)) {
			LoadingView.getInstance(GuideView.currentActivity).hide();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		view.progressBar.setVisibility(View.VISIBLE);
		// Returning false lets the WebView load the link itself; only the progress bar is shown
		// here.
		return false;
	}
}
