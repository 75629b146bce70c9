/*
 * Hosts a full-screen web payment page in a WebView, posting the user and session ids from Config
 * to it, and exposes a JavaScript object named "uppay" through which the page starts native
 * payments. onCreate reads the "url" extra and builds DJWebViewClient, then setUpTitle and
 * setUpWebView append the bar and the WebView to mContent and send the page request. Navigation to
 * a "bnconnect" URL is taken as the payment result and shown in a dialog that finishes the
 * activity when confirmed. UPPay.UPPlug starts the UPPayAssistEx plugin and offers to download its
 * APK when it is missing, safePay launches a payment activity or service, and results from
 * launched activities come back to onActivityResult as toasts.
 */
package com.dradario.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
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
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unionpay.UPPayAssistEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("SetJavaScriptEnabled")
public class DradarioPayActivity extends Activity {

	public final static String MEMBER_PAY_URL = "pay.jsp";
	private RelativeLayout dialogTitle;
	private LinearLayout mContent;
	private Intent intent;
	private String url;
	private TextView titleView;
	private WebViewClient webViewClient;
	private WebView webView;
	/**
	 * Action names compared by finish(String, Bundle) to pick the closing path.
	 */
	public static final String PAY_ACTION = "pay_action";
	public static final String PAY_CANCEL_ACTION = "pay_cancel_action";

	private static final int APK_DOWNLOADING = 4001;
	private static final int APK_DOWNLOAD_ERROR = 4003;

	private final static FrameLayout.LayoutParams FILL = null;

	private String payInfo;

	private Button cancelBtn;
	private Handler handler;
	private Message msg;
	private String filePath;
	private static int progress = 0;
	static Handler dwhandler;
	private static ProgressDialog pd;

	private AlertDialog alertDialog;
	private Handler mHandler;

	public int DOWN_APK_CANCEL;
	public int DOWN_APK_SUCCESS;
	public int DOWN_APK_FAILED;

	public int INSTALL_APK_STATE;

	/**
	 * Trade number and mode saved by UPPlug when the plugin is missing or needs an upgrade.
	 */
	private String tn;
	public String mMode = "";

	private boolean flag = false;
	private Intent brIntent;

	/**
	 * Set in onDestroy; DJWebViewClient tests it with isFinishing before showing a dialog.
	 */
	private boolean mIsStopped = false;

	SharedPreferences sp;
	SharedPreferences.Editor ed;

	/**
	 * Joins the text after the last slash of child to the directory from FileUtil.setMkdir;
	 * "x/database" and "database" both end in "database".
	 */
	private String getPath(String child) throws IOException {
		return FileUtil.setMkdir(this) + File.separator + child.substring(child.lastIndexOf("/") + 1);
	}

	/**
	 * Same bar layout as the login screen: centred title, X on the right, appended to mContent
	 * before the WebView.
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
		titleView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextColor(Color.WHITE);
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
				intent.putExtra("ResultMsg", "取消");
				// The X button reports RESULT_CANCELED, while the back key and the other exits
				// report RESULT_OK, so callers see different codes for the two ways of closing.
				setResult(Activity.RESULT_CANCELED, intent);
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
		webView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		webView.setVisibility(View.VISIBLE);
		// Attached before the request is sent so the first page's events reach the loading dialog.
		webView.setWebViewClient(webViewClient);
		// Page script sees UPPay as window.uppay; on API 17 and later only methods annotated with
		// @JavascriptInterface are callable from it.
		webView.addJavascriptInterface(new UPPay(), "uppay");
		webView.requestFocus();
		// The first page is requested through Util.postData with Config's UID and SID, the UID
		// being the one the login callback stores.
		Util.postData(webView, url, Config.getConfig().getUID(), Config.getConfig().getSID());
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

	/**
	 * Holds one loading dialog at a time: shown in the constructor, dismissed and nulled on the
	 * first page finish, and rebuilt in onPageStarted only when the field is null.
	 */
	private class DJWebViewClient extends WebViewClient {

		private ProgressDialog progressDialog;

		public DJWebViewClient() {
			progressDialog = new ProgressDialog(DradarioPayActivity.this);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("加载中....");
			if (!mIsStopped && !isFinishing()) {
				progressDialog.show();
			}
		}

