/*
 * Runs the first step of phone registration. Tapping for a code validates the number, stores it,
 * shows progress and hands it to DeviceUtils.checkPhoneFormat with this page as listener. onValid
 * then builds an AccountRegistrar and checks the account. The outcome comes back to onSuccess,
 * which opens VerifyCodeView with the same registrar and number, or to onFailure. The phone and
 * api fields carry the state between these callbacks, so each request overwrites the one before.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 手机号注册：输入手机号，格式和是否已注册检查通过后发送短信验证码，再到 VerifyCodeView 输入验证码和密码。
 */
public class RegisterView extends BaseLoginView implements View.OnClickListener, PhoneValidListener, BindCallback {

	private static RegisterView instance;

	private EditText phoneInput;

	private RelativeLayout phoneRow;

	/**
	 * The number read at the tap, kept for onValid and handed on to VerifyCodeView.
	 */
	private String phone;

	/**
	 * The registrar made in onValid; the same object goes to VerifyCodeView, so the next step
	 * continues with it.
	 */
	private AccountRegistrar api;

	protected RegisterView(Activity activity) {
		super(activity);
		cancelable = true;
		viewName = "RegistView";
	}

	public static RegisterView getInstance(Activity activity) {
		if ((currentActivity != activity) || (instance == null)) {
			instance = new RegisterView(activity);
		}
		return instance;
	}

	public void show(CommonDialog dialog) {
		LoginFloatManager.getInstance().pushPage(this);
		UserEvents.trackShowView(currentActivity, PageNames.smsDownRegistPage);
		rootView = LayoutInflater.from(currentActivity).inflate(
				ResourceUtils.getLayoutId("egame_user_sdk_register", currentActivity), null);
		titleView = (TextView) findViewByName("egame_tv_title");
		titleView.setOnClickListener(clickListener);
		phoneInput = (EditText) findViewByName("egame_et_register_phone");
		phoneRow = (RelativeLayout) findViewByName("rl_phone");
		Button clearButton = (Button) findViewByName("egame_register_delete_input");
		clearButton.setOnClickListener(this);
		findViewByName("bt_get_varify_code").setOnClickListener(this);
		phoneInput.addTextChangedListener(new TextLengthLimiter(phoneInput, clearButton, null));
		// The same validator, type 3, runs on focus change and again on the code button.
		phoneInput.setOnFocusChangeListener(new InputFieldValidator(currentActivity, phoneRow, phoneInput, 3));
		LoginFloatManager.getInstance().setMainView(rootView);
	}

	/** Runs on every page change; the page keeps no state between requests. */
	public void resetViews() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceUtils.getIdId("egame_register_delete_input", currentActivity)) {
			phoneInput.setText("");
		} else if (id == ResourceUtils.getIdId("bt_get_varify_code", currentActivity)) {
			UserEvents.trackEvent(currentActivity, ClickEvents.downRegistGetVerifyClick);
			// An invalid number only gives the row the wrong-input background and sends nothing.
			if (!new InputFieldValidator(currentActivity, phoneRow, phoneInput, 3).isValid()) {
				phoneRow.setBackgroundResource(ResourceUtils.getDrawableId("egame_input_box_wrong", currentActivity));
			} else if (DeviceUtils.checkNetworkOrToast(currentActivity)) {
				// The number is stored before the format check, because onValid reads it from this
				// field.
				phone = phoneInput.getText().toString();
				LoginFloatManager.getInstance().showProgressDialog(currentActivity, 10001, "",
						currentActivity.getResources().getString(
								ResourceUtils.getStringId("egame_get_validate_code", currentActivity)));
				DeviceUtils.checkPhoneFormat(currentActivity, phone, this);
			}
		}
	}

	/** The server accepts the number: check that it is not registered yet, then send the code. */
	@Override
	public void onValid() {
		api = new AccountRegistrar(currentActivity, "YOUR_CLIENT_ID", phone, null, 101, "10070101");
		api.checkAccount(this);
	}

	@Override
	public void onError(int code) {
		// On a format rejection, unlike onFailure, the code also goes to
		// LoginFloatManager.handleResultCode.
		LoginFloatManager.getInstance().dismissProgressDialog();
		ToastUtil.show(ResourceUtils.getStringId("egame_phone_not_incorrect", currentActivity));
		LoginFloatManager.handleResultCode(code);
	}

	/** The code was sent: the code and password page follows. */
	@Override
	public void onSuccess(int code) {
		LoginFloatManager.getInstance().dismissProgressDialog();
		VerifyCodeView.getInstance(currentActivity).show(api, phone);
	}

	@Override
	public void onFailure(int code, String message) {
		LoginFloatManager.getInstance().dismissProgressDialog();
		// Two codes get their own message: -10006 (number already registered) and -10003 (server
		// busy). Any other code shows a generic failure, and the message is only logged.
		if (code == -10006) {
			ToastUtil.show(ResourceUtils.getStringId("egame_phone_exist", currentActivity));
		} else if (code == -10003) {
			ToastUtil.show("服务器忙，请稍后再试");
		} else {
			ToastUtil.show("获取验证码失败！");
		}
		Logger.logDebug("RegisterView", "注册获取验证码" + message);
	}

	/**
	 * The seconds reported here are ignored on this page.
	 */
	@Override
	public void onResult(int seconds) {
	}
}
