package cn.egame.terminal.usersdk.account;

import android.app.Activity;

/**
 * Logs in with the token a phone or username and password gave (UsernameRegisterTask), through
 * SSO, for the pages after registration and for the login step of the binding popup. The close
 * listener, if any, is told once the login succeeded.
 */
class PasswordLoginCallback implements LoginCallback, LoginListener {

	final Activity activity;
	final ViewCloseListener closeListener;

	PasswordLoginCallback(Activity activity, ViewCloseListener closeListener){

		this.activity = activity;
		this.closeListener = closeListener;
	}

	@Override
	public void onSuccess(LoginResult result){

		SdkPrefs.setChangeAccountToken(activity, "");
		// Both tokens are stored globally before SSO, since SsoLogin takes SdkGlobals.accessToken.
		SdkGlobals.accessToken = result.getAccessToken();
		SdkGlobals.refreshToken = result.getRefreshToken();
		SsoLogin ssoLogin = new SsoLogin(activity,
				String.valueOf(SdkGlobals.clientId), SdkGlobals.clientKey, "10070101", SdkGlobals.accessToken);
		ssoLogin.login(this);
	}

	@Override
	public void onError(ErrorInfo error, int code){

		LoginFloatManager.getInstance().dismissProgressDialog();
		// A message containing "network" picks the network toast; any other error is shown as a
		// wrong name or password.
		if(error.getMessage().contains("network")){
			ToastUtil.show(ResourceUtils.getStringId("egame_name_network_error", activity));
		}else{
			ToastUtil.show(ResourceUtils.getStringId("egame_name_password_error", activity));
		}
		LoginFloatManager.handleResultCode(code);
	}

	@Override
	public void onSuccess(String authCode){

		SdkPrefs.setGuest(activity, false);
		UserEvents.trackSsoLogin(activity);
		// The close listener is told before the page dialog goes.
		if(closeListener != null){
			closeListener.dismiss();
		}
		LoginFloatManager.getInstance().dismissPageDialog();
		SdkPrefs.onLoginSuccess(activity, authCode, false, false, null);
	}

	@Override
	public void onError(int code, String message){

		LoginFloatManager.getInstance().dismissProgressDialog();
		ToastUtil.show("登录失败，请重试！");
		Logger.logDebug("PasswordLoginCallback", "授权" + message);
		LoginFloatManager.handleResultCode(code);
	}
}
