/*
 * Forwards a login-required notice to the login view as onLoginPrompt(true).
 */
package cn.egame.terminal.usersdk.account;

class LoginPromptListener implements OnLoginPromptListener {
   final LoginView loginView;

   LoginPromptListener(LoginView loginView) {
      this.loginView = loginView;
   }

   @Override
   public void onLoginRequired() {
      this.loginView.onLoginPrompt(true);
   }
}
