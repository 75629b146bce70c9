/*
 * Prompt that offers guest players the choice to continue as a guest, log in or register. showView
 * stores an optional phone, pushes the page and sets a newly inflated layout as the main view.
 * Continuing logs in by SSO with the phone if one was given. Otherwise it first registers a guest
 * account; GuestTokenListener then logs in by SSO with the new access token. Both paths end in
 * guestLoginListener.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/** 游客登录 */
public class GuestLoginTipView extends BaseLoginView implements View.OnClickListener {

	private View layout;
	
	private Button loginButton;
	
	/**
	 * The phone passed to showView; an empty or null value selects the registration path.
	 */
	private String phone;

	private Button registerButton;

	private TextView tipText;
	
	private Button continueButton;

	/**
	 * Package-visible so that GuestTokenListener can reuse it after registering.
	 */
	LoginListener guestLoginListener = new GuestLoginListener(this);

	/**
	 * Used only when no phone is available.
	 */
	private LoginCallback tokenListener = new GuestTokenListener(this);

	private static GuestLoginTipView instance;

	protected GuestLoginTipView(Activity activity) {
		super(activity);
		cancelable = true;
		viewName = "GuestLoginTipView";
	}

	public static GuestLoginTipView getInstance(Activity activity) {
		// Rebuilt when the shared static currentActivity differs from the given activity;
		// otherwise reused.
		if ((currentActivity != activity) || (instance == null)) {
			instance = new GuestLoginTipView(activity);
		}
		return instance;
	}

	@Override
	public void onViewCreated(View view) {

	}

	public void showView(CommonDialog dialog, String phone) {
		this.phone = phone;

		LoginFloatManager.getInstance().pushPage(this);

		layout = LayoutInflater.from(currentActivity).inflate(
				ResourceUtils.getLayoutId("egame_user_sdk_guest_tip", currentActivity), null);

		titleView = (TextView) layout.findViewById(ResourceUtils.getIdId("egame_tv_title",
				currentActivity));
		tipText = (TextView) layout.findViewById(ResourceUtils.getIdId("tv_tip",
				currentActivity));
		continueButton = (Button) layout.findViewById(ResourceUtils.getIdId(
				"egame_continue_guest_login", currentActivity));
		loginButton = (Button) layout.findViewById(ResourceUtils.getIdId("egame_login",
				currentActivity));
		registerButton = (Button) layout.findViewById(ResourceUtils.getIdId("egame_register",
				currentActivity));

		// Both texts are set from string resource ids looked up by name.
		tipText.setText(ResourceUtils.getStringId("egame_guest_login_tip",
				currentActivity));
		titleView.setText(ResourceUtils.getStringId("egame_guest_login_title",
				currentActivity));

		continueButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		titleView.setOnClickListener(clickListener);

		LoginFloatManager.getInstance().setMainView(layout);
	}

	/** Called on every page change; the page keeps no state of its own. */
	public void reset() {
	}

	public void release() {
		instance = null;
		System.gc();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceUtils.getIdId("egame_login", currentActivity)) {
			LoginFloatManager.getInstance().showLoginPage();
		}
		else if (id == ResourceUtils.getIdId("egame_continue_guest_login", currentActivity)) {
			LoginFloatManager.getInstance().showProgressDialog(currentActivity, 10001, "", "登录中...");
			// TextUtils.isEmpty treats null and empty alike, so both take the registration branch.
			if (!TextUtils.isEmpty(phone)) {
				SsoLogin login = new SsoLogin(currentActivity, String.valueOf(SdkGlobals.clientId),
						SdkGlobals.clientKey, "10070101", phone);
				login.login(guestLoginListener);
			} else {
				String imsi = DeviceUtils.getSubscriberId(currentActivity);// 手机IMSI号
				// 13 or 6 is chosen only by whether an IMSI is present, the same rule
				// FastLoginView uses.
				int loginWay = TextUtils.isEmpty(imsi) ? 13 : 6;
				UsernameRegisterTask task = new UsernameRegisterTask(
						currentActivity, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET",
						"10070101", loginWay);
				task.register(tokenListener);
			}
		}
		else if (id == ResourceUtils.getIdId("egame_register", currentActivity)) {
			LoginFloatManager.getInstance().showRegisterPage();
		}
	}
}
