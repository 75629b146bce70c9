/*
 * Logs in from the binding popup. The constructor inflates the login layout and fills in the name
 * when one is given. A tap on the login button checks the name, then the password, then the
 * network, before it starts a UsernameRegisterTask. The task's result goes to a
 * PasswordLoginCallback that holds the activity and the close listener.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Step 5 of the binding popup: log in with an account name and password. A successful login tells
 * the close listener and closes the popup.
 */
public class LoginOnlyView extends LinearLayout implements View.OnClickListener {

	Activity activity;

	private ViewCloseListener closeListener;

	private EditText nameInput;

	private EditText passwordInput;

	public LoginOnlyView(Activity activity, String userName, ViewCloseListener closeListener){
		super(activity);
		this.activity = activity;
		this.closeListener = closeListener;
		inflate(activity, ResourceUtils.getLayoutId("egame_user_sdk_login_layout", activity), this);
		nameInput = (EditText) findViewById(ResourceUtils.getIdId("et_input_name", activity));
		passwordInput = (EditText) findViewById(ResourceUtils.getIdId("et_input_password", activity));
		// A null name leaves the field empty for the user to type.
		if(userName != null){
			nameInput.setText(userName);
		}
		findViewById(ResourceUtils.getIdId("egame_login", activity)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v){
		// Only the login button is handled, even though this class is a general click listener.
		if(v.getId() != ResourceUtils.getIdId("egame_login", activity)){
			return;
		}
		// Fields are checked in order and only the first invalid one gets the wrong-input
		// background; the network check runs only after both fields pass.
		if(!new InputFieldValidator(activity, nameInput, nameInput, 1).isValid()){
			nameInput.setBackgroundResource(ResourceUtils.getDrawableId("egame_input_box_wrong", activity));
		}else if(!new InputFieldValidator(activity, passwordInput, passwordInput, 2).isValid()){
			passwordInput.setBackgroundResource(ResourceUtils.getDrawableId("egame_input_box_wrong", activity));
		}else if(DeviceUtils.checkNetworkOrToast(activity)){
			// The progress dialog opens before the task starts, so it is already showing while the
			// request runs.
			LoginFloatManager.getInstance().showProgressDialog(activity, 10001, "", "登录中...");
			new UsernameRegisterTask(activity, String.valueOf(8888018), "YOUR_APP_KEY",
					nameInput.getText().toString(), passwordInput.getText().toString(), "")
					.register(new PasswordLoginCallback(activity, closeListener));
		}
	}
}
