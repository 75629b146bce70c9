package cn.egame.terminal.usersdk.account;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Guide browser progress: the bar follows the load and the refresh button reads stop until the
 * page is in.
 */
class GuideChromeClient extends WebChromeClient {
	final GuideView view;

	GuideChromeClient(GuideView view) {
		this.view = view;
	}

	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		// The tag follows the icon: "refresh" at 100, "stop" below.
		if (newProgress >= 100) {
			// Only hidden here; the item click and GuideWebViewClient.shouldOverrideUrlLoading
			// show it again.
			view.progressBar.setVisibility(View.GONE);
			view.refreshButton.setBackgroundResource(ResourceUtils.getDrawableId(
					"egame_ico_bottombar_refresh_normal", GuideView.currentActivity));
			view.refreshButton.setTag("refresh");
		} else {
			view.refreshButton.setBackgroundResource(ResourceUtils.getDrawableId(
					"egame_ico_bottombar_cancel_normal", GuideView.currentActivity));
			view.refreshButton.setTag("stop");
		}
		view.progressBar.setProgress(newProgress);
	}
}
