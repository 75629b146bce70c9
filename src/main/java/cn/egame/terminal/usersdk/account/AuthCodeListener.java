/*
 * Receives the result of the user info request started after a successful login and stores the
 * parsed user ID; the start, success and error callbacks do nothing.
 */
package cn.egame.terminal.usersdk.account;

class AuthCodeListener
  implements LoginResultListener
{
  final SsoLoginCallback owner;

  AuthCodeListener(SsoLoginCallback owner)
  {
    this.owner = owner;
  }

  @Override
  public void onStart()
  {
  }

  @Override
  public void onSuccess(String result)
  {
  }

  @Override
  public void onError(ErrorInfo errorInfo)
  {
  }

  @Override
  public void onResult(String result)
  {
    UserIdResult userIdResult = UserInfoRequest.parseResult(result);
    // owner.owner is the SsoLogin behind the callback, and its context is used to store the ID.
    TokenStore.setUserId(this.owner.owner.context, "" + userIdResult.userId);
  }
}
