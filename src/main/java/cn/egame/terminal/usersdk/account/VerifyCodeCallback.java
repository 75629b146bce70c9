/*
 * Turns ValidCodeApi's verify outcome into VerifyCallback calls: success is reported as 0, -100005
 * becomes -10005 for a wrong code, and any other failure becomes -10003.
 */
package cn.egame.terminal.usersdk.account;

class VerifyCodeCallback
  implements ResultListener
{
  final PasswordReset owner;
  final VerifyCallback callback;

  VerifyCodeCallback(PasswordReset owner, VerifyCallback callback)
  {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onSuccess(int result, int value) {
    this.callback.onResult(0);
  }

  @Override
  public void onFailed(int errorCode)
  {
    if (errorCode == -100005)
      this.callback.onError(-10005, "VERIFY VALIDATE CODE ERROR.");
    else
      this.callback.onError(-10003, "Network error.");
  }
}
