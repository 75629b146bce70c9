/*
 * Phone-entry step of password reset. showView pushes the page and inflates a fresh layout. It
 * wires the title for back navigation, plus the clear and send-code buttons, and sets the layout
 * as LoginFloatManager's main view. Tapping send code validates the number, checks the network and
 * shows a progress dialog. It then passes the phone to DeviceUtils.checkPhoneFormat; the resulting
 * PhoneVerifyCallback requests the code, and its ResetCodeCallback opens the reset page.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 通过短信重置密码 */
public class FindPasswordView extends BaseLoginView implements View.OnClickListener {

	private LinearLayout layout;
	
	private Button clearButton;
	
	private EditText phoneInput;

	private Button sendCodeButton;
	
	private RelativeLayout inputBox;
	

	/**
	 * The number captured at the last send-code tap.
	 */
	private String phone;

	private static FindPasswordView instance;

	/**
	 * Shared countdown length. It stays 60 until ResetCodeCallback.onCodeSent overwrites it with
	 * the seconds it receives.
	 */
	public static int countdownSeconds = 60;
	
	/**
	 * Set by PhoneVerifyCallback.onValid when the format check passes.
	 */
	PasswordReset verifyRequest;

	protected FindPasswordView(Activity activity) {
		super(activity);
		cancelable = true;
		viewName = "FindPasswordView";
	}

	public static FindPasswordView getInstance(Activity activity) {
		// Unlike FastLoginView and GuestLoginTipView, the instance is kept even if the activity
		// changes; only release clears it.
		if (instance == null) {
			instance = new FindPasswordView(activity);
		}
		return instance;
	}

	private void requestVerifyCode(String phone) {
		DeviceUtils.checkPhoneFormat(currentActivity, phone, new PhoneVerifyCallback(this, phone));
	}

	@Override
	public void onViewCreated(View view) {
	}

	public void showView(CommonDialog dialog) {
		LoginFloatManager.getInstance().pushPage(this);

		// A new layout is inflated on every call, so the view fields below always point at the
		// latest copy.
		layout = (LinearLayout) LayoutInflater.from(currentActivity).inflate(
				ResourceUtils.getLayoutId("egame_user_sdk_find_password", currentActivity), null);

		titleView = (TextView) layout.findViewById(ResourceUtils.getIdId("egame_tv_title",
				currentActivity));
		titleView.setText("输入手机号");
		titleView.setOnClickListener(clickListener);

		phoneInput = (EditText) layout.findViewById(ResourceUtils.getIdId("egame_findpwd_et_phone",
				currentActivity));
		phoneInput.setText("");
		sendCodeButton = (Button) layout.findViewById(ResourceUtils.getIdId(
				"egame_get_varify_code", currentActivity));
		inputBox = (RelativeLayout) layout.findViewById(ResourceUtils.getIdId(
				"egame_findpwd_rl", currentActivity));

		sendCodeButton.setOnClickListener(this);

		clearButton = (Button) layout.findViewById(ResourceUtils.getIdId(
				"egame_resert_delete_input", currentActivity));
		clearButton.setOnClickListener(this);

		phoneInput.addTextChangedListener(new TextLengthLimiter(phoneInput, clearButton, null));

		// Focus changes validate the input with argument 3, the same value used for the check when
		// send code is tapped.
		phoneInput.setOnFocusChangeListener(new InputFieldValidator(
				currentActivity, inputBox, phoneInput,
				3));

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
		if (id == ResourceUtils.getIdId("egame_get_varify_code", currentActivity)) {
			InputFieldValidator validator = new InputFieldValidator(currentActivity, inputBox, phoneInput, 3);
			// An invalid number only repaints the input box with the error background; no request
			// is sent.
			if (!validator.isValid()) {
				inputBox.setBackgroundResource(ResourceUtils.getDrawableId("egame_input_box_wrong", currentActivity));
			}
			else {
				// Without a network connection, nothing further happens.
				if (DeviceUtils.checkNetworkOrToast(currentActivity)) {
					phone = phoneInput.getText().toString();
					String title = currentActivity.getResources().getString(
							ResourceUtils.getStringId("egame_get_validate_code", currentActivity));
					LoginFloatManager.getInstance().showProgressDialog(currentActivity, 10001, "",
							title);
					requestVerifyCode(phone);
				}
			}
		}
		else if (id == ResourceUtils.getIdId("egame_resert_delete_input", currentActivity)) {
			phoneInput.setText("");
		}
	}
}
