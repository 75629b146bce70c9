/*
 * Handles the outcome of a step that runs before the login is submitted. Cancel only closes the
 * progress dialog. Failure also clears the password and the global access token. Success saves the
 * current access token as the change-account token and then submits the login.
 */
package cn.egame.terminal.usersdk.account;

import egame.terminal.usersdk.CallBackListener;

class LoginCallbackListener implements CallBackListener {
   final LoginView loginView;

   LoginCallbackListener(LoginView loginView) {
      this.loginView = loginView;
   }

   @Override
   public void onCancel() {
      LoginFloatManager.getInstance().dismissProgressDialog();
   }

   @Override
   public void onFailed(int code) {
      LoginFloatManager.getInstance().dismissProgressDialog();
      // The toast says a login anomaly was detected and asks the user to log in again.
      ToastUtil.show("检测到登录异常，请重新登录");
      this.loginView.passwordInput.setText("");
      SdkGlobals.accessToken = null;
   }

   @Override
   public void onSuccess(String result) {
      Logger.logInfo("EgameUser", result);
      SdkPrefs.setChangeAccountToken(LoginView.currentActivity, SdkGlobals.accessToken);
      this.loginView.submitLogin();
   }
}
