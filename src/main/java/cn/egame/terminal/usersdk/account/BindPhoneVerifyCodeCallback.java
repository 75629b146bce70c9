/*
 * Continues the bind-phone screen's verify-code request after the phone number's format check. An
 * error closes the progress dialog and passes the code to the shared result handler, while a valid
 * number starts an account check for that phone.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;

class BindPhoneVerifyCodeCallback implements PhoneValidListener {
   final BindPhoneView view;
   final Context context;
   final String phone;

   BindPhoneVerifyCodeCallback(BindPhoneView view, Context context, String phone) {
      this.view = view;
      this.context = context;
      this.phone = phone;
   }

   @Override
   public void onError(int code) {
      LoginFloatManager.getInstance().dismissProgressDialog();
      LoginFloatManager.handleResultCode(code);
   }

   @Override
   public void onValid() {
      AccountRegistrar request = new AccountRegistrar(this.context, "YOUR_CLIENT_ID", this.phone, (String)null, 107, "10070101");
      // The check's result goes to VerifyResultCallback, which is given this callback and through
      // it the view and phone.
      request.checkAccount(new VerifyResultCallback(this));
   }
}
