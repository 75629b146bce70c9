/*
 * Adapts a public CallBackListener to the internal LoginListener. Success passes the result string
 * through, while an error forwards only its code and drops the message.
 */
package cn.egame.terminal.usersdk.account;

import egame.terminal.usersdk.CallBackListener;

final class CallBackListenerAdapter implements LoginListener {
   final CallBackListener listener;

   CallBackListenerAdapter(CallBackListener listener) {
      this.listener = listener;
   }

   @Override
   public void onError(int code, String message) {
      this.listener.onFailed(code);
   }

   @Override
   public void onSuccess(String result) {
      this.listener.onSuccess(result);
   }
}
