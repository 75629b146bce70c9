/*
 * Switches the login password between plain and masked text, following a checkbox.
 */
package cn.egame.terminal.usersdk.account;

import android.widget.CompoundButton;

class LoginPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
   final LoginView loginView;

   LoginPasswordVisibilityListener(LoginView loginView) {
      this.loginView = loginView;
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean checked) {
      if(checked) {
         if(this.loginView.passwordInput != null) {
            // 145 is the text input class with the visible-password variation from InputType, so
            // the characters show unmasked.
            this.loginView.passwordInput.setInputType(145);
            // Moves the cursor to the end of the text after the type change.
            this.loginView.passwordInput.setSelection(this.loginView.passwordInput.getText().length());
         }
      } else if(this.loginView.passwordInput != null) {
         // 129 is the text input class with the password variation, which masks the characters
         // again.
         this.loginView.passwordInput.setInputType(129);
         this.loginView.passwordInput.setSelection(this.loginView.passwordInput.getText().length());
      }

   }
}
