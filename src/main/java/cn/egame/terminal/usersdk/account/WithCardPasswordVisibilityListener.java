/*
 * Switches the with-card view's single input, which holds the code, between visible and masked
 * text.
 */
package cn.egame.terminal.usersdk.account;

import android.widget.CompoundButton;

class WithCardPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	final BindPhoneWithCardView owner;

	WithCardPasswordVisibilityListener(BindPhoneWithCardView view){

		owner = view;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean checked){

		if(checked){
			// Skips the change while the view has not yet found the field.
			if(owner.passwordInput != null){
				// 145 is TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_VISIBLE_PASSWORD; the cursor is
				// then moved to the end.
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
