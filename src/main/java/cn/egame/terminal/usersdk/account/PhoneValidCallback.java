/*
 * Turns the phone-format server answer into a PhoneValidListener call. The number is valid only
 * when code is 0 and ext.is_valid is 1; otherwise the listener gets -10013, and request errors
 * give -10011.
 */
package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

final class PhoneValidCallback implements ResponseCallback {

  final PhoneValidListener listener;

  PhoneValidCallback(PhoneValidListener phoneValidListener) {
    this.listener = phoneValidListener;
  }

  public JSONObject passThrough(JSONObject jsonObject) {
    return jsonObject;
  }

  public void onError(ResponseError responseError) {
    listener.onError ( -10011 );
  }

  public Object parse(Object response) {
    return passThrough ( (JSONObject) response );
  }

  public void onSuccess(Object response) {
    onPhoneCheckResponse ( (JSONObject) response );
  }

  public void onPhoneCheckResponse(JSONObject jsonObject) {
    try {
      // Example: code 0 with is_valid 0 reports -10013.
      if (jsonObject.getInt ( "code" ) == 0 && jsonObject.getJSONObject ( "ext" ).getInt ( "is_valid" ) == 1) {
        listener.onValid ( );
      } else {
        listener.onError ( -10013 );
      }
    } catch (Exception e) {
      // Parse failures reuse onError, so the listener gets -10011, just as for a network error.
      onError ( new ResponseError ( e.getMessage ( ) ) );
    }
  }
}
