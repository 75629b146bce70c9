/*
 * Shows the remaining seconds on the code page's resend button and keeps it disabled while the
 * countdown runs, then enables it again with a resend label.
 */
package cn.egame.terminal.usersdk.account;

class VerifyCodeResendCountdownCallback implements CountdownListener {

	final VerifyCodeView owner;

	VerifyCodeResendCountdownCallback(VerifyCodeView view){

		owner = view;
	}

	@Override
	public void onFinish(){

		owner.resendButton.setText("重新发送");
		owner.resendButton.setEnabled(true);
	}

	@Override
	public void onTick(int remainingSeconds){

		// For example, 60 remaining seconds gives "60s" followed by the resend text.
		owner.resendButton.setText(remainingSeconds + "s后重新发送");
		owner.resendButton.setEnabled(false);
	}
}
