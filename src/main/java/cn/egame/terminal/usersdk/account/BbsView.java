/*
 * Shows the forum tab as a JavaScript-enabled WebView. The page is loaded the first time showPage
 * runs, and showPage does nothing while the forum is off. Links stay inside the view. A progress
 * bar tracks each load, and the shared loading overlay goes away when a page finishes. The
 * WebView's file-upload callback is held until the activity hands the picked file back, and
 * release drops the static instance so the next getInstance builds a new view.
 */
package cn.egame.terminal.usersdk.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * 论坛: the forum web page at the address of the float config. A page asking for a file gets a
 * picker (request 1234), whose result FloatViewActivity hands back through getUploadCallback.
 * Released when the user centre closes.
 */
public class BbsView extends BaseLoginView implements View.OnClickListener {
	private static BbsView instance;

	public WebView webView;
	ProgressBar progressBar;
	/**
	 * Holds the WebView's callback from openFileChooser until the picker result comes back.
	 */
	private ValueCallback<Uri> uploadCallback;
	/**
	 * True after the first load, so showing the tab again keeps the current page and its history.
	 */
	private boolean loaded;

	protected BbsView(Activity activity) {
		super(activity);
	}

	public static BbsView getInstance(Activity activity) {
		// A new view is built when there is none yet or the given activity is not currentActivity.
		if (instance == null || currentActivity != activity) {
			instance = new BbsView(activity);
		}
		return instance;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(View view) {
		rootView = view;
		webView = (WebView) findViewByName("common_web");
		progressBar = (ProgressBar) findViewByName("WebViewProgress");
		backIcon = (ImageView) findViewByName("egame_activity_green_finish");
		backIcon.setOnClickListener(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded in this same WebView and true is returned, so navigation
				// stays inside the tab instead of going to a browser app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
				// The loading overlay shown when the tab opened goes away once a page has
				// finished.
				LoadingView.getInstance(currentActivity).hide();
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
			}

			// Called by the WebView of Android 4.1 to 4.4 for an <input type="file">.
			public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
				uploadCallback = callback;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				currentActivity.startActivityForResult(intent, 1234);
			}
		});
	}

	/**
	 * Shows the forum; its page is loaded the first time.
	 */
	@Override
	public void showPage() {
		// With the forum off, the page is not shown at all.
		if (!SdkGlobals.bbsEnabled) {
			return;
		}
		super.showPage();
		if (!loaded) {
			loaded = true;
			webView.loadUrl(BbsSettings.getInstance(currentActivity).bbsUrl);
		} else {
			// No load starts here, so no onPageFinished will come to hide the overlay; it is
			// hidden directly.
			LoadingView.getInstance(currentActivity).hide();
		}
	}

	public ValueCallback<Uri> getUploadCallback() {
		return uploadCallback;
	}

	public void release() {
		// Only the static reference is dropped; the next getInstance builds a new view, which
		// loads the page again.
		instance = null;
	}

	@Override
	public void onClick(View v) {
		if (v == backIcon) {
			currentActivity.finish();
		}
	}
}
