/*
 * Last stage of the no-card bind, run once the username registration succeeds. It tracks the
 * login, shows the auto-login dialog, clears the stored change-account token, saves the new access
 * and refresh tokens in SdkGlobals, and starts an SSO login whose result goes to
 * NoCardLoginCallback. On failure it reopens the main dialog and turns the error into a result
 * code and a toast.
 */
package cn.egame.terminal.usersdk.account;

class NoCardBindCallback implements LoginCallback {

	final BindPhoneNoCardView owner;

	NoCardBindCallback(BindPhoneNoCardView view){

		owner = view;
	}

	@Override
	public void onSuccess(LoginResult result){

		UserEvents.trackOauthLogin(owner.activity);
		LoginFloatManager.getInstance().showProgressDialog(owner.activity, 10000,
				TokenStore.readStoredHeader(owner.activity), "绑定成功，自动登录中...");
		SdkPrefs.setChangeAccountToken(owner.activity, "");
		// SsoLogin below reads SdkGlobals.accessToken, so the tokens must be stored before it is
		// built.
		SdkGlobals.accessToken = result.getAccessToken();
		SdkGlobals.refreshToken = result.getRefreshToken();
		SsoLogin ssoLogin = new SsoLogin(owner.activity,
				String.valueOf(SdkGlobals.clientId), SdkGlobals.clientKey, "10070101", SdkGlobals.accessToken);
		ssoLogin.login(new NoCardLoginCallback(this));
	}

	@Override
	public void onError(ErrorInfo error, int resultCode){

		LoginFloatManager.getInstance().dismissProgressDialog();
		LoginFloatManager.getInstance().showMainDialog(owner.activity);
		LoginFloatManager.getInstance().showKaPage();
		String message = error.getMessage();
		// The message is matched by substring and must not be null. Text containing "network"
		// gives -10011 and the network toast. Otherwise, text containing the wrong-password marker
		// gives -10012 and any other resultCode is passed through; both cases show the password
		// toast.
		if(message.contains("network")){
			LoginFloatManager.handleResultCode(-10011);
			ToastUtil.show(ResourceUtils.getStringId("egame_name_network_error", owner.activity));
		}else{
			if(!message.contains("密码错误")){
				LoginFloatManager.handleResultCode(resultCode);
			}else{
				LoginFloatManager.handleResultCode(-10012);
			}
			ToastUtil.show(ResourceUtils.getStringId("egame_name_password_error", owner.activity));
		}
	}
}
