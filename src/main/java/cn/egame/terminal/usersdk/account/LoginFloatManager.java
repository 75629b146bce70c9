/*
 * Runs the SDK's login and account dialogs and the floating button over the game's activities,
 * through static state and one lazily built instance. init stores the activity and callback and
 * drops the instance, so the next getInstance inflates views for that activity. showAccountDialog
 * and showMainDialog set dialogShowing and remove the float. Their dismiss listeners clear the
 * flag, and the page dialog's listener and the back key schedule showFloat, which adds the float
 * only when the login flags allow it. notifySuccess, notifyCancel and handleResultCode post their
 * notifiers to a main-looper handler, so the callback runs on the UI thread.
 */
package cn.egame.terminal.usersdk.account;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import egame.terminal.usersdk.CallBackListener;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class LoginFloatManager implements View.OnClickListener {
	public static String logTag = "recod";
	public static Activity currentActivity;
	private static long lastClickTime = 0L;
	/**
	 * Bound to the main looper, so posted float tasks and outcome notifiers run on the UI thread
	 * whichever thread posts them.
	 */
	private volatile static Handler mainHandler = new Handler(
			Looper.getMainLooper());//准备主线程回调

	/**
	 * True while the main or account dialog is up; showFloat adds no float while it is set.
	 * MainDismissListener and PageDismissListener clear it.
	 */
	public static volatile boolean dialogShowing = false;
	/**
	 * Cached on first use from the activity at hand and not refreshed afterwards, even when init
	 * switches activity. Its display size drives every dialog width below.
	 */
	private static WindowManager windowManager;
	/**
	 * Maps each Activity to the FloatView added to its window; an entry means that activity
	 * already has a float, which stops showFloat adding another.
	 */
	private static Map floatViewMap = new HashMap();
	/**
	 * The float last added or looked up; removeFloat loads the view stored for the activity into
	 * it before removing.
	 */
	private static FloatView floatView;
	private CommonDialog pageDialog;
	CommonDialog progressDialog;
	private CommonDialog viewDialog;
	private CommonDialog mainDialog;
	public UserProfile extInfo;
	private LinearLayout floatLayout;
	private View progressView;
	private View mainView;
	private LinearLayout accountLayout;
	private TextView accountText;
	private TextView contentText;
	private Button pgButton;
	private ProgressBar progressBar;
	private ImageView userPic;
	/**
	 * Receives onSuccess, onFailed and onCancel from the notifiers; init replaces it only with a
	 * non-null listener.
	 */
	static CallBackListener callback;

	/**
	 * Names of visited login pages, maintained by pushPage.
	 */
	public Stack pageStack;

	private static LoginFloatManager instance;

	/**
	 * Built lazily. The constructor inflates views from currentActivity, so init must run first;
	 * init also sets instance to null, so the next call builds a fresh manager.
	 */
	public static LoginFloatManager getInstance() {
		if (instance == null) {
			instance = new LoginFloatManager();
		}
		return instance;
	}
	
	/**
	 * Back key on any of the dialogs closes all dialogs, removes the float layout, brings the
	 * float back after 2 s and reports a cancel. Returning false leaves the dialog's own back
	 * handling in place.
	 */
	private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// onKey fires for both key down and key up, and the 1.2 s throttle lets only one of a
			// quick pair through. isClickAllowed runs before the progressDialog test, so a back
			// press while the progress dialog is up still restarts the window but does nothing
			// else.
			if (keyCode == KeyEvent.KEYCODE_BACK && LoginFloatManager.isClickAllowed("") && progressDialog == null) {
				dismissAllDialogs();
				removeFloatLayout();
				showFloatDelayed(currentActivity, 2000);
				notifyCancel();
			}
			return false;
		}
	};

	/**
	 * Avatar view that ExtCallback creates after a successful info request.
	 */
	ImageView iconImage;

	/**
	 * Rounds to the nearest pixel: with density 2.0, 306 dp gives (int)(0.5 + 612) = 612; with
	 * density 1.5, 7 dp gives 11. Needs currentActivity to be set.
	 */
	public static int dpToPx(float dp) {
		float density = currentActivity.getResources().getDisplayMetrics().density;
		return (int) (0.5F + density * dp);
	}

	/**
	 * Compares the class name of the first running task's top activity with this activity's class,
	 * so any instance of the same class counts as on top.
	 */
	public static boolean isTopActivity(Activity activity) {
		boolean isTop = false;
		ActivityManager am = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		if (cn.getClassName().equals(activity.getClass().getName())) {
			isTop = true;
		}
		return isTop;
	}

	/**
	 * delayTime is in milliseconds; showFloat checks its conditions when the task runs, not when
	 * it is posted.
	 */
	public static void showFloatDelayed(final Activity activity, int delayTime) {
		mainHandler.postDelayed(new FloatShowTask(activity), delayTime);
	}

	// 1.2 秒内的重复点击不处理
	private static boolean isClickAllowed(String tag) {
		// lastClickTime is shared by all callers, and a rejected call does not move it. For clicks
		// at 1000, 1800 and 2300 ms, the first passes, the second fails at 800 ms, and the third
		// passes at 1300 ms after the first.
		if (System.currentTimeMillis() - lastClickTime < 1200L) {
			return false;
		}
		lastClickTime = System.currentTimeMillis();
		return true;
	}

	/**
	 * Uses the top of the visible window frame. When that is 0, it reads status_bar_height from
	 * the internal dimen class by reflection; any caught exception is printed and the result stays
	 * 0.
	 */
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		if (statusBarHeight == 0) {
			int x = 0, sbar = 0;
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				x = Integer.parseInt(field.get(obj).toString());
				sbar = activity.getResources()
						.getDimensionPixelSize(x);
				statusBarHeight = sbar;
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	public static void showFloat(Activity activity) {
		// In fullscreen the status bar height is stored in SdkGlobals.statusBarHeight, otherwise 0.
		if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
			SdkGlobals.statusBarHeight = getStatusBarHeight(activity);
		} else {
			SdkGlobals.statusBarHeight = 0;
		}

		if (isTopActivity(activity)) {
			// All of these must hold: the activity is on top, no float is recorded for it, no
			// dialog is showing, currentActivity is set, login is in progress and succeeded, and
			// dialogs are enabled.
			if (floatViewMap.get(activity) == null && !dialogShowing
					&& currentActivity != null && SdkGlobals.loginInProgress
					&& (SdkGlobals.loginSuccess) && SdkGlobals.dialogEnabled) {
				// showMenu(activity, false) runs before the float view is fetched; restorePosition
				// runs before addView with FloatMenuManager's layout params.
				FloatMenuManager.getInstance().showMenu(activity, false);
				floatView = FloatMenuManager.getInstance().getFloatView();
				try {
					FloatMenuManager.getInstance().setFloatView(floatView);
					floatView.restorePosition(activity);
					activity.getWindowManager().addView(
							floatView,
							FloatMenuManager.getInstance().getLayoutParams());
					// Recorded only after addView succeeds. A failure is logged and leaves no
					// entry, so the next showFloat tries again.
					floatViewMap.put(activity, floatView);
					UserEvents.trackShowView(currentActivity,
							PageNames.floatViewPage);
					Logger.logVerbose(logTag, "主体" + activity.toString()
							+ "浮标已添加" + floatView.toString());
					FloatMenuManager.getInstance().getFloatView()
							.postPositionUpdate();
				} catch (Exception e) {
					Logger.logVerbose(logTag, "主体" + activity.toString()
							+ "浮标显示失败" + floatView.toString() + "错误信息：" + e);
				}

			}
		}
	}

	/**
	 * POSTs with a 10 s timeout and two retries. TokenCallback reports to the given callback, and
	 * either a request error or a rejected token gives onFailed(0).
	 */
	public static void requestToken(Activity activity, CallBackListener callback) {
		RequestConfig config = new RequestConfigBuilder()
				.setMethod(RequestConfig.METHOD_POST).setTimeout(10000)
				.setHeaders(SdkGlobals.buildHeaderParams(activity))
				.setRetryCount(2).build();

		HttpRequestClient.getInstance().post(ApiUrls.getLoginTokenUrl(),
				config, new TokenCallback(callback));
	}

	public static void removeFloat(Activity activity) {

		// Acts only when the activity has an entry in the map.
		if ((floatViewMap.get(activity) != null) && (floatViewMap != null)) {

			if (floatViewMap.containsKey(activity)) {
				floatView = (FloatView) floatViewMap.get(activity);
			}

			try {
				floatView.setTapping(false);
				activity.getWindowManager().removeView(floatView);
				Logger.logVerbose(logTag, "移除主体" + activity.toString() + "浮标为："
						+ floatView.toString());
				// The entry is dropped only after removeView succeeds; on failure it stays and the
				// error is logged.
				floatViewMap.remove(activity);

			} catch (Exception e) {
				Logger.logVerbose(logTag, "移除主体" + activity.toString() + "浮标失败"
						+ floatView.toString() + "错误信息："
						+ e.toString());
			}
		}
	}

	/**
	 * Must run before getInstance or any view method, since they inflate and resolve resources
	 * with currentActivity. A null listener keeps the earlier callback.
	 */
	public static void init(Activity activity, CallBackListener callBackListener) {
		currentActivity = activity;
		if (callBackListener != null) {
			callback = callBackListener;
		}
		// Makes the next getInstance build a new manager whose views belong to this activity.
		instance = null;
	}

	/**
	 * Posts SuccessNotifier, which also marks login as successful before calling back.
	 */
	public static void notifySuccess(String message) {
		mainHandler.post(new SuccessNotifier(message));
	}

	public static void notifyCancel() {
		mainHandler.post(new CancelNotifier());
	}

	public static void handleResultCode(int resultCode) {
		// Each listed code shows a toast, except -10001, which opens the main dialog on the login
		// page. Unlisted codes show nothing.
		switch (resultCode) {
		case -10016:
			ToastUtil.show("账户不存在！");
			break;
		case -10015:
			ToastUtil.show("绑定无响应！");
			break;
		case -10014:
			ToastUtil.show("网络异常请重试！");
			break;
		case -10013:
			ToastUtil.show("手机号码不正确！");
			break;
		case -10012:
			ToastUtil.show("密码有误！");
			break;
		case -10011:
			ToastUtil.show("网络异常请重试！");
			break;
		case -10010:
			ToastUtil.show("验证码获取失败！");
			break;
		case -10009:
			ToastUtil.show("账号已存在，可直接登录！");
			break;
		case -10008:
			ToastUtil.show("短信发送失败！");
			break;
		case -10007:
			ToastUtil.show("注册失败！");
			break;
		case -10006:
			ToastUtil.show("短信发送失败！");
			break;
		case -10005:
			ToastUtil.show("短信发送失败！");
			break;
		case -10004:
			ToastUtil.show("登录失败请重试！");
			break;
		case -10003:
			ToastUtil.show("网络异常请重试！");
			break;
		case -10001:
			getInstance().showMainDialog(currentActivity);
			getInstance().showLoginPage();
			break;
		case -10000:
			ToastUtil.show("服务器异常！");
			break;
		default:
			break;
		}
		// Reached for every code, including -10001 and unlisted ones. For example, -10012 shows
		// its toast and then onFailed(-10012) runs on the main thread.
		mainHandler.post(new FailureNotifier(resultCode));
	}

	public LoginFloatManager() {
		initViews();
	}

	public static boolean isShowing(){
		return dialogShowing;
	}

	private void initViews() {
		// Created before the initialized check, so pushPage works even when views are skipped.
		// mainView stays null for a manager built before initialization.
		pageStack = new Stack();
		if (!SdkGlobals.initialized){
			return;
		}
		mainView = LayoutInflater.from(currentActivity).inflate(
				ResourceUtils.getLayoutId("egame_user_sdk_main", currentActivity), null);
		FloatMenuManager.getInstance().showMenu(currentActivity, true);
	}

	/**
	 * Resets each listed login page singleton for currentActivity; setMainView calls this before
	 * swapping content.
	 */
	public void resetManagers() {
		LoginView.getInstance(currentActivity).reset();
		FindPasswordView.getInstance(currentActivity).reset();
		GuestLoginTipView.getInstance(currentActivity).reset();
		RegisterView.getInstance(currentActivity).resetViews();
		PhoneBindView.getInstance(currentActivity).reset();
		OneKeyView.getInstance(currentActivity).reset();
		AccountView.getInstance(currentActivity).reset();
		ResetPasswordView.getInstance(currentActivity).reset();
		UserCenterView.getInstance(currentActivity).resetState();
		FastLoginView.getInstance(currentActivity).reset();
	}

	public static void addFloatView() {
		WindowManager.LayoutParams params = FloatMenuManager.getInstance().createWindowParams();
		// The panel takes one third of the display height, for example 640 px on a 1920 px
		// display.
		params.height = currentActivity.getWindowManager().getDefaultDisplay().getHeight() / 3;
		currentActivity.getWindowManager().addView(FloatMenuManager.getInstance().getPanel(), params);
	}

	/**
	 * Removes the same panel that addFloatView attached; the panel must still be attached.
	 */
	public static void removeFloatView() {
		currentActivity.getWindowManager().removeView(
				FloatMenuManager.getInstance().getPanel());
	}

	/**
	 * Reuses pageDialog when it exists and swaps in a fresh GameAccountInfoView. Only the first
	 * build attaches the key and dismiss listeners and sets the width.
	 */
	public void showAccountDialog(final Activity activity, int pageCode, ViewCloseListener viewCloseListener) {
		dialogShowing = true;
		// Removes the float from currentActivity, not from the activity passed in.
		removeFloat(currentActivity);
		if (pageDialog != null){
			pageDialog.setContentView(new GameAccountInfoView(activity, pageCode, viewCloseListener));
			pageDialog.show();
		}else {
			pageDialog = new DialogBuilder(activity).setView(new GameAccountInfoView(activity, pageCode, viewCloseListener)).create();
			pageDialog.setOnKeyListener(keyListener);
			if (windowManager == null){
				windowManager = currentActivity.getWindowManager();
			}
			pageDialog.setOnDismissListener(new PageDismissListener(this));
			pageDialog.show();
			WindowManager.LayoutParams layoutParams = pageDialog.getWindow().getAttributes();
			// A display under 500 px in either dimension counts as small and gets 306 dp;
			// otherwise 340 dp. The width is written after show().
			if (windowManager.getDefaultDisplay().getWidth() < 500|| windowManager.getDefaultDisplay().getHeight() < 500){
				layoutParams.width = dpToPx(306);
			}else {
				layoutParams.width = dpToPx(340);
			}
			pageDialog.getWindow().setAttributes(layoutParams);
		}
	}

	public void showLogin(Activity activity,boolean b) {
		// true opens page code 4 and false page code 3, both through the shared instance.
		if (b) {
			getInstance().showAccountDialog(activity, 4, null);
		} else
			getInstance().showAccountDialog(activity, 3, null);
	}

	public void setMainView(View mainView) {
		// Requires mainDialog, which showMainDialog creates; page state is reset before the
		// content is replaced.
		resetManagers();
		mainDialog.setContentView(mainView);
		
	}

	/**
	 * Fills a progress view. flag 10000 shows the saved avatar, 10001 hides it, and 10002 hides
	 * both the avatar and the progress bar. An empty text switches to the new-login text and
	 * button, and an empty username hides the account row. Also sets the accountText and
	 * contentText fields that showProgressDialog later resizes.
	 */
	public void bindViews(View view, int flag, String username, String text) {
		accountLayout = (LinearLayout) view.findViewById(ResourceUtils.getIdId(
				"egame_ll_account", currentActivity));
		userPic = (ImageView) view.findViewById(ResourceUtils.getIdId(
				"egame_progress_userpic", currentActivity));
		progressBar = (ProgressBar) view.findViewById(ResourceUtils.getIdId(
				"egame_progress", currentActivity));
		pgButton = (Button) view.findViewById(ResourceUtils.getIdId(
				"egame_pgbt", currentActivity));
		if (flag == 10000) {
			// Uses the value saved under the username key as the avatar URL; ExtCallback saves
			// avatar URLs keyed by the profile's phone.
			String url = SdkPrefs.getPrefValue(currentActivity, username);
			ImageLoader.getInstance().displayImage(url, userPic,
					SdkPrefs.avatarOptions);
			userPic.setVisibility(View.VISIBLE);
		}
		if (flag == 10002) {
			userPic.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
		if (flag == 10001) {
			userPic.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(text)) {
			progressBar.setVisibility(View.GONE);
			view.findViewById(
					ResourceUtils.getIdId("egame_newlogin_text", currentActivity))
					.setVisibility(View.VISIBLE);
			view.findViewById(
					ResourceUtils
							.getIdId("egame_progress_text", currentActivity))
					.setVisibility(View.GONE);
			pgButton.setVisibility(View.VISIBLE);
			pgButton.setOnClickListener(this);
		}
		if (TextUtils.isEmpty(username)) {
			accountLayout.setVisibility(View.GONE);
		}
		View layout = view.findViewById(ResourceUtils.getIdId(
				"egame_progress_text", currentActivity));
		
		// Layout for the progress text block. Margins below depend on flag and screen size, and a
		// flag outside 10000 to 10002 keeps zero margins.
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lparams.gravity=Gravity.CENTER;
		if (windowManager == null) {
			windowManager = currentActivity.getWindowManager();
		}
		// On a small screen (either side under 500 px), text and button shrink and margins are
		// smaller; for example, flag 10001 gets 17 dp above and below instead of 27 dp.
		if (windowManager.getDefaultDisplay().getWidth() < 500
				|| windowManager.getDefaultDisplay().getHeight() < 500) {
			TextView userNameTv = (TextView) view.findViewById(ResourceUtils
					.getIdId("egame_progresstv", currentActivity));
			TextView tvAccount = (TextView) view.findViewById(ResourceUtils
					.getIdId("egame_tv_account", currentActivity));
			TextView newloginTv = (TextView) view.findViewById(ResourceUtils
					.getIdId("egame_newlogin_text", currentActivity));

			// Sizes go through dpToPx, so setTextSize takes them as pixels.
			userNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(8));
			tvAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(8));
			newloginTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(7));
			pgButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(7));

			pgButton.setWidth(dpToPx(55));
			pgButton.setHeight(dpToPx(25));

			if (flag == 10001) {
				lparams.setMargins(0, dpToPx(17), 0, dpToPx(17));
			}
			if (flag == 10000) {
				lparams.setMargins(0, dpToPx(6), 0, dpToPx(10));
			}
			if (flag == 10002) {
				accountLayout.setPadding(0, dpToPx(4), 0, 0);
				lparams.setMargins(0, dpToPx(6), 0, dpToPx(10));
			}
		} else {
			if (flag == 10001) {
				lparams.setMargins(0, dpToPx(27), 0, dpToPx(27));
			}
			if (flag == 10000) {
				lparams.setMargins(0, dpToPx(9), 0, dpToPx(12));
			}
			if (flag == 10002) {
				accountLayout.setPadding(0, dpToPx(9), 0, 0);
				lparams.setMargins(0, dpToPx(6), 0, dpToPx(12));
			}
		}
		layout.setLayoutParams(lparams);
		accountText = (TextView) view.findViewById(ResourceUtils.getIdId(
				"egame_tv_account", currentActivity));
		accountText.setText(username);
		contentText = (TextView) view.findViewById(ResourceUtils.getIdId(
				"egame_tv_text", currentActivity));
		contentText.setText(text);
	}

	/**
	 * bindViews runs first because it sets contentText and accountText, which the small-screen
	 * branch resizes. Any earlier progress dialog is dismissed and replaced. While progressDialog
	 * is non-null, the back key handler does nothing.
	 */
	public Dialog showProgressDialog(final Activity activity, int flag, String username, String text) {
		progressView = LayoutInflater.from(activity).inflate(
				ResourceUtils.getLayoutId("egame_progress", activity), null);
		bindViews(progressView, flag, username, text);
		if (progressDialog != null) {
			dismissProgressDialog();
		}
		progressDialog = new DialogBuilder(activity).setView(progressView)
				.create();
		
		if (windowManager == null) {
			windowManager = activity.getWindowManager();
		}
		progressDialog.setOnKeyListener(this.keyListener);
		progressDialog.show();
		WindowManager.LayoutParams layoutParams = progressDialog.getWindow()
				.getAttributes();
		// Small screens get a 240 dp width and 9 dp text; others get 300 dp.
		if (windowManager.getDefaultDisplay().getWidth() < 500
				|| windowManager.getDefaultDisplay().getHeight() < 500) {
			layoutParams.width = dpToPx(240);
			contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(9));
			accountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(9));
		} else {
			layoutParams.width = dpToPx(300);
		}
		progressDialog.getWindow().setAttributes(layoutParams);
		return progressDialog;
	}

	/**
	 * The previous viewDialog is dismissed only when it is still showing; the field is then
	 * replaced by a new dialog with the shared back-key handler and a 240 or 300 dp width.
	 */
	public Dialog showViewDialog(Activity activity, View view) {
		if (viewDialog != null && viewDialog.isShowing()) {
			dismissViewDialog();
		}
		viewDialog = new DialogBuilder(activity).setView(view)
				.create();
		
		if (windowManager == null) {
			windowManager = activity.getWindowManager();
		}
		viewDialog.setOnKeyListener(this.keyListener);
		viewDialog.show();
		WindowManager.LayoutParams layoutParams = viewDialog.getWindow()
				.getAttributes();
		if (windowManager.getDefaultDisplay().getWidth() < 500
				|| windowManager.getDefaultDisplay().getHeight() < 500) {
			layoutParams.width = dpToPx(240);
		} else {
			layoutParams.width = dpToPx(300);
		}
		viewDialog.getWindow().setAttributes(layoutParams);
		return viewDialog;
	}

	/**
	 * Always makes the view visible; a null text keeps the current text.
	 */
	public void showText(TextView textView, String text) {
		textView.setVisibility(View.VISIBLE);
		if (text != null) {
			textView.setText(text);
		}
	}

	/**
	 * This and the page methods below hand mainDialog to a page singleton, so showMainDialog must
	 * have created it first.
	 */
	public void showLoginPage() {

		LoginView.getInstance(currentActivity).initView(mainDialog);

	}

	/**
	 * The first page for a user without a usable token: the password login page.
	 */
	public void showKaPage() {
		showLoginPage();
	}

	public void showRegisterPage() {

		RegisterView.getInstance(currentActivity).show(mainDialog);

	}

	public void showAccountView() {

		AccountView.getInstance(currentActivity).show(mainDialog);
	}

	public void showFindPasswordPage() {

		FindPasswordView.getInstance(currentActivity).showView(mainDialog);

	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * Requests extended user info with a 10 s timeout and no retry. ExtCallback stores the profile
	 * on this manager and calls show or hide on the listener.
	 */
	public void fetchExtInfo(final VisibilityListener listener) {
		RequestConfig config = new RequestConfigBuilder()
				.setMethod(RequestConfig.METHOD_GET).setTimeout(10000).setProtocolType("YOUR_APP_ID")
				.setHeaders(SdkGlobals.buildHeaderParams(currentActivity))
				.setRetryCount(0).build();
		HttpRequestClient.getInstance().post(ApiUrls.getUserInfoUrl(),
				config, new ExtCallback(this, listener));
	}

	public void showAccountPage(String phone, String password) {
		OneKeyView.getInstance(currentActivity).show(mainDialog, phone, password);
	}

	/**
	 * Delegates to FastLoginView with the type code; mainDialog is not passed.
	 */
	public void showPageByCode(int type) {
		FastLoginView.getInstance(currentActivity).loginByType(type);
	}

	public void showResetPasswordPage(String phone) {
		ResetPasswordView.getInstance(currentActivity).show(mainDialog, phone);
	}

	/**
	 * Each dismiss nulls its field, so the next show call builds a new dialog. Dismissing the main
	 * and page dialogs also fires their listeners, which clear dialogShowing; the page dialog's
	 * listener also schedules the float.
	 */
	public void dismissAllDialogs() {
		dismissProgressDialog();
		dismissMainDialog();
		dismissPageDialog();
		dismissViewDialog();
	}

	public void dismissMainDialog() {
		if (mainDialog != null) {
			mainDialog.dismiss();
			mainDialog = null;
		}
	}

	public void dismissPageDialog() {
		if (pageDialog != null) {
			pageDialog.dismiss();
			pageDialog = null;
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void dismissViewDialog() {
		if (viewDialog != null) {
			viewDialog.dismiss();
			viewDialog = null;
		}
	}

	public void removeFloatLayout() {
		// Returns early until both windowManager and floatLayout are set.
		if (windowManager == null || floatLayout == null) {
			return;
		}
		try {
			// removeView throws IllegalArgumentException when the view is not attached; that case
			// is ignored, so repeated calls don't throw.
			windowManager.removeView(floatLayout);
		} catch (IllegalArgumentException exception) {
		}
	}

	public void showPageWithTag(String pageTag) {
		GuestLoginTipView.getInstance(currentActivity).showView(mainDialog,
				pageTag);
	}

	/**
	 * A page that is not cancelable clears the stack and becomes its only entry: [A, B] with a
	 * non-cancelable C gives [C], while a cancelable C gives [A, B, C].
	 */
	public void pushPage(BaseLoginView baseLoginView) {

		if (!baseLoginView.cancelable) {
			pageStack.clear();
		}
		pageStack.push(baseLoginView.viewName);
	}

	/**
	 * Closes any progress dialog, then builds and shows mainDialog only if none exists; an
	 * existing mainDialog is left as is. The float is removed from the given activity in both
	 * cases.
	 */
	public void showMainDialog(Activity activity) {
		LoginFloatManager.getInstance().dismissProgressDialog();
		if (mainDialog == null) {
			// Built with currentActivity and mainView, not with the activity argument.
			mainDialog = new DialogBuilder(currentActivity)
					.setView(mainView).create();
			mainDialog.setOnKeyListener(this.keyListener);
			if (windowManager == null){
				windowManager = currentActivity.getWindowManager();
			}
			if (!mainDialog.isShowing()){
				mainDialog.show();
				WindowManager.LayoutParams layoutParams = mainDialog.getWindow()
						.getAttributes();
				if (windowManager.getDefaultDisplay().getWidth() < 500
						|| windowManager.getDefaultDisplay().getHeight() < 500) {
					layoutParams.width = dpToPx(306);
				} else {
					layoutParams.width = dpToPx(340);
				}
				mainDialog.getWindow().setAttributes(layoutParams);
				// Set only after show, together with a width of 306 or 340 dp by screen size.
				dialogShowing = true;
			}
			// Attached after show; MainDismissListener clears dialogShowing when the dialog
			// closes.
			mainDialog.setOnDismissListener(new MainDismissListener(this));
		}
		removeFloat(activity);
	}
}
