/*
 * Switches the bind view's password field between visible and masked text when the show-password
 * box changes.
 */
package cn.egame.terminal.usersdk.account;

import android.widget.CompoundButton;

class NoCardPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	final BindPhoneNoCardView owner;

	NoCardPasswordVisibilityListener(BindPhoneNoCardView view){

		owner = view;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean checked){

		if(checked){
			// The null check skips the change if the view has not yet found the field.
			if(owner.passwordInput != null){
				// 145 is TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_VISIBLE_PASSWORD; the cursor is
				// then put at the end so typing keeps appending.
				owner.passwordInput.setInputType(145);
				owner.passwordInput.setSelection(owner.passwordInput.getText().length());
			}
		}else if(owner.passwordInput != null){
			// 129 is TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_PASSWORD, which masks the
			// characters.
			owner.passwordInput.setInputType(129);
			owner.passwordInput.setSelection(owner.passwordInput.getText().length());
		}
	}
}
