/*
 * Handles the reply to the password reset POST. parse runs first and records the server's code in
 * a field. onSuccess then passes the parsed LoginResult to handleResult, which reads that field,
 * so one instance serves one request. On success the token is saved to preferences and to the
 * token file, and the account is marked logged in.
 */
package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

class ResetPasswordCallback
  implements ResponseHandler
{
  final PasswordReset owner;
  final VerifyCallback callback;
  private int code;

  ResetPasswordCallback(PasswordReset owner, VerifyCallback callback)
  {
    this.owner = owner;
    this.callback = callback;
    this.code = 0;
  }

  @Override
  public void onSuccess(Object result)
  {
    handleResult((LoginResult)result);
  }

  @Override
  public Object parse(Object response) {
    return parseResponse((String)response);
  }

  public LoginResult parseResponse(String response)
  {
    try {
      JSONObject json = new JSONObject(response);
      // A missing code counts as -10001, and any nonzero code yields null: 0 parses ext, -5
      // returns null.
      this.code = json.optInt("code", -10001);
      return this.code == 0 ? LoginResult.parse(json.getJSONObject("ext")) : null;
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void handleResult(LoginResult loginResult)
  {
    if (loginResult == null)
    {
      // -5 from the server becomes the password format message; every other failure becomes
      // -10001.
      if (this.code == -5)
        this.callback.onError(-5, "Password format is wrong. Please check it again.");
      else this.callback.onError(-10001, "Reset password failed.");

      return;
    }

    TokenStore.saveToken(this.owner.context, loginResult);
    // The file gets clientId as its userAuth field and username as its header.
    TokenStore.saveTokenFile(this.owner.context, loginResult, this.owner.clientId, this.owner.username);

    TokenStore.setAccessPointName(this.owner.context, this.owner.username);
    TokenStore.setAccountName(this.owner.context, this.owner.username);
    // State 2 is what TokenStore.isLoggedIn tests for.
    TokenStore.setAuthState(this.owner.context, 2);
    TokenStore.setHighLevel(this.owner.context, true);

    this.callback.onResult(0);
  }

  @Override
  public void onError(ResponseError error)
  {
    this.callback.onError(-10003, error.getLocalizedMessage());
  }

  // rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    // T is inferred as RuntimeException at the call site, so the checked JSON exception escapes
    // parse without being wrapped.
    throw (T) thrown;
  }
}
