package cn.egame.terminal.usersdk.account;

/**
 * Shows the remaining seconds on BindPhoneView's verify code button and keeps it disabled until the
 * countdown ends.
 */
class SmsCallback implements CountdownListener {

	final BindPhoneView owner;

	SmsCallback(BindPhoneView view){

		owner = view;
	}

	@Override
	public void onFinish(){

		owner.verifyCodeButton.setText("重新发送");
		owner.verifyCodeButton.setEnabled(true);
	}

	@Override
	public void onTick(int remainingSeconds){

		owner.verifyCodeButton.setText(remainingSeconds + "s后重新发送");
		// Disabled on every tick, so a press during the countdown can not resend.
		owner.verifyCodeButton.setEnabled(false);
	}
}
