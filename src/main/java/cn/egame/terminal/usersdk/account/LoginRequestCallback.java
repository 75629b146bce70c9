/*
 * Handles the reply to a password login request. Errors close the progress dialog and lead to a
 * captcha refresh, a lock notice or a result code. Success stores the returned access and refresh
 * tokens globally, clears the change-account token and submits the login view.
 */
package cn.egame.terminal.usersdk.account;

class LoginRequestCallback implements LoginCallback {
   final LoginView loginView;

   LoginRequestCallback(LoginView loginView) {
      this.loginView = loginView;
   }

   @Override
   public void onError(ErrorInfo error, int code) {
      LoginFloatManager.getInstance().dismissProgressDialog();
      // Code -275 turns on the captcha but does not return, so the message checks below still run.
      if(code == -275) {
         this.loginView.captchaRequired = true;
         this.loginView.refreshCaptcha();
      } else if(code == -276) {
         // The toast says the account is temporarily locked because of risk and asks the user to
         // log in later.
         ToastUtil.show("您的账号存在风险暂时被锁定，请稍后登录");
         return;
      }

      String message = error.getMessage();
      // Messages are matched by substring in this order, so a message containing "network" wins
      // over the later checks.
      if(message.contains("network")) {
         LoginFloatManager.handleResultCode(-10011);
      } else if(message.contains("用户不存在")) {
         LoginFloatManager.handleResultCode(-10016);
      } else if(message.contains("密码错误")) {
         LoginFloatManager.handleResultCode(-10012);
      } else {
         // Any other message gets a plain "Login failed!" toast.
         ToastUtil.show("登录失败！");
      }
   }

   @Override
   public void onSuccess(LoginResult result) {
      Logger.logDebug("LoginView", "步骤4成功，返回本次爱游戏服务器给的访问令牌" + TokenStore.getTokenFileName(LoginView.currentActivity));
      SdkPrefs.setChangeAccountToken(LoginView.currentActivity, "");
      SdkGlobals.accessToken = result.getAccessToken();
      SdkGlobals.refreshToken = result.getRefreshToken();
      UserEvents.trackOauthLogin(LoginView.currentActivity);
      this.loginView.submitLogin();
   }
}
