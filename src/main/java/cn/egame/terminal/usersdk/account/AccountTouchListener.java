/*
 * Touch handler for the account tab button: for a guest it opens the account dialog with mode 2
 * and returns true, consuming the touch so the button is not clicked or checked.
 */
package cn.egame.terminal.usersdk.account;

import android.view.MotionEvent;
import android.view.View;

class AccountTouchListener implements View.OnTouchListener {
	final GameBottomView owner;

	AccountTouchListener(GameBottomView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		if (SdkPrefs.isGuest(GameBottomView.currentActivity)) {
			LoginFloatManager.getInstance().showAccountDialog(GameBottomView.currentActivity,
					2, null);
			result = true;
		}
		return result;
	}
}
