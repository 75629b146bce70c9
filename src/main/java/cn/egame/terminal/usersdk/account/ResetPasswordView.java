/*
 * Runs the last step of password recovery as a small state machine. show() inflates the page and
 * starts the resend countdown, and the reset button validates both fields and sends the code for
 * checking. Each onResult then moves step from checking the code to setting the password, and
 * after that back to the login page. All network work goes through the PasswordReset object held
 * by FindPasswordView, so the code sent there is the one checked here, and the countdown length is
 * shared through its static countdownSeconds.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 重置密码：输入收到的验证码和新密码。验证码由 FindPasswordView 的 verifyRequest 发出，
 * 这里用同一个请求校验验证码，再设置新密码。
 */
public class ResetPasswordView extends BaseLoginView implements View.OnClickListener, VerifyCallback {

	private static ResetPasswordView instance;

	private EditText codeInput;

	private EditText passwordInput;

	private Button resendButton;

	private String phone;

	/** 1 while the code is checked, 2 while the password is set; a resend leaves it at 0. */
	private int step;

	protected ResetPasswordView(Activity activity) {
		super(activity);
		cancelable = true;
		viewName = "ResetPasswordView";
	}

	public static ResetPasswordView getInstance(Activity activity) {
		// A cached instance is reused only while currentActivity is the given activity; otherwise
		// a new one is built for it.
		if ((currentActivity != activity) || (instance == null)) {
			instance = new ResetPasswordView(activity);
		}
		return instance;
	}

	public void show(CommonDialog dialog, String phone) {
		this.phone = phone;
		LoginFloatManager.getInstance().pushPage(this);
		rootView = LayoutInflater.from(currentActivity).inflate(
				ResourceUtils.getLayoutId("egame_user_sdk_resert_password", currentActivity), null);
		titleView = (TextView) findViewByName("egame_tv_title");
		titleView.setOnClickListener(clickListener);
		((TextView) findViewByName("egame_resertpwd_phone")).setText(phone);
		codeInput = (EditText) findViewByName("egame_et_varify");
		passwordInput = (EditText) findViewByName("egame_resertpwd_newpwd");
		resendButton = (Button) findViewByName("btn_eagme_sent_again");
		resendButton.setOnClickListener(this);
		findViewByName("egame_resertpwd_resert").setOnClickListener(this);
		findViewByName("egame_resertpwd_delete_input_pwd").setOnClickListener(this);
		LoginFloatManager.getInstance().setMainView(rootView);
		// The countdown starts at once, locking the resend button for the interval stored in
		// FindPasswordView.countdownSeconds.
		startCountdown(FindPasswordView.countdownSeconds);
	}

	/** Runs on every page change; nothing to clear. */
	public void reset() {
	}

	private void startCountdown(int seconds) {
		sdkState.start(new CountdownListener() {
			@Override
			public void onTick(int remaining) {
				resendButton.setText(remaining + "s后重新发送");
				resendButton.setEnabled(false);
			}

			@Override
			public void onFinish() {
				resendButton.setText("重新发送");
				resendButton.setEnabled(true);
			}
		}, seconds);
	}

	private PasswordReset request() {
		return FindPasswordView.getInstance(currentActivity).verifyRequest;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceUtils.getIdId("egame_resertpwd_delete_input_pwd", currentActivity)) {
			passwordInput.setText("");
		} else if (id == ResourceUtils.getIdId("btn_eagme_sent_again", currentActivity)) {
			if (DeviceUtils.checkNetworkOrToast(currentActivity)) {
				// A resend only restarts the countdown through onCodeSent. step is not touched, so
				// an onResult that arrives while step is 0 does nothing.
				request().getValidateCodeWithPhoneCheck(this);
			}
		} else if (id == ResourceUtils.getIdId("egame_resertpwd_resert", currentActivity)) {
			// The code is checked first and the password only after the code passes, so at most
			// one field is marked wrong per tap.
			if (!new InputFieldValidator(currentActivity, codeInput, codeInput, 0).isValid()) {
				codeInput.setBackgroundResource(ResourceUtils.getDrawableId("egame_input_box_wrong", currentActivity));
			} else if (!new InputFieldValidator(currentActivity, passwordInput, passwordInput, 2).isValid()) {
				passwordInput.setBackgroundResource(ResourceUtils.getDrawableId("egame_input_box_wrong", currentActivity));
			} else if (DeviceUtils.checkNetworkOrToast(currentActivity)) {
				LoginFloatManager.getInstance().showProgressDialog(currentActivity, 10001, "", "正在重置密码...");
				// step must be set before the request, because onResult reads it to tell which
				// reply has come back.
				step = 1;
				request().verifyValidateCode(codeInput.getText().toString(), this);
			}
		}
	}

	@Override
	public void onCodeSent(int seconds) {
		FindPasswordView.countdownSeconds = seconds;
		startCountdown(seconds);
	}

	@Override
	public void onResult(int code) {
		// Once the code is accepted, the same request object sets the new password, and the
		// progress dialog stays open across both calls.
		if (step == 1) {
			step = 2;
			request().resetPassword(passwordInput.getText().toString(), this);
		} else if (step == 2) {
			step = 0;
			LoginFloatManager.getInstance().dismissProgressDialog();
			ToastUtil.show("密码重置成功，请用新密码登录");
			LoginFloatManager.getInstance().showLoginPage();
		}
	}

	@Override
	public void onError(int code, String message) {
		// A failure in either step closes the progress dialog and puts step back to 0, so the next
		// tap starts again by checking the code.
		LoginFloatManager.getInstance().dismissProgressDialog();
		step = 0;
		if (code == -10005) {
			ToastUtil.show(ResourceUtils.getStringId("egame_register_valide_error", currentActivity));
		} else if (code == -10004) {
			ToastUtil.show(ResourceUtils.getStringId("egame_phone_no_register", currentActivity));
		} else if (code == -5) {
			ToastUtil.show("密码6-20位字母、数字组成");
		} else if (code == -10003) {
			ToastUtil.show("服务器忙，请稍后再试");
		} else {
			ToastUtil.show("重置密码失败");
		}
		Logger.logDebug("ResetPasswordView", "重置密码" + message);
	}
}
