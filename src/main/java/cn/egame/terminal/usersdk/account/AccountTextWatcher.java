/*
 * Watches the login name field. When its text really changes while a password is filled in, it
 * shows the password box, clears the password and moves both fields from their switch watchers to
 * their clear watchers on the login view.
 */
package cn.egame.terminal.usersdk.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class AccountTextWatcher implements TextWatcher {
   String lastText;
   final LoginView loginView;

   AccountTextWatcher(LoginView loginView) {
      this.loginView = loginView;
   }

   @Override
   public void afterTextChanged(Editable editable) {
      // lastText is the snapshot taken in beforeTextChanged, so an edit that ends with the same
      // text (for example replacing "abc" with "abc") changes nothing.
      if(!editable.toString().equals(this.lastText)) {
         if(!TextUtils.isEmpty(this.loginView.passwordInput.getText().toString())) {
            this.loginView.showPasswordBox.setVisibility(View.VISIBLE);
            this.loginView.passwordInput.setText("");
            // Each pair removes the field's switch watcher before adding its clear watcher, so
            // later edits of both fields stop going through the switch watchers.
            this.loginView.passwordInput.removeTextChangedListener(this.loginView.passwordSwitchWatcher);
            this.loginView.passwordInput.addTextChangedListener(this.loginView.passwordClearWatcher);
            this.loginView.nameInput.removeTextChangedListener(this.loginView.nameSwitchWatcher);
            this.loginView.nameInput.addTextChangedListener(this.loginView.nameClearWatcher);
         }
      }

   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      this.lastText = text.toString();
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
   }
}
