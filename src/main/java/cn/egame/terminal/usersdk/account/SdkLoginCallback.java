/*
 * Handles the reply to the sso_login request that SsoLogin.ssoLogin posts when a redirect URI is
 * set. The JSON body is checked for error markers, then parsed into a LoginResult, which is cached
 * and saved through TokenStore before the listener receives the token.
 */
package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

class SdkLoginCallback
  implements ResponseHandler
{
  final SsoLogin owner;
  final LoginListener listener;

  SdkLoginCallback(SsoLogin owner, LoginListener listener)
  {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public void onSuccess(Object result)
  {
    handleResponse((JSONObject)result);
  }

  @Override
  public Object parse(Object response)
  {
    return parseJson((String)response);
  }

  public JSONObject parseJson(String response)
  {
    try {
      return new JSONObject(response);
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public void handleResponse(JSONObject json)
  {
    // Presence alone counts: a body with any code key, even 0, gives -10012; an error key gives
    // -10013; a LoginResult that can't be parsed gives -10014.
    if (json.has("code")) {
      this.listener.onError(-10012, json.toString());
      return;
    }

    if (json.has("error")) {
      this.listener.onError(-10013, json.toString());
      return;
    }

    LoginResult loginResult = LoginResult.parse(json);
    if (loginResult == null) {
      this.listener.onError(-10014, json.toString());
      return;
    }
    TokenStore.saveToken(this.owner.context, loginResult);
    this.listener.onSuccess(loginResult.getToken());
  }

  @Override
  public void onError(ResponseError error)
  {
    // Server errors map to -10001, every other error type to -10003.
    if (error.getErrorType() == ResponseError.TYPE_SERVER)
      this.listener.onError(-10001, error.getLocalizedMessage());
    else
      this.listener.onError(-10003, error.getLocalizedMessage());
  }

  // rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    // The return type exists only so callers can write throw; this line always throws, so nothing
    // is returned.
    throw (T) thrown;
  }
}
