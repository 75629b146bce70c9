/*
 * Continues a code request after DeviceUtils has checked the phone format. A valid number leads to
 * an account check on a new registrar, whose outcome goes to NoCardVerifyCodeRequestCallback. An
 * invalid one closes the progress dialog and passes the error code to handleResultCode unchanged.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;

class NoCardVerifyCodeCallback implements PhoneValidListener {

	final BindPhoneNoCardView owner;
	final Context context;
	final String phone;

	NoCardVerifyCodeCallback(BindPhoneNoCardView view, Context ctx, String phoneNum){

		owner = view;
		context = ctx;
		phone = phoneNum;
	}

	@Override
	public void onValid(){

		AccountRegistrar request = new AccountRegistrar(context, "YOUR_APP_ID", phone, null, 309, "10070101");
		request.checkAccount(new NoCardVerifyCodeRequestCallback(this));
	}

	@Override
	public void onError(int errorCode){

		LoginFloatManager.getInstance().dismissProgressDialog();
		LoginFloatManager.handleResultCode(errorCode);
	}
}
