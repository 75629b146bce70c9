/*
 * Turns ValidCodeApi's send-code outcome into VerifyCallback calls.
 */
package cn.egame.terminal.usersdk.account;

class SendCodeCallback
  implements ResultListener
{
  final PasswordReset owner;
  private VerifyCallback callback;

  public SendCodeCallback(PasswordReset owner, VerifyCallback callback)
  {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onSuccess(int result, int value) {
    // The value goes to onCodeSent first, then success is reported as 0.
    this.callback.onCodeSent(value);
    this.callback.onResult(0);
  }

  @Override
  public void onFailed(int errorCode)
  {
    // Maps -5 to an empty-username error and -100004 to -10004 for an unregistered name; anything
    // else is -10003.
    if (errorCode == -5)
      this.callback.onError(-5, "The username is null or empty.");
    else if (errorCode == -100004)
      this.callback.onError(-10004, "The username is not register.");
    else
      this.callback.onError(-10003, "GetValidateCodeWithPhoneCheck Error.");
  }
}
