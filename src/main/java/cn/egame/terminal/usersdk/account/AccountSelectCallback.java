/*
 * Applies an account picked from a dialog to the login form. Confirming closes the dialog and
 * writes the picked name into the name field, while cancelling only closes the dialog.
 */
package cn.egame.terminal.usersdk.account;

import android.text.TextUtils;

class AccountSelectCallback implements InputCallback {
   final LoginView loginView;
   final String text;

   AccountSelectCallback(LoginView loginView, String text) {
      this.loginView = loginView;
      this.text = text;
   }

   @Override
   public void onConfirm() {
      LoginFloatManager.getInstance().dismissViewDialog();
      // The password is cleared only when a non-empty pick differs from the name already shown, so
      // picking the same account again keeps the typed password.
      if(!TextUtils.isEmpty(this.text) && !this.text.equals(this.loginView.nameInput.getText().toString())) {
         this.loginView.passwordInput.setText("");
      }

      this.loginView.nameInput.setText(this.text);
   }

   @Override
   public void onCancel() {
      LoginFloatManager.getInstance().dismissViewDialog();
   }
}