		/**
		 * Turns the callback query into a multi-line summary headed by success when ResultCode is
		 * "0" and failure otherwise, including a missing code. The activity finishes only when the
		 * dialog's confirm button is pressed, returning the summary as ResultMsg under RESULT_OK;
		 * the boolean result is ignored by its caller.
		 */
		private boolean dealPayCallback(Context context, String url) {
			Log.d("dealPayCallback", url);
			Bundle values = Util.parseUrl(url);
			// Final because the confirm listener below reads it after this method returns.
			final StringBuilder message = new StringBuilder();
			String code = values.getString("ResultCode");
			if ("0".equals(code)) {
				message.append("充值成功\n");
			} else {
				message.append("充值失败\n");
			}
			// Each field is read by name; a missing one is concatenated as the text "null", so
			// Amount 10 yields an amount line ending in "10" and an absent OrderID a line ending
			// in "null".
			message.append("支付渠道：" + values.getString("PaymentChannel"))
					.append("\n")
					.append("账户金额：" + values.getString("Amount"))
					.append("\n")
					.append("支付方式：" + values.getString("PaymentType"))
					.append("\n")
					.append("充值游戏币：" + values.getString("GameCoin"))
					.append("\n")
					.append("原始订单号：" + values.getString("MerchantOrderID"))
					.append("\n")
					.append("账户当前币值：" + values.getString("UserCoin"))
					.append("\n")
					.append("平台订单号：" + values.getString("OrderID"))
					.append("\n")
					.append("游戏用户ID：" + values.getString("UserID"))
					.append("\n").append("myString：" + values.getString("myString"));
			Log.d("dealPayCallback", message.toString());
			// 显示支付结果，确认后返回
			AlertDialog.Builder builder = new AlertDialog.Builder(DradarioPayActivity.this);
			builder.setMessage(message.toString());
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					intent.putExtra("ResultMsg", message.toString());
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			});
			builder.create().show();
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Only a finish that finds a dialog dismisses it and syncs cookies to storage.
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
				progressDialog = new ProgressDialog(DradarioPayActivity.this);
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
			// Error code -2 with description "timeout" gives "[description:timeout]
			// [errorCode:-2]", returned as ResultMsg under RESULT_OK.
			String m = "[description:" + description + "] [errorCode:" + errorCode +"]";
			Log.d("onReceivedError", m);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			intent.putExtra("ResultMsg", m);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			super.shouldOverrideUrlLoading(view, url);
			if (url.startsWith("bnconnect")) {
				dealPayCallback(DradarioPayActivity.this, url);
			} else if (url.startsWith("open") || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(DradarioPayActivity.this.url).getHost())) {
				// 其他网站的页面用浏览器打开，不在带 JS 接口的 WebView 里加载
				try {
					Uri uri = Uri.parse(url.replaceFirst("^open", "http"));
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(DradarioPayActivity.this, "网页打不开", Toast.LENGTH_SHORT).show();
				}
			} else {
				view.loadUrl(url);
			}
			return true;
		}
	}// end DJWebViewClient

	/**
	 * Window features are requested before setContentView; the client is created before
	 * setUpWebView attaches it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContent = new LinearLayout(this);
		mContent.setOrientation(LinearLayout.VERTICAL);
		setContentView(mContent);
		intent = getIntent();
		// getExtras() must be non-null or this line throws a NullPointerException.
		url = intent.getExtras().getString("url");
		webViewClient = new DJWebViewClient();
		setUpTitle();
		setUpWebView();
	}

	@Override
	protected void onDestroy() {
		// The flag is raised before destroying the WebView so late client callbacks skip showing
		// dialogs.
		mIsStopped = true;
		webView.destroy();
		super.onDestroy();
	}

	/**
	 * A first back press steps back through page history; at the first page it finishes with the
	 * cancel message under RESULT_OK, and repeats or other keys go to the Activity's own handling.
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

	private ProgressBar pb;

	/**
	 * Bundle keys and the request code used by safePay: URL, SID, KEY, IMSI, IMEI, DEVICE and
	 * USER_AGENT name extras and BASE_ID is the request code. The static fields are allowed in
	 * this inner class because they are compile-time constants.
	 */
	final class AlixDefine {
		AlixDefine() {
		}

		public static final int RQF_PAY = 1;
		public static final int RQF_INSTALL_CHECK = 2;

		public static final String charset = "charset";
		public static final String sign = "sign";

		public static final String URL = "URL";

		public static final String AlixPay = "AlixPay";

		public static final String VERSION = "version";

		public static final int BASE_ID = 0;

		public static final String action = "action";
		public static final String actionUpdate = "update";
		public static final String split = "&";
		public static final String sign_type = "sign_type";

		public static final String partner = "partner";
		public static final String data = "data";

		public static final String platform = "platform";
		public static final String SID = "sid";
		public static final String KEY = "key";
		public static final String IMSI = "imsi";
		public static final String IMEI = "imei";
		public static final String USER_AGENT = "user_agent";
		public static final String DEVICE = "device";
	}

	/**
	 * Bridge object the page calls as uppay; every argument of its methods comes straight from
	 * page script.
	 */
	public class UPPay {

		@JavascriptInterface
		public void UPPlug(String tn, String mode) {
			int ret = UPPayAssistEx.startPay(DradarioPayActivity.this, null, null, tn, mode);
			if (ret == UPPayAssistEx.PLUGIN_NOT_FOUND) {
				// Saved on the activity so the install and upgrade paths keep the order's trade
				// number and mode.
				DradarioPayActivity.this.tn = tn;
				DradarioPayActivity.this.mMode = mode;
				AlertDialog.Builder builder = new AlertDialog.Builder(DradarioPayActivity.this);
				builder.setMessage("完成购买需要安装或升级银联支付控件，是否安装？");
				builder.setNegativeButton("下载安装", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 下载并安装银联支付控件
						downloadApk("http://" + System.getProperty("uppay.plugin.host", "203.0.113.10") + "/adl/UPPayPlugin/UPPayPluginEx.apk",
								getFilesDir().getPath() + "/UPPayPluginEx.apk");
					}
				});
				builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			} else if (ret == UPPayAssistEx.PLUGIN_NEED_UPGRADE) {
				DradarioPayActivity.this.tn = tn;
				DradarioPayActivity.this.mMode = mode;
				AlertDialog.Builder builder = new AlertDialog.Builder(DradarioPayActivity.this);
				builder.setMessage("完成购买需要安装或升级银联支付控件，是否安装？");
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Retries startPay with the saved mMode; tn here is the method parameter
						// the listener captured.
						UPPayAssistEx.startPay(DradarioPayActivity.this, null, null, tn, mMode);
					}
				});
				builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		}

		@JavascriptInterface
		public void safePay(String payInfo, String isProduct) {
			try {
				if (payInfo != null && !"".equalsIgnoreCase(payInfo)) {
					Intent intentPay = new Intent(DradarioPayActivity.this, it.sauronsoftware.base64.Base64.class);
					Bundle bundle = new Bundle();
					bundle.putString(AlixDefine.URL, payInfo);
					bundle.putString("isProduct", isProduct);
					bundle.putString(AlixDefine.SID, Config.getConfig().getSID());
					bundle.putString(AlixDefine.KEY, Config.getConfig().getKEY());
					bundle.putString(AlixDefine.IMSI, Util.getSubscriberId(DradarioPayActivity.this));
					// getDeviceId needs the phone-state permission; without it the
					// SecurityException lands in the generic catch and the failure dialog appears.
					bundle.putString(AlixDefine.IMEI, ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
							.getDeviceId());
					bundle.putString(AlixDefine.DEVICE, Build.MODEL);
					// Model and release are joined with no separator, so model "X1" and release
					// "4.4" give "X14.4".
					bundle.putString(AlixDefine.USER_AGENT, Build.MODEL + Build.VERSION.RELEASE);
					intentPay.putExtras(bundle);
					startActivityForResult(intentPay, AlixDefine.BASE_ID);
				} else {
					IAlixPay alipay = IAlixPay.Stub.asInterface(ServiceFactory.getService(DradarioPayActivity.this));
					alipay.Pay(payInfo);
				}
			} catch (RemoteException e) {
				BaseHelper.showDialog(DradarioPayActivity.this, "支付", "支付失败", android.R.drawable.ic_dialog_info);
			} catch (Exception e) {
				BaseHelper.showDialog(DradarioPayActivity.this, "支付", "支付失败", android.R.drawable.ic_dialog_info);
			}
		}
	}

	private ProgressDialog mProgress;

	/**
	 * 下载apk并进行安装
	 *
	 * @param urlStr
	 *            String 下载地址
	 * @param file
	 *            String 保存路径
	 */
	private void downloadApk(final String urlStr, final String file) {
		new AsyncTask<Void, Void, Void>() {
			boolean hasError = false;

			protected void onPreExecute() {
				mProgress = new ProgressDialog(DradarioPayActivity.this);
				mProgress.setMessage("正在下载，请稍后……");
				mProgress.setCancelable(false);
				mProgress.show();
			};

			@Override
			protected Void doInBackground(Void... params) {
				try {
					URL url = new URL(urlStr);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					InputStream inputStream = conn.getInputStream();
					File myTempFile = new File(file);

					OutputStream os = new FileOutputStream(myTempFile);
					// Copies in 1024 * 1024 = 1,048,576-byte chunks until read returns -1 at the
					// end of the stream.
					byte[] buffer = new byte[1024 * 1024];
					int i;
					while ((i = inputStream.read(buffer)) > 0) {
						os.write(buffer, 0, i);
					}

					os.flush();
					os.close();
					inputStream.close();
				} catch (Exception e) {
					// Any exception, network or file, only sets this flag; onPostExecute reads it
					// to choose the failure alert.
					hasError = true;
				}
				return null;
			}

			protected void onPostExecute(Void result) {
				// mProgress is an activity field set in onPreExecute; it is nulled after
				// dismissal.
				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
					mProgress = null;
				}
				if (hasError) {
					new AlertDialog.Builder(DradarioPayActivity.this).setTitle("提示").setMessage("下载失败！")
							.setNegativeButton("确定", null).show();
				} else {
					File apkFile = new File(file);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
					startActivity(intent);
				}
			};

		}.execute();
	}

	/**
	 * Reads an APK's package info with signatures without installing it; PackageManager returns
	 * null when the archive can't be parsed.
	 */
	public static PackageInfo getApkInfo(Context ctx, String apkFile) {
		PackageManager pkm = ctx.getPackageManager();
		return pkm.getPackageArchiveInfo(apkFile, PackageManager.GET_SIGNATURES);
	}

	private PluginResultReceiver pluginResultReceiver; // 广播接收者

	/**
	 * 广播接收者，监听银联支付控件返回的广播
	 *
	 */
	private class PluginResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (UPPayAssistEx.BC_BACK_UPPLUGIN.equals(intent.getAction())) {
				unregisterReceiver(UPPayAssistEx.getBroadcastReceiver(this));
				Log.d("PluginResultReceiver.onReceive#" +  this, intent.getExtras().getString("result"));
			}
		}
	}

	/**
	 * Unregisters pluginResultReceiver only when it is set, then clears the field so a second call
	 * does nothing.
	 */
	public void closeProgress() {
		if (pluginResultReceiver != null) {
			unregisterReceiver(pluginResultReceiver);
			pluginResultReceiver = null;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		/**
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		if (data == null || data.getExtras() == null)
			return;
		String payResult = data.getExtras().getString("pay_result");
		if (payResult == null)
			payResult = "";
		if (payResult.equalsIgnoreCase("cancel")) {
			Toast.makeText(this, "用户取消交易", Toast.LENGTH_SHORT).show();
		} else if (payResult.equalsIgnoreCase("fail")) {
			Toast.makeText(this, "游戏点卡余额不足", Toast.LENGTH_SHORT).show();
		} else if (payResult.equalsIgnoreCase("success")) {
			Toast.makeText(this, "点卡购买成功", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressWarnings("deprecation")
	public boolean isMobile_spExist(String apkfile) {
		try {
			PackageManager pm = Util.context.getPackageManager();
			PackageInfo pi = pm.getPackageArchiveInfo(Environment.getExternalStorageDirectory().getPath() + "/" + apkfile, PackageManager.GET_ACTIVITIES);
			return pi != null && pi.versionCode == 20 && pi.versionName.equals("V6.0.0");
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Ends the activity with the cancel message under RESULT_OK.
	 */
	public void doCloseCallPack() {
		intent.putExtra("ResultMsg", "取消");
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Both branches end with RESULT_OK and the cancel message: PAY_CANCEL_ACTION goes through
	 * doCloseCallPack, any other action finishes directly. A null pay_action throws a
	 * NullPointerException.
	 */
	public void finish(String pay_action, Bundle bundle) {
		intent.putExtra("ResultMsg", "取消");
		if(pay_action.equals(DradarioPayActivity.PAY_CANCEL_ACTION)) {
			doCloseCallPack();
		}else {
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
}
