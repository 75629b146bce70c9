/*
 * Switches the code page's password field between visible and masked text when its show-password
 * box changes.
 */
package cn.egame.terminal.usersdk.account;

import android.widget.CompoundButton;

class VerifyCodePasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	final VerifyCodeView owner;

	VerifyCodePasswordVisibilityListener(VerifyCodeView view){

		owner = view;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean checked){

		if(checked){
			// Skips the change while show has not yet assigned the field.
			if(owner.passwordInput != null){
				// 145 is TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_VISIBLE_PASSWORD; the cursor is
				// then moved to the end of the text.
				owner.passwordInput.setInputType(145);
				owner.passwordInput.setSelection(owner.passwordInput.getText().length());
			}
		}else if(owner.passwordInput != null){
			// 129 is TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_PASSWORD, which masks the characters
			// again.
			owner.passwordInput.setInputType(129);
			owner.passwordInput.setSelection(owner.passwordInput.getText().length());
		}
	}
}
