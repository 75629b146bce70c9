package cn.egame.terminal.usersdk.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 客服中心 (the help tab): the game's customer-service info and its service web page, both from the
 * float config, and a row to the forum when the forum is on. Released when the user centre closes.
 */
public class CustomerView extends BaseLoginView implements View.OnClickListener {
	private static CustomerView instance;

	WebView webView;
	private TextView infoText;
	private View forumRow;

	protected CustomerView(Activity activity) {
		super(activity);
	}

	public static CustomerView getInstance(Activity activity) {
		// Rebuilt when the activity is not the current one, so the views it holds are not carried
		// across activities.
		if (instance == null || currentActivity != activity) {
			instance = new CustomerView(activity);
		}
		return instance;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(View view) {
		rootView = view;
		infoText = (TextView) findViewByName("customer_detail_content_first");
		forumRow = findViewByName("customer_detail_goforum_rl");
		webView = (WebView) findViewByName("common_web");
		backIcon = (ImageView) findViewByName("egame_activity_green_finish");
		backIcon.setOnClickListener(this);
		forumRow.setOnClickListener(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links open inside this WebView and never hand off to a browser.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The only place this page hides the loading overlay; refresh relies on it.
				LoadingView.getInstance(currentActivity).hide();
			}
		});
	}

	/**
	 * Fills the page from the float config and loads the service page; the loading overlay goes
	 * when it has loaded.
	 */
	public void refresh() {
		CustomerSettings settings = CustomerSettings.getInstance(currentActivity);
		infoText.setText(settings.customerServiceInfo);
		// The forum row follows bbsEnabled again on every refresh.
		forumRow.setVisibility(SdkGlobals.bbsEnabled ? View.VISIBLE : View.GONE);
		webView.loadUrl(settings.serviceUrl);
	}

	public void release() {
		instance = null;
	}

	@Override
	public void onClick(View v) {
		if (v == backIcon) {
			currentActivity.finish();
		} else if (v == forumRow) {
			// The help tab hides first, then the bottom bar marks the forum tab and shows it.
			hide();
			GameBottomView.getInstance(currentActivity).checkBbsTab();
			GameBottomView.getInstance(currentActivity).showBbsTab();
		}
	}
}
