/*
 * Builds a form with one code field, held in passwordInput, plus a clear button and a
 * show-password box, and binds a phone using the subscriber id read through DeviceUtils. The bind
 * button validates that field, shows a progress dialog and starts an SmsRegistration.
 * WithCardRegisterCallback then logs in by SSO on success, or reports the error and calls
 * bindCompleteListener on failure.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class BindPhoneWithCardView extends LinearLayout implements View.OnClickListener
{

	private Button bindButton;

	private Button clearPasswordButton;

	private int mode;

	Activity activity;

	/**
	 * In the shown code it is called only from WithCardRegisterCallback.onFailure, after the error
	 * has been reported.
	 */
	BindCompleteListener bindCompleteListener;

	/**
	 * Despite its name it holds the code the user types; it is package-private so the visibility
	 * listener can change its input type.
	 */
	EditText passwordInput;

	private RelativeLayout passwordRow;

	private CheckBox showPasswordCheck;

	public BindPhoneWithCardView(Activity act, BindCompleteListener listener)
	{
		super(act);
		this.activity = act;
		this.bindCompleteListener = listener;
		// The layout must be inflated before initViews looks up its widgets, or every lookup there
		// fails.
		inflate(act, ResourceUtils.getLayoutId("egame_upgrade_bind_phone_with_card_layout", activity), this);
		this.initViews(this.mode);
	}

	/**
	 * Sends the typed code with the subscriber id. The id given to start is read from
	 * LoginFloatManager's extInfo at call time, so extInfo must be set before the user can bind.
	 */
	private void bindPhoneWithCode(String code)
	{
		LoginFloatManager.getInstance().showProgressDialog(activity, 10001, "", "绑定中...");

		// Read on every bind rather than cached in a field.
		String imsi = DeviceUtils.getSubscriberId(activity);

		SmsRegistration request = new SmsRegistration(this.activity, String.valueOf(8888018),
				code, imsi, "10070101");
		request.prepare();
		request.start(String.valueOf(LoginFloatManager.getInstance().extInfo.id), null, new WithCardRegisterCallback(this));
	}

	public void initViews(int mode)
	{

		this.bindButton = (Button) findViewById(ResourceUtils.getIdId("egame_bt_bind_phone",
				this.activity));

		this.passwordInput = (EditText) findViewById(ResourceUtils.getIdId("egame_et_register_password",
				this.activity));
		this.clearPasswordButton = (Button) findViewById(ResourceUtils.getIdId("egame_register_delete_input_pwd",
				this.activity));
		this.showPasswordCheck = (CheckBox) findViewById(ResourceUtils.getIdId("egame_cb_register_password",
				this.activity));

		this.passwordRow = (RelativeLayout) findViewById(ResourceUtils.getIdId("rl_pwd", this.activity));

		this.clearPasswordButton.setOnClickListener(this);
		this.bindButton.setOnClickListener(this);

		// Type 2 and the row as target match the validator that onClick builds, so focus loss and
		// a bind tap mark the same view.
		this.passwordInput.setOnFocusChangeListener(new InputFieldValidator(activity, passwordRow, passwordInput, 2));

		this.passwordInput.addTextChangedListener(new TextLengthLimiter(this.passwordInput, null,
				this.clearPasswordButton, this.bindButton));
		this.showPasswordCheck.setOnCheckedChangeListener(new WithCardPasswordVisibilityListener(this));
	}

	@Override
	public void onClick(View v)
	{
		// Both handled branches return; a click from any other id falls through and does nothing.
		if (v.getId() == ResourceUtils.getIdId("egame_bt_bind_phone", this.activity))
		{
			UserEvents.trackEvent(activity, ClickEvents.upBindPhoneClick);
			InputFieldValidator validator;
			validator = new InputFieldValidator(activity, passwordRow, passwordInput, 2);
			if (!validator.isValid())
			{
				passwordRow.setBackgroundResource(ResourceUtils.getDrawableId("egame_input_box_wrong", activity));
			}
			else
			{
				// The text of the password field is the code that is sent to SmsRegistration.
				String verifyCode = this.passwordInput.getText().toString();
				bindPhoneWithCode(verifyCode);
			}
			return;

		}
		else if (v.getId() == ResourceUtils.getIdId("egame_register_delete_input_pwd", this.activity))
		{
			this.passwordInput.setText("");
			return;
		}

	}
}
