/*
 * Builds a phone-binding form with phone, SMS code and password fields, clear buttons and a
 * show-password box; unlike the with-card view, it never reads a subscriber id. The code button
 * validates the phone and checks the network, then shows a progress dialog and calls
 * DeviceUtils.checkPhoneFormat, whose callbacks lead to an account check and to startCountdown.
 * The bind button validates the code and then the password, and bindPhone starts a chain:
 * verifyCode, then bindAccount, then a username registration whose result reaches loginCallback,
 * which stores tokens and runs an SSO login. Those callbacks reach back into this view through its
 * package-private fields, so initViews must have set them before any click.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class BindPhoneNoCardView extends LinearLayout implements View.OnClickListener {

	private Button bindButton;

	private Button clearPhoneButton;

	private int mode;

	private Button clearPasswordButton;

	private EditText phoneInput;

	private EditText verifyCodeInput;

	private RelativeLayout phoneRow;

	private RelativeLayout passwordRow;

	/**
	 * Package-private so the callback classes can use it for resources, dialogs and event
	 * tracking.
	 */
	Activity activity;

	/**
	 * Built by the field initialiser, so it exists before the constructor body runs;
	 * NoCardRegisterPasswordCallback passes it to the username registration as the last step of a
	 * bind.
	 */
	LoginCallback loginCallback = new NoCardBindCallback(this);

	/**
	 * Package-private because NoCardPasswordVisibilityListener changes its input type.
	 */
	EditText passwordInput;

	private CheckBox showPasswordCheck;

	/**
	 * NoCardResendCountdownCallback rewrites its label and enabled state on every tick and when
	 * the countdown finishes.
	 */
	Button verifyCodeButton;

	/**
	 * The layout is inflated into this view before initViews, because every findViewById call
	 * there searches the inflated children.
	 */
	public BindPhoneNoCardView(Activity activity){
		super(activity);
		this.activity = activity;
		inflate(activity,
				ResourceUtils.getLayoutId("egame_upgrade_bind_phone_no_card_layout", activity), this);
		this.initViews(this.mode);
	}

	/**
	 * Drives the resend countdown on verifyCodeButton; countdown is the value handed to
	 * onResult.
	 */
	final void startCountdown(final int countdown){

		new CountdownTimer().start(new NoCardResendCountdownCallback(this), countdown);
	}

	/**
	 * The mode argument is never read in the body; the widgets are found by resource name through
	 * ResourceUtils.
	 */
	public void initViews(int mode){

		verifyCodeButton = (Button) findViewById(ResourceUtils.getIdId("bt_get_varify_code", activity));
		verifyCodeInput = (EditText) findViewById(ResourceUtils.getIdId("egame_et_varify", activity));
		phoneInput = (EditText) findViewById(ResourceUtils.getIdId("egame_et_register_phone", activity));
		clearPhoneButton = (Button) findViewById(ResourceUtils.getIdId("egame_register_delete_input", activity));
		this.clearPhoneButton.setOnClickListener(this);
		// bindButton is not looked up yet at this point, so null is passed here
		this.phoneInput.addTextChangedListener(new TextLengthLimiter(this.phoneInput, null, this.clearPhoneButton,
				this.bindButton));
		this.bindButton = (Button) findViewById(ResourceUtils.getIdId("egame_bt_bind_phone", activity));

		this.passwordInput = (EditText) findViewById(ResourceUtils.getIdId("egame_et_register_password", activity));
		this.clearPasswordButton = (Button) findViewById(ResourceUtils.getIdId("egame_register_delete_input_pwd",
				activity));

		this.showPasswordCheck = (CheckBox) findViewById(ResourceUtils.getIdId("egame_cb_register_password", activity));
		this.phoneRow = (RelativeLayout) findViewById(ResourceUtils.getIdId("rl_phone", activity));
		this.passwordRow = (RelativeLayout) findViewById(ResourceUtils.getIdId("rl_pwd", activity));

		// Focus validators use type 3 for the phone, 2 for the password and 0 for the code;
		// onClick builds validators with the same types, so a change here must be made there too.
		phoneInput.setOnFocusChangeListener(new InputFieldValidator(activity, phoneInput, phoneInput, 3));
		// For the password, the row rather than the field is passed as the first view, which
		// matches where onClick paints the error background.
		passwordInput.setOnFocusChangeListener(new InputFieldValidator(activity, passwordRow, passwordInput, 2));
		verifyCodeInput.setOnFocusChangeListener(new InputFieldValidator(activity, verifyCodeInput, verifyCodeInput,
				0));

		// Looks up every widget in the inflated layout and wires listeners; the layout must be
		// inflated before this runs, or findViewById returns null.
		this.clearPasswordButton.setOnClickListener(this);
		this.bindButton.setOnClickListener(this);
		verifyCodeButton.setOnClickListener(this);

		this.passwordInput.addTextChangedListener(new TextLengthLimiter(this.passwordInput,
				this.clearPasswordButton, null));

		// This is a second watcher on the phone field, with the clear button in the other argument
		// slot; both watchers stay attached.
		this.phoneInput.addTextChangedListener(new TextLengthLimiter(this.phoneInput, clearPhoneButton, null));

		// The listener reads passwordInput through this view, and that field has been set by this
		// point.
		this.showPasswordCheck.setOnCheckedChangeListener(new NoCardPasswordVisibilityListener(this));
	}

	/**
	 * Shows the binding progress dialog, then starts a chain of callbacks: the SMS code is
	 * checked, NoCardBindVerifyCallback binds the password, and NoCardRegisterPasswordCallback
	 * registers the phone and logs in. Each failure callback along the chain dismisses the dialog.
	 */
	public void bindPhone(Activity activity, String verifyCode, String phoneNum, String password){

		LoginFloatManager.getInstance().showProgressDialog(activity, 10001, "",
				activity.getResources().getString(ResourceUtils.getStringId("egame_binding", activity)));
		// This registrar is passed on to NoCardBindVerifyCallback, so bindAccount runs on the same
		// request that checked the code.
		AccountRegistrar request = new AccountRegistrar(activity, "YOUR_APP_ID", phoneNum, null, 309, "10070101");
		request.verifyCode(verifyCode, new NoCardBindVerifyCallback(this, request, password, phoneNum, activity));
	}

	/**
	 * The phone format is checked first. Only a valid number leads NoCardVerifyCodeCallback to
	 * build a registrar and check the account; onResult of that request then starts the resend
	 * countdown.
	 */
	public void requestVerifyCode(Context context, String phoneNumber){

		DeviceUtils.checkPhoneFormat(context, phoneNumber, new NoCardVerifyCodeCallback(this, context, phoneNumber));
	}

	@Override
	public void onClick(View v){

		if(v.getId() == ResourceUtils.getIdId("egame_bt_bind_phone", activity)){
			UserEvents.trackEvent(activity, ClickEvents.downBindPhoneClick);
			// All three values are read before any validation runs; only the code and password are
			// validated below.
			String verifyCode = this.verifyCodeInput.getText().toString();
			String phoneNum = this.phoneInput.getText().toString();
			String password = this.passwordInput.getText().toString();
			InputFieldValidator validator = new InputFieldValidator(activity, verifyCodeInput, verifyCodeInput, 0);
			if(!validator.isValid()){
				verifyCodeInput.setBackgroundResource(ResourceUtils.getDrawableId("egame_input_box_wrong", activity));
			}else{
				validator = new InputFieldValidator(activity, passwordRow, passwordInput, 2);
				if(!validator.isValid()){
					passwordRow.setBackgroundResource(ResourceUtils.getDrawableId("egame_input_box_wrong", activity));
				}else{
					// The phone is passed as typed, because this branch validates only the code
					// and password.
					this.bindPhone(activity, verifyCode, phoneNum, password);
				}
			}
		}else{
			if(v.getId() == ResourceUtils.getIdId("egame_register_delete_input", activity)){
				this.phoneInput.setText("");
			}else{
				if(v.getId() == ResourceUtils.getIdId("egame_register_delete_input_pwd", activity)){
					this.passwordInput.setText("");
				}else{
					if(v.getId() == ResourceUtils.getIdId("bt_get_varify_code", activity)){
						UserEvents.trackEvent(activity, ClickEvents.downBindGetVerifyClick);
						// The number is captured before validation and sent only when the type-3
						// check passes.
						String phoneNumStr = this.phoneInput.getText().toString();
						InputFieldValidator validator = new InputFieldValidator(activity, this.phoneInput,
								this.phoneInput, 3);
						if(!validator.isValid()){
							phoneInput.setBackgroundResource(ResourceUtils.getDrawableId("egame_input_box_wrong",
									activity));
						}else{
							// With no network the helper returns false, no progress dialog is
							// shown and no request is sent.
							if(DeviceUtils.checkNetworkOrToast(activity)){
								// The dialog stays up until NoCardVerifyCodeCallback.onError or
								// the success or failure of NoCardVerifyCodeRequestCallback
								// dismisses it.
								LoginFloatManager.getInstance().showProgressDialog(
										activity,
										10001,
										"",
										activity.getResources().getString(
												ResourceUtils.getStringId("egame_get_validate_code", activity)));
								requestVerifyCode(activity, phoneNumStr);
							}
						}
					}
				}
			}
		}
	}
}
