/*
 * Switches the guide from its list to its browser when a row is tapped. It hides the list, shows
 * the bottom bar, the progress bar and the WebView, fits the guide's page and progress clients,
 * then loads the tapped NewsItem's url.
 */
package cn.egame.terminal.usersdk.account;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens a guide item's page in the guide's browser, with the back/forward/refresh bar.
 */
class GuideItemClickListener implements AdapterView.OnItemClickListener {
	final GuideView view;

	GuideItemClickListener(GuideView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
		NewsItem item = (NewsItem) parent.getItemAtPosition(position);
		view.listView.setVisibility(View.GONE);
		view.findViewByName("bottom").setVisibility(View.VISIBLE);
		view.progressBar.setVisibility(View.VISIBLE);
		view.webView.setVisibility(View.VISIBLE);
		view.webView.setWebViewClient(new GuideWebViewClient(view));
		view.webView.setWebChromeClient(new GuideChromeClient(view));
		view.webView.loadUrl(item.url);
	}
}
