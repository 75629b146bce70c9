/*
 * Page where the user enters the SMS code and a password for a phone a code was sent to.
 * getInstance hands out one shared instance until release clears it. show rebuilds the layout,
 * wires the listeners, installs it as the main view and starts a 60-second resend countdown.
 * Completing the page runs submitRegister, which verifies the code through the registrar given to
 * show; the callbacks then set the password and open the account page. show must run before any
 * click, because it assigns api and every widget field.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

public class VerifyCodeView extends BaseLoginView implements View.OnClickListener {

	/**
	 * While an instance exists, the activity passed to a later getInstance call is ignored.
	 */
	private static VerifyCodeView instance;

	EditText codeInput;

	EditText passwordInput;

	TextView errorTip;

	Button resendButton;

	/**
	 * Set by show and read by VerifyCodeSetPasswordCallback for the account page.
	 */
	String phone;

	/**
	 * Captured by submitRegister, so editing the field after submit does not change what gets
	 * registered.
	 */
	String password;

	protected VerifyCodeView(Activity activity){

		super(activity);
		this.cancelable = true;
		this.viewName = "VarifyCodeView";
	}

	public static VerifyCodeView getInstance(Activity activity){

		if(instance == null){
			instance = new VerifyCodeView(activity);
		}
		return instance;
	}

	/**
	 * Null until show runs; both resend and submit call it.
	 */
	AccountRegistrar api;

	/**
	 * Both listeners are field initialisers that capture this; they are built once per instance
	 * and reused by every show.
	 */
	private View.OnTouchListener touchListener = new VerifyCodeTouchListener(this);

	private CompoundButton.OnCheckedChangeListener checkListener = new VerifyCodePasswordVisibilityListener(this);

	private void startResendCountdown(){
		// The 60 is the starting number of seconds shown on the resend button.
		this.sdkState.start(new VerifyCodeResendCountdownCallback(this), 60);
	}

	private void resendVerifyCode(){

		// The countdown starts before the send request, so the button is locked even when the send
		// fails.
		startResendCountdown();
		api.sendPhoneCode(new VerifyCodeSendCallback(this));
	}

	@Override
	public void onViewCreated(View view){
	}

	/**
	 * Shows the code and password page for a phone the code was just sent to, and locks the resend
	 * button for the countdown.
	 */
	public void show(AccountRegistrar api, String phone){

		this.api = api;
		this.phone = phone;
		LoginFloatManager.getInstance().pushPage(this);
		// A fresh layout is inflated on every show, so the widget fields from an earlier show are
		// replaced.
		rootView = LayoutInflater.from(currentActivity).inflate(
				ResourceUtils.getLayoutId("egame_user_sdk_varify_code", currentActivity), null);
		titleView = (TextView) findViewByName("egame_tv_title");
		titleView.setOnClickListener(clickListener);
		((TextView) findViewByName("egame_tv_varify_phone")).setText(phone);
		codeInput = (EditText) findViewByName("egame_et_varify_code");
		passwordInput = (EditText) findViewByName("egame_et_register_password");
		errorTip = (TextView) findViewByName("egame_register_valide_error");
		resendButton = (Button) findViewByName("eagme_btn_resent");
		codeInput.setOnTouchListener(touchListener);
		passwordInput.setOnTouchListener(touchListener);
		((CompoundButton) findViewByName("egame_cb_register_password")).setOnCheckedChangeListener(checkListener);
		resendButton.setOnClickListener(this);
		findViewByName("egame_varify_btn_complete").setOnClickListener(this);
		findViewByName("egame_register_delete_input_pwd").setOnClickListener(this);
		LoginFloatManager.getInstance().setMainView(rootView);
		startResendCountdown();
	}

	public void submitRegister(){

		LoginFloatManager.getInstance().showProgressDialog(this.currentActivity, 10001, "",
				currentActivity.getResources().getString(ResourceUtils.getStringId("egame_registering", currentActivity)));

		// Stored on the instance because VerifyCodeRegisterCallback reads it after the code check.
		password = this.passwordInput.getText().toString();
		String code = this.codeInput.getText().toString();
		// the code is checked, then the stored password is set.
		api.verifyCode(code, new VerifyCodeRegisterCallback(this));
	}

	public void release(){

		instance = null;
		System.gc();
	}

	@Override
	public void onClick(View v){
		// Ids are resolved by name on each click, and the first matching branch returns.
		int id = v.getId();
		if(id == ResourceUtils.getIdId("egame_register_delete_input_pwd", this.currentActivity)){
			passwordInput.setText("");
			return;
		}
		if(id == ResourceUtils.getIdId("egame_varify_btn_complete", this.currentActivity)){
			// Without a network nothing is sent and no progress dialog appears.
			if(DeviceUtils.checkNetworkOrToast(this.currentActivity)){
				submitRegister();
			}
			return;
		}
		if(id == ResourceUtils.getIdId("eagme_btn_resent", this.currentActivity)){
			resendVerifyCode();
			return;
		}
		if(id == ResourceUtils.getIdId("egame_register_delete_input_pwd", this.currentActivity)){
			passwordInput.setText("");
			return;
		}
	}
}
