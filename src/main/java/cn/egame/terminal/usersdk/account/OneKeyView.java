/*
 * Shows the phone number and password a registration gave, and logs in with them when the user
 * taps to enter the game. The password goes through UsernameRegisterTask, and
 * PasswordLoginCallback finishes the SSO login. show must run before onClick, since it stores the
 * two values the login sends.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 注册成功：显示账号和密码，“进入游戏”用它们登录。
 */
public class OneKeyView extends BaseLoginView implements View.OnClickListener {

	private static OneKeyView instance;

	private String phone;

	private String password;

	protected OneKeyView(Activity activity) {
		super(activity);
		cancelable = false;
		viewName = "OneKeyView";
	}

	public static OneKeyView getInstance(Activity activity) {
		// A different activity gets a new page; otherwise the stored phone and password stay with
		// the same object.
		if ((currentActivity != activity) || (instance == null)) {
			instance = new OneKeyView(activity);
		}
		return instance;
	}

	public void show(CommonDialog dialog, String phone, String password) {
		this.phone = phone;
		this.password = password;
		LoginFloatManager.getInstance().pushPage(this);
		rootView = LayoutInflater.from(currentActivity).inflate(
				ResourceUtils.getLayoutId("egame_user_sdk_register_one_key", currentActivity), null);
		((TextView) findViewByName("egame_register_success_phone")).setText(phone);
		((TextView) findViewByName("egame_tv_text")).setText(password);
		findViewByName("egame_register_success_enter_game").setOnClickListener(this);
		LoginFloatManager.getInstance().setMainView(rootView);
	}

	/** Runs on every page change; nothing to clear. */
	public void reset() {
	}

	@Override
	public void onClick(View v) {
		// Nothing is sent when checkNetworkOrToast returns false.
		if (v.getId() == ResourceUtils.getIdId("egame_register_success_enter_game", currentActivity)
				&& DeviceUtils.checkNetworkOrToast(currentActivity)) {
			LoginFloatManager.getInstance().showProgressDialog(currentActivity, 10001, "", "登录中...");
			// No close listener is passed, so on success PasswordLoginCallback only closes the
			// page dialog.
			new UsernameRegisterTask(currentActivity, String.valueOf(8888018), "YOUR_APP_KEY", phone, password, "")
					.register(new PasswordLoginCallback(currentActivity, null));
		}
	}
}
