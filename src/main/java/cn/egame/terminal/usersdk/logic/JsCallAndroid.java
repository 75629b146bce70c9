package cn.egame.terminal.usersdk.logic;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.egame.terminal.usersdk.account.CouponWebPage;
import cn.egame.terminal.usersdk.account.UserParamsTask;

/**
 * The coupon page's JS bridge, registered as "jsCall". The page asks for the user's params with
 * getUserParams(); UserParamsTask answers through the page's setUserParams(json). JS calls arrive
 * on a WebView thread, so the work is posted to the UI thread.
 */
public class JsCallAndroid {
	private final Activity activity;
	private final WebView webView;

	public JsCallAndroid(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	/**
	 * These static accessors expose the held activity and web view to other classes.
	 */
	public static Context getContext(JsCallAndroid jsCall) {
		return jsCall.activity;
	}

	public static WebView getWebView(JsCallAndroid jsCall) {
		return jsCall.webView;
	}

	@JavascriptInterface
	public void getUserParams() {
		// Runs on the UI thread, since JS calls arrive on a WebView thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each call from the page starts its own task, even while an earlier one is still
				// running.
				new UserParamsTask(JsCallAndroid.this).execute();
			}
		});
	}

	@JavascriptInterface
	public void closePage() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The page is reached through the activity, not through this bridge's web view.
				CouponWebPage.getInstance(activity).closePage();
			}
		});
	}
}
