/*
 * Builds the user parameters JSON on a background thread and then, on the UI thread, passes it to
 * the page's setUserParams JavaScript function in the WebView held by the given JsCallAndroid.
 */
package cn.egame.terminal.usersdk.account;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.egame.terminal.usersdk.logic.JsCallAndroid;

import org.json.JSONObject;

public class UserParamsTask extends AsyncTask<String, Void, String>
{
  final JsCallAndroid jsCall;

  public UserParamsTask(JsCallAndroid jsCall)
  {
    this.jsCall = jsCall;
  }

  protected String buildParams(String[] args) {
    String result = null;
    try {
      JSONObject params = new JSONObject();
      params.put("user_id", TokenStore.getUserId(JsCallAndroid.getContext(this.jsCall)));
      params.put("phone_number", TokenStore.getAccessPointName(JsCallAndroid.getContext(this.jsCall)));
      params.put("high_level", 1);
      params.put("access_token",SdkGlobals.accessToken);
      JSONObject json = new JSONObject();
      // The result has the shape
      // {"user_params":{"user_id":…,"phone_number":…,"high_level":1,"access_token":…}}.
      json.put("user_params", params);
      result = json.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  protected void loadParams(String params)
  {
    // If building failed, the result is null and nothing is loaded into the page.
    if (!TextUtils.isEmpty(params))
      JsCallAndroid.getWebView(this.jsCall).loadUrl("javascript:setUserParams('" + params + "')");
  }

  @Override
  protected String doInBackground(String[] params)
  {
    return buildParams(params);
  }

  @Override
  protected void onPostExecute(String params)
  {
    loadParams(params);
  }
}
