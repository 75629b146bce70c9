/*
 * Drives the popup menu that opens beside the float view: showMenu builds the float view, hidden
 * panel and popup, then either requests the remote feature config or applies the SdkGlobals flags
 * to the buttons. A tap on the float view shows the popup and posts message 0 to the main-thread
 * handler, which starts an auto-dismiss timer; dismissing the popup posts message 1, which cancels
 * it. Each button opens FloatViewActivity in a matching mode and removes the float. One shared
 * instance holds the activity, views and timer state, so showMenu must run before members that
 * touch them.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import egame.terminal.usersdk.customview.FloatViewActivity;

import java.util.Timer;
import java.util.TimerTask;

public class FloatMenuManager implements OnClickListener {
	PopupWindow popupWindow;
	/**
	 * Each button has a left and a right copy because the popup shows only one side's panel;
	 * showMenu and ConfigCallback always set both copies of a pair to the same visibility.
	 */
	RadioButton functionLeft, newsLeft, smartLeft, helpLeft;
	RadioButton functionRight, newsRight, smartRight, helpRight;
	private RadioButton accountLeft, accountRight;
	private View  popupView;
	private FloatView floatView;
	private HideFloatView panel;
	private RadioGroup radioGroup;
	public LayoutParams layoutParams;
	Activity activity;
	/**
	 * Bound to the main looper so messages posted by HideTimerTask from the Timer thread are
	 * handled on the UI thread, where the popup can be dismissed.
	 */
	volatile Handler handler = new MenuHandler(this, Looper.getMainLooper());
	/**
	 * Set by startHideTimer and cancelled by MenuHandler on message 1, which also sets timer to
	 * null; startHideTimer replaces the timer each time.
	 */
	TimerTask hideTask;
	Timer timer = new Timer();
	private static FloatMenuManager instance;

	private FloatMenuManager() {
	}

	/**
	 * Lazily creates the shared instance on first call; later calls return that same object.
	 */
	public static FloatMenuManager getInstance() {
		if (instance == null) {
			instance = new FloatMenuManager();
		}
		return instance;
	}

	/**
	 * Sizes the float window to the float view, inflates the popup, looks up all ten buttons and
	 * routes their clicks to onClick, then attaches the dismiss and tap listeners. It reads
	 * activity, so showMenu sets that field first.
	 */
	private void setupPopupWindow(FloatView floatView) {
		layoutParams = new LayoutParams();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			layoutParams.type = LayoutParams.TYPE_APPLICATION;
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) {
				layoutParams.type = LayoutParams.TYPE_APPLICATION;
			}
		} else {
			layoutParams.type = LayoutParams.TYPE_APPLICATION;
		}
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// The float window never takes key focus, leaving input with the game, and may extend past
		// the screen edges.
		layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		layoutParams.width = floatView.getViewWidth();
		layoutParams.height = floatView.getViewHeight();
		layoutParams.y = 1;
		popupView = activity.getLayoutInflater().inflate(ResourceUtils.getLayoutId("egame_user_sdk_popview",activity), null);
		radioGroup=(RadioGroup) popupView.findViewById(ResourceUtils.getIdId("lmain_radio",activity));
		radioGroup.clearCheck();
		functionLeft = (RadioButton) popupView.findViewById(ResourceUtils.getIdId("lrb_function",activity));
		functionRight = (RadioButton) popupView.findViewById(ResourceUtils.getIdId("rrb_function",activity));
		newsLeft = (RadioButton) popupView.findViewById(ResourceUtils.getIdId("lrb_news_center",activity));
		newsRight = (RadioButton) popupView.findViewById(ResourceUtils.getIdId("rrb_news_center",activity));
		smartLeft = (RadioButton) popupView.findViewById(ResourceUtils.getIdId("lrb_smart_service",activity));
		smartRight = (RadioButton) popupView.findViewById(ResourceUtils.getIdId("rrb_smart_service",activity));
		accountLeft = (RadioButton) popupView.findViewById(ResourceUtils.getIdId("lrb_pop_account",activity));
		accountRight = (RadioButton) popupView.findViewById(ResourceUtils.getIdId("rrb_pop_account",activity));
		helpLeft = (RadioButton) popupView.findViewById(ResourceUtils.getIdId("lrb_pop_help",activity));
		helpRight = (RadioButton) popupView.findViewById(ResourceUtils.getIdId("rrb_pop_help",activity));
		functionLeft.setOnClickListener(this);
		newsLeft.setOnClickListener(this);
		smartLeft.setOnClickListener(this);
		accountLeft.setOnClickListener(this);
		functionRight.setOnClickListener(this);
		newsRight.setOnClickListener(this);
		smartRight.setOnClickListener(this);
		accountRight.setOnClickListener(this);
		helpLeft.setOnClickListener(this);
		helpRight.setOnClickListener(this);
		// Focusable and outside-touchable with a background set, the popup closes on a touch
		// outside it, and every dismissal runs MenuDismissListener.
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
		popupWindow.setOnDismissListener(new MenuDismissListener(this, floatView));
		floatView.setWindowParams(layoutParams);
		floatView.setListener(new MenuShowListener(this, floatView));
	}

	/**
	 * Schedules HideTimerTask once after 8000 ms on a fresh Timer; when it fires, message 2
	 * dismisses the popup if it is still showing.
	 */
	final void startHideTimer() {
		timer = new Timer();
		hideTask = new HideTimerTask(this);
		timer.schedule(hideTask, 8000);
	}

	/**
	 * Clears the menu feature flags; helpEnabled is left as it is.
	 */
	final  void resetMenuFlags() {
		SdkGlobals.loginInProgress = false;
		SdkGlobals.giftEnabled = false;
		SdkGlobals.guideEnabled = false;
		SdkGlobals.bbsEnabled = false;
	}

	/**
	 * Each call replaces the float view, panel and popup with new ones tied to the given activity.
	 */
	public void showMenu(Activity activity, boolean hasToken) {
		this.activity=activity;
		this.floatView = new FloatView(this.activity);
		this.panel = new HideFloatView(this.activity);
		setupPopupWindow(floatView);
		// With a token, ConfigCallback sets button visibility once the config reply arrives;
		// without one, the current SdkGlobals flags decide it here, each left/right pair shown or
		// gone together.
		if (hasToken) {
			requestRemoteConfig();
		} else {
			if (SdkGlobals.giftEnabled) {
				functionLeft.setVisibility(View.VISIBLE);
				functionRight.setVisibility(View.VISIBLE);
			} else {
				functionLeft.setVisibility(View.GONE);
				functionRight.setVisibility(View.GONE);
			}
			if (SdkGlobals.bbsEnabled) {
				smartLeft.setVisibility(View.VISIBLE);
				smartRight.setVisibility(View.VISIBLE);
			} else {
				smartLeft.setVisibility(View.GONE);
				smartRight.setVisibility(View.GONE);
			}
			if (SdkGlobals.guideEnabled) {
				newsLeft.setVisibility(View.VISIBLE);
				newsRight.setVisibility(View.VISIBLE);
			} else {
				newsLeft.setVisibility(View.GONE);
				newsRight.setVisibility(View.GONE);
			}
			if (SdkGlobals.helpEnabled) {
				helpLeft.setVisibility(View.VISIBLE);
				helpRight.setVisibility(View.VISIBLE);
			} else {
				helpLeft.setVisibility(View.GONE);
				helpRight.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Picks the account icon for the login state, shows the left or right panel according to
	 * floatView.isOnRight(), opens the popup level with the float view and reports the tap.
	 */
	public  void showPopupAt(FloatView floatView) {
		int[] location = new int[2];
		Drawable icon;
		Logger.logInfo("recod", floatView.toString());
		floatView.getLocationInWindow(location);
		// A guest whose stored token belongs to the same user is promoted here: the guest flag is
		// cleared and the stored access token is copied into SdkGlobals.accessToken.
		if (SdkPrefs.isGuest(activity)) {
			if (TokenStore.hasToken(activity)){
				// The id is userIdByImsi when a subscriber id is present, otherwise userId, and 0
				// when userInfo is null; in that case String.valueOf gives "0", matching only a
				// token whose user id is "0".
				Object userId=SdkGlobals.userInfo != null ? (!TextUtils.isEmpty(DeviceUtils.getSubscriberId(activity)) ? SdkGlobals.userInfo.userIdByImsi : SdkGlobals.userInfo.userId) : 0;
				//本设备游客用户已经产生登录记录
				if (String.valueOf(userId).equals(TokenStore.readTokenFile(activity).getUserId())){
					SdkPrefs.setGuest(activity, false);
					SdkGlobals.accessToken =TokenStore.readTokenFile(activity).getAccessToken();
					icon = activity.getResources().getDrawable(ResourceUtils.getDrawableId("egame_floatview_user",activity));
				}else {
					icon = activity.getResources().getDrawable(ResourceUtils.getDrawableId("egame_floatview_user_guest",activity));
				}
			}else{
				icon=activity.getResources().getDrawable(ResourceUtils.getDrawableId("egame_floatview_user_guest",activity));
			}
		} else {
			icon = activity.getResources().getDrawable(ResourceUtils.getDrawableId("egame_floatview_user",activity));
		}
		// setCompoundDrawables draws with the drawable's bounds, so they are set to its intrinsic
		// size first or the icon would not show.
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		accountLeft.setCompoundDrawables(null, icon, null, null);
		accountRight.setCompoundDrawables(null, icon, null, null);
		if (!floatView.isOnRight()) { // 悬浮窗在左边
			popupView.setBackgroundDrawable(activity.getResources().getDrawable(ResourceUtils.getDrawableId("egame_floatview_rbg",activity)));
			popupView.findViewById(ResourceUtils.getIdId("egame_popr",activity)).setVisibility(View.GONE);
			popupView.findViewById(ResourceUtils.getIdId("egame_popl",activity)).setVisibility(View.VISIBLE);
			adjustLayout("egame_popl");
			// The menu opens on the far side of the float view.
			popupWindow.showAtLocation(floatView, Gravity.LEFT, floatView.getWidth(), location[1]);
		} else { // 悬浮窗在右边
			popupView.setBackgroundDrawable(activity.getResources().getDrawable(ResourceUtils.getDrawableId("egame_floatview_lbg",activity)));
			popupView.findViewById(ResourceUtils.getIdId("egame_popl",activity)).setVisibility(View.GONE);
			popupView.findViewById(ResourceUtils.getIdId("egame_popr",activity)).setVisibility(View.VISIBLE);
			adjustLayout("egame_popr");
			popupWindow.showAtLocation(floatView, Gravity.RIGHT, floatView.getWidth(), location[1]);
		}
        //游戏悬浮窗点击事件
        FloatMenuEvents.trackFloatMenuClick(activity);
	}

	/**
	 * Division happens before the multiply: a 1080-pixel-wide display gives 1080/7 = 154, times 5
	 * = 770.
	 */
	public void adjustLayout(String  id){
		View ll=popupView.findViewById(ResourceUtils.getIdId(id,activity));
		int width=activity.getWindowManager().getDefaultDisplay().getWidth()/7*5;
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
	}
	/**
	 * Sends the float-menu config request with a timeout of 10000 and up to 2 retries;
	 * ConfigCallback then updates this menu's buttons and the shared flags.
	 */
	public void requestRemoteConfig() {
		RequestConfig config = new RequestConfigBuilder().setMode(0).setTimeout(10000).setRetryCount(2).build();
		HttpRequestClient.getInstance().request(ApiUrls.getFloatChamberUrl(), config, new ConfigCallback(this));
	}

	public void setFloatView(FloatView v) {
		this.floatView = v;
	}

	public FloatView getFloatView() {
		return this.floatView;
	}

	public LayoutParams getLayoutParams() {
		return this.layoutParams;
	}

	public HideFloatView getPanel() {
		return this.panel;
	}

	/**
	 * Builds params for a full-width, bottom-anchored application panel that never takes key
	 * focus.
	 */
	public LayoutParams createWindowParams() {
		LayoutParams params = new LayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.BOTTOM;
		params.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		params.type = LayoutParams.TYPE_APPLICATION_PANEL;
		params.format = PixelFormat.RGBA_8888;
		return params;
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		Intent intent = new Intent(activity, FloatViewActivity.class);
		if (vid == functionLeft.getId() || vid == functionRight.getId()) {
			intent.putExtra("mode", "gift");
            FloatMenuEvents.trackGiftClick(activity);
		} else if (vid == newsLeft.getId() || vid == newsRight.getId()) {
			intent.putExtra("mode", "guide");
            FloatMenuEvents.trackFightClick(activity);
		} else if (vid == smartLeft.getId() || vid == smartRight.getId()) {
			intent.putExtra("mode", "bbs");
            FloatMenuEvents.trackBbsClick(activity);
		} else if (vid == accountLeft.getId() || vid == accountRight.getId()) {
			// A guest tapping the account entry gets the account dialog instead; the early return
			// leaves the popup open and the float view in place.
			if (SdkPrefs.isGuest(activity)) {
				LoginFloatManager.getInstance().showAccountDialog(activity, 2, null);
				return;
			}
			intent.putExtra("mode", "account");
            FloatMenuEvents.trackAccountClick(activity);
		} else if (vid == helpLeft.getId() || vid == helpRight.getId()) {
			intent.putExtra("mode", "help");
            FloatMenuEvents.trackHelpClick(activity);
		}
		// Dismissing runs MenuDismissListener, which posts message 1 to cancel the pending hide
		// timer.
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
		}
		LoginFloatManager.removeFloat(activity);
		activity.startActivityForResult(intent, 1);
	}
}
