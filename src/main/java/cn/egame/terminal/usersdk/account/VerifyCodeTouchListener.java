package cn.egame.terminal.usersdk.account;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the error tip on any touch of the code field, but only on ACTION_UP for the password
 * field.
 */
class VerifyCodeTouchListener implements View.OnTouchListener {

	final VerifyCodeView owner;

	VerifyCodeTouchListener(VerifyCodeView view){

		owner = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event){

		if(v == owner.codeInput){
			owner.errorTip.setVisibility(View.INVISIBLE);
		}else if(v == owner.passwordInput && event.getAction() == MotionEvent.ACTION_UP){
			owner.errorTip.setVisibility(View.INVISIBLE);
		}
		// Returns false so the field still gets focus and keeps its normal touch handling.
		return false;
	}
}
