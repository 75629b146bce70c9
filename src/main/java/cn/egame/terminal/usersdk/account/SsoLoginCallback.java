/*
 * Handles the reply to the sdk_login request that SsoLogin.sdkLogin posts. The JSON is checked for
 * known server errors, then for a nonzero code, then for ext.code. A non-empty auth code starts a
 * user info request with the same token, whose result AuthCodeListener stores, and is then passed
 * to the listener.
 */
package cn.egame.terminal.usersdk.account;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SsoLoginCallback
  implements ResponseHandler
{
  final SsoLogin owner;
  final LoginListener listener;
  final String token;

  SsoLoginCallback(SsoLogin owner, LoginListener listener, String token)
  {
    this.owner = owner;
    this.listener = listener;
    this.token = token;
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
    // Session expiry (-275) and invalid token (-276) are checked before the code field, so they
    // take precedence over it.
    ServerErrorInfo errorInfo = ServerErrorInfo.parse(json);
    if (errorInfo != null) {
      if (errorInfo.isSessionExpired()) {
        this.listener.onError(-275, json.toString());
        return;
      }
      if (errorInfo.isTokenInvalid()) {
        this.listener.onError(-276, json.toString());
        return;
      }
    }

    // A missing code counts as 0; a nonzero one is passed to the listener unchanged, so a code of
    // 7 arrives as 7.
    int code = json.optInt("code", 0);
    String authCode;
    try
    {
      if (code != 0) {
        this.listener.onError(code, json.toString());
        return;
      }
      // A missing ext object or code string throws JSONException, reported as -10015.
      authCode = json.getJSONObject("ext").getString("code");
    } catch (JSONException e) {
      this.listener.onError(-10015, e.getLocalizedMessage());
      return;
    }

    if (TextUtils.isEmpty(authCode))
      this.listener.onError(-10015, "No auth code.");
    else {
      // The user info request is started before the listener hears of success; the listener gets
      // only the auth code, and the user ID is stored separately by AuthCodeListener.
      new UserInfoRequest(this.owner.context, this.token).request(new AuthCodeListener(this));
      this.listener.onSuccess(authCode);
    }
  }

  @Override
  public void onError(ResponseError error)
  {
    if (error.getErrorType() == ResponseError.TYPE_SERVER)
      this.listener.onError(-10001, error.getLocalizedMessage());
    else
      this.listener.onError(-10003, error.getLocalizedMessage());
  }

  // rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
