/*
 * Last step of a manual login, which LoginResultHandler posts with a delay. It records the login
 * success for the result string and the login view's account.
 */
package cn.egame.terminal.usersdk.account;

class DelayedLoginRunnable implements Runnable {
   final LoginResultHandler handler;
   final String account;

   DelayedLoginRunnable(LoginResultHandler handler, String account) {
      this.handler = handler;
      this.account = account;
   }

   @Override
   public void run() {
      SdkPrefs.onLoginSuccess(LoginView.currentActivity, this.account, false, true, this.handler.loginView.account);
   }
}
