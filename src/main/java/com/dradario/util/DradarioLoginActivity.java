/*
 * Hosts a full-screen web login page in a WebView under a black title bar and reports the outcome
 * to the launching activity through setResult. onCreate reads the "url" extra and builds
 * DJWebViewClient, then setUpTitle and setUpWebView append the bar and the WebView, in that order,
 * to the vertical mContent layout, so mContent and webViewClient must exist before either runs.
 * The client routes navigation: a URL starting with "bnconnect" is parsed as the login callback,
 * links to another host go to an external viewer, and same-host links load in place. The X button,
 * the back key at the first page, a load error and the callback each put a ResultMsg extra on the
 * launching intent and finish.
 */
package com.dradario.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class DradarioLoginActivity extends Activity {

	public static final String MEMBER_LOGIN_URL = "index.html";
	public static final String MEMBER_REGISTER_URL = "register.jsp";
	/**
	 * Match-parent params shared by the WebView so it fills the space below the title bar in the
	 * vertical layout.
	 */
	private static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
			LayoutParams.FILL_PARENT);
	private RelativeLayout dialogTitle;
	private LinearLayout mContent;
	/**
	 * Launching intent, reused as the result intent, so the caller gets its original extras back
	 * together with ResultMsg.
	 */
	private Intent intent;
	private String url;
	private TextView titleView;
	private WebViewClient webViewClient;
	private WebView webView;
	/**
	 * Set in onDestroy; both dialog-showing paths in DJWebViewClient test it with isFinishing
	 * before calling show.
	 */
	private boolean mIsStopped = false;

	/**
	 * Keeps only the text after the last slash of child and joins it to the directory
	 * FileUtil.setMkdir returns; "a/b/database" gives that directory plus separator plus
	 * "database", and a child with no slash (lastIndexOf -1, start 0) is used whole.
	 */
	private String getPath(String child) throws IOException {
		return FileUtil.setMkdir(this) + File.separator + child.substring(child.lastIndexOf("/") + 1);
	}

	/**
	 * Builds the bar as a RelativeLayout with the page title centred and an X label pinned right;
	 * it is appended to mContent, so it must run before setUpWebView to sit above the page.
	 */
	private void setUpTitle() {
		dialogTitle = new RelativeLayout(getApplicationContext());
		dialogTitle.setBackgroundColor(Color.BLACK);
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		titleView = new TextView(getApplicationContext());
		titleView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextColor(Color.WHITE);
		// These RelativeLayout params replace the FrameLayout params set a few lines above, so
		// only the centre-in-parent rule takes effect.
		titleView.setLayoutParams(params);

		TextView cancel = new TextView(this.getApplicationContext());
		cancel.setText("X");
		cancel.setPadding(0, 10, 30, 10);
		cancel.setGravity(Gravity.CENTER_VERTICAL);
		cancel.setTextColor(Color.WHITE);
		cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		cancel.getPaint().setFakeBoldText(true);
		cancel.setLayoutParams(rightParams);
		cancel.setClickable(true);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closing by X still reports RESULT_OK, so callers tell cancel from success by
				// ResultMsg, not by the result code.
				intent.putExtra("ResultMsg", "取消");
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

		dialogTitle.addView(titleView);
		dialogTitle.addView(cancel);
		dialogTitle.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		dialogTitle.setPadding(0, 4, 8, 4);
		mContent.addView(dialogTitle);
	}

	private void setUpWebView() {
		webView = new WebView(getApplicationContext());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setLayoutParams(FILL);
		webView.setVisibility(View.VISIBLE);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onExceededDatabaseQuota(String url,
					String databaseIdentifier, long currentQuota,
					long estimatedSize, long totalUsedQuota,
					WebStorage.QuotaUpdater quotaUpdater) {
				super.onExceededDatabaseQuota(url, databaseIdentifier,
						currentQuota, estimatedSize, totalUsedQuota,
						quotaUpdater);
				// Sets the quota for the origin named "database" to the current quota, then grants
				// the page twice its estimate; an estimated size of 5 MB makes the updater receive
				// 10 MB.
				WebStorage.getInstance().setQuotaForOrigin("database", currentQuota);
				quotaUpdater.updateQuota(estimatedSize * 2);
			}

			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				// Page alert() calls go to Util.alert and are confirmed at once, so script resumes
				// without waiting; returning true suppresses the WebView's own dialog.
				Util.alert(view.getContext(), message);
				result.confirm();
				return true;
			};

			// Copies each page's document title into the centred text of the bar.
			public void onReceivedTitle(WebView view, String title) {
				if (titleView != null) {
					titleView.setText(title);
				}
			};
		});
		// The client is attached before loadUrl so the first page's start and finish events reach
		// its progress dialog.
		webView.setWebViewClient(webViewClient);
		webView.requestFocus();
		webView.loadUrl(url);
		WebSettings settings = webView.getSettings();
		settings.setAllowFileAccess(true);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);

		settings.setAppCacheEnabled(true); // html应用编程缓存，为了WebStorage
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSavePassword(false);// 该方法设置是否应该保存并填充密码表单
		settings.setDatabaseEnabled(true); // webstorage
		settings.setDomStorageEnabled(true); // webstorage
		String databasePath = "";
		try {
			databasePath = getPath("database");
		} catch (IOException e) {
			e.printStackTrace();
		}
		settings.setDatabasePath(databasePath);// 数据库路径
		// 12 * 1024 * 1024 = 12,582,912 bytes for the application cache.
		settings.setAppCacheMaxSize(12 * 1024 * 1024);// 缓存大小12M
		settings.setAppCachePath(getDir("cache", MODE_PRIVATE).getPath());// 设置缓存路径
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);// 启用缓存
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		mContent.addView(webView);
	}

	public WebView getWebView() {
		return this.webView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, which is why this comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContent = new LinearLayout(this);
		mContent.setOrientation(LinearLayout.VERTICAL);
		setContentView(mContent);
		intent = getIntent();
		// getExtras() must be non-null; launching this activity without any extras throws a
		// NullPointerException here.
		url = intent.getExtras().getString("url");
		// Created before setUpWebView attaches it; its constructor shows the loading dialog
		// straight away.
		webViewClient = new DJWebViewClient();
		setUpTitle();
		setUpWebView();
	}

	@Override
	protected void onDestroy() {
		// The flag is raised before the WebView is destroyed so any late client callback skips
		// showing a dialog.
		mIsStopped = true;
		webView.destroy();
		super.onDestroy();
	}

	/**
	 * A first back press walks back through WebView history and only at the first page finishes
	 * with the cancel message; held-key repeats (repeat count above 0) and other keys go to the
	 * Activity's own handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
            	webView.goBack();
            } else {
            	intent.putExtra("ResultMsg", "取消");
        		setResult(Activity.RESULT_OK, intent);
        		finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
		return result;
	}

	/**
	 * Keeps at most one loading dialog in its field: shown on construction, dismissed and nulled
	 * on the first page finish, and recreated in onPageStarted only while the field is null, so
	 * each later navigation gets a fresh dialog.
	 */
	private class DJWebViewClient extends WebViewClient {

		private ProgressDialog progressDialog = new ProgressDialog(DradarioLoginActivity.this);

		public DJWebViewClient() {
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("加载中....");
			if (!mIsStopped && !isFinishing()) {
				progressDialog.show();
			}
		}

		/**
		 * Parses the callback URL with Util.parseUrl; ResultCode "0" copies all parsed values into
		 * the result and finishes with the success message, while any other code, a missing one
		 * included, finishes with the failure message, both under RESULT_OK.
		 */
		private boolean dealLoginCallback(Context context, String url) {
			Log.d("dealLoginCallback", url);

			Bundle values = Util.parseUrl(url);
			String code = values.getString("ResultCode");
			if ("0".equals(code)) {
				Bundle out = new Bundle();
				out.putAll(values);
				// putAll already copied every key; this pass rewrites UserID as its toString form
				// and stores it as the UID in Config, which the payment screen later posts.
				for (String key : values.keySet()) {
					if (key.equals("UserID")) {
						out.putString("UserID", values.get("UserID").toString());
						Config.getConfig().setUID(out.getString("UserID"));
					}
				}
				// Parsed values merge into the launching intent, so a parsed key sharing a name
				// with an original extra such as url overwrites it.
				intent.putExtras(out);
				intent.putExtra("ResultMsg", "成功");
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
				intent.putExtra("ResultMsg", "失败");
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Only a finish that finds a dialog dismisses it and syncs WebView cookies to storage,
			// once per dialog shown.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
				CookieSyncManager.getInstance().sync();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(DradarioLoginActivity.this);
				progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage("加载中...");
				if (!mIsStopped && !isFinishing()) {
					progressDialog.show();
				}
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Error code -2 with description "host lookup failed" gives "[description:host lookup
			// failed] [errorCode:-2]".
			String m = "[description:" + description + "] [errorCode:" + errorCode +"]";
			Log.d("onReceivedError", m);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// Any reported load error ends the activity with RESULT_OK and that text as ResultMsg.
			intent.putExtra("ResultMsg", m);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			super.shouldOverrideUrlLoading(view, url);
			if (url.startsWith("bnconnect")) {
				dealLoginCallback(DradarioLoginActivity.this, url);
			} else if (url.startsWith("open") || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(DradarioLoginActivity.this.url).getHost())) {
				// 其他网站的页面用浏览器打开，不在登录的 WebView 里加载（登录结果只收本站页面的）
				try {
					Uri uri = Uri.parse(url.replaceFirst("^open", "http"));
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(DradarioLoginActivity.this, "网页打不开", Toast.LENGTH_SHORT).show();
				}
			} else {
				view.loadUrl(url);
			}
			return true;
		}
	}

}
