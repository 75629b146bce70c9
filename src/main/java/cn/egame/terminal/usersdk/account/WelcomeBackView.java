/*
 * Shows the welcome-back page for the token already in SdkGlobals.accessToken and lets the user
 * enter with it or switch accounts. Entering opens a progress dialog and runs an SsoLogin with
 * that token, with the listener chosen by type. If a saved-token login fails, the page falls back
 * to the login page.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "welcome back" page FastLoginView shows when a token is already at hand: type 1 after a
 * guest token was made for this device, type 2 after a saved token was found valid. "Enter game"
 * logs in with that token; "change account" goes to the login page.
 */
public class WelcomeBackView extends LinearLayout implements View.OnClickListener {
	private final Activity activity;
	private final int type;

	public WelcomeBackView(Activity activity, int type) {
		super(activity);
		this.activity = activity;
		this.type = type;
		LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("egame_fast_login_layout", activity), this);
		UserProfile profile = LoginFloatManager.getInstance().extInfo;
		TextView nickname = (TextView) findViewById(ResourceUtils.getIdId("egame_txt_nickname", activity));
		if (profile != null) {
			// An empty nickname falls back to the account name; without a profile, the layout's
			// own text stays.
			nickname.setText(TextUtils.isEmpty(profile.nickname) ? profile.name : profile.nickname);
		}
		findViewById(ResourceUtils.getIdId("egame_bt_go_into_game", activity)).setOnClickListener(this);
		findViewById(ResourceUtils.getIdId("egame_btn_change_account", activity)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtils.getIdId("egame_btn_change_account", activity)) {
			LoginFloatManager.getInstance().showLoginPage();
			return;
		}
		// Any click other than change account comes from the enter button, the only other view
		// this page listens to.
		LoginFloatManager.getInstance().showProgressDialog(activity, 10001, "", "登录中...");
		SsoLogin login = new SsoLogin(activity, String.valueOf(SdkGlobals.clientId), SdkGlobals.clientKey,
				"10070101", SdkGlobals.accessToken);
		if (type == 1) {
			// Type 1 hands the result to GuestLoginListener with the guest tip view, and the
			// listener below is not used.
			login.login(new GuestLoginListener(GuestLoginTipView.getInstance(activity)));
			return;
		}
		login.login(new LoginListener() {
			@Override
			public void onSuccess(String code) {
				UserEvents.trackSsoLogin(activity);
				SdkGlobals.loginSuccess = true;
				UserProfile profile = LoginFloatManager.getInstance().extInfo;
				// The user name is passed when a profile is loaded, otherwise null.
				SdkPrefs.onLoginSuccess(activity, code, false, true, profile == null ? null : profile.name);
			}

			@Override
			public void onError(int code, String detail) {
				Logger.logDebug("WelcomeBackView", "登录" + detail);
				ToastUtil.show("快速进入失败，转为手动登录");
				LoginFloatManager.getInstance().dismissProgressDialog();
				LoginFloatManager.getInstance().showLoginPage();
			}
		});
	}
}
