/*
 * Builds the set-username form and runs its single action. When OK is tapped, the name and then
 * the password are validated and the network is checked. AccountRegistrar.bindAccount then
 * attaches the name and password to the account of SdkGlobals.accessToken. The BindCallback
 * methods close the progress dialog and report the outcome.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Step 1 of the binding popup: a user without a name sets a username and password for the account
 * of the current access token.
 */
public class UsernameInputView extends LinearLayout implements View.OnClickListener, BindCallback {

	Activity activity;

	private EditText nameInput;

	private EditText passwordInput;

	public UsernameInputView(Activity activity){
		super(activity);
		this.activity = activity;
		inflate(activity, ResourceUtils.getLayoutId("egame_set_username_layout", activity), this);
		nameInput = (EditText) findViewById(ResourceUtils.getIdId("egame_et_username", activity));
		passwordInput = (EditText) findViewById(ResourceUtils.getIdId("egame_et_register_password", activity));
		findViewById(ResourceUtils.getIdId("bt_ok", activity)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v){
		// Only the OK button is registered with this listener, so any other id is ignored.
		if(v.getId() != ResourceUtils.getIdId("bt_ok", activity)){
			return;
		}
		// Validator kind 4 is used for the name and 2 for the password. A failing field only gets
		// the wrong-input background, and no request is sent.
		if(!new InputFieldValidator(activity, nameInput, nameInput, 4).isValid()){
			nameInput.setBackgroundResource(ResourceUtils.getDrawableId("egame_input_box_wrong", activity));
		}else if(!new InputFieldValidator(activity, passwordInput, passwordInput, 2).isValid()){
			passwordInput.setBackgroundResource(ResourceUtils.getDrawableId("egame_input_box_wrong", activity));
		}else if(DeviceUtils.checkNetworkOrToast(activity)){
			LoginFloatManager.getInstance().showProgressDialog(activity, 10001, "", "正在设置用户名...");
			AccountRegistrar request = new AccountRegistrar(activity, "YOUR_CLIENT_ID",
					nameInput.getText().toString(), null, 104, "10070101");
			request.bindAccount(passwordInput.getText().toString(), SdkGlobals.accessToken, this);
		}
	}

	@Override
	public void onSuccess(int code){
		LoginFloatManager.getInstance().dismissProgressDialog();
		// On success the whole binding dialog closes, not just the progress dialog.
		LoginFloatManager.getInstance().dismissPageDialog();
		ToastUtil.show("用户名设置成功");
	}

	@Override
	public void onFailure(int code, String message){
		LoginFloatManager.getInstance().dismissProgressDialog();
		// Codes -264 and -201 both get the name-taken toast; every other code gets a general
		// failure toast.
		if(code == -264 || code == -201){
			ToastUtil.show("该用户名已存在，请更换");
		}else{
			ToastUtil.show("用户名设置失败");
		}
		Logger.logDebug("UsernameInputView", "设置用户名" + message);
	}

	@Override
	public void onResult(int seconds){
	}
}
