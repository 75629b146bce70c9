/*
 * Receives the result of a resend request, but every method is empty, so only the countdown shows
 * that a resend happened.
 */
package cn.egame.terminal.usersdk.account;

class VerifyCodeSendCallback implements BindCallback {

	final VerifyCodeView owner;

	VerifyCodeSendCallback(VerifyCodeView view){

		owner = view;
	}

	@Override
	public void onSuccess(int mode){

	}

	@Override
	public void onFailure(int errorCode, String message){

	}

	@Override
	public void onResult(int mode){

	}
}
