/*
 * Device and network helpers: they read the SIM subscriber and device IDs, check connectivity, and
 * validate a phone number. The number is checked locally first, then by a server request whose
 * JSON answer PhoneValidCallback turns into a PhoneValidListener call.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceUtils {

  /**
   * May return null, for example with no SIM; callers test it with TextUtils.isEmpty.
   */
  public static String getSubscriberId(Context context) {
    return ( (TelephonyManager) context.getSystemService ( Context.TELEPHONY_SERVICE ) ).getSubscriberId ( );
  }

  public static String getDeviceId(Context context) {
    return ( (TelephonyManager) context.getSystemService ( Context.TELEPHONY_SERVICE ) ).getDeviceId ( );
  }

  /**
   * Returns false and shows a centered toast when offline, so callers can simply stop.
   */
  public static boolean checkNetworkOrToast(Context context) {
    if (isNetworkConnected ( context )) {
      return true;
    } else {
      ToastUtil.getInstance(context).showCentered("无网络信号");
      return false;
    }
  }

  /**
   * The number is URL-encoded into the URL, so a leading plus stays a plus.
   */
  public static String buildPhoneCheckUrl(Context context, String phoneNumber) {
    String action = "http://api.example/api/v1/user/valid/phone/format.json?phone=" + RequestParams.encode(phoneNumber);
    Logger.logDebug("USERSDK", "检查手机号码：" + action);
    return action;
  }
  public static void checkPhoneFormat(Context context, String phoneNumber, PhoneValidListener callback) {
  // Empty input, or text that PhoneNumberUtils rejects, gets -10013 at once with no request. The
  // server path uses the same code for a rejected number.
  if (!TextUtils.isEmpty ( phoneNumber )&& PhoneNumberUtils.isGlobalPhoneNumber ( phoneNumber )) {
      RequestConfig requestConfig = new RequestConfigBuilder ( )
          .setMode ( 0 ).setTimeout ( 10000 )
          .setRetryCount ( 2 ).build ( );
      HttpRequestClient.getInstance ( ).request ( buildPhoneCheckUrl ( context, phoneNumber ), requestConfig, new PhoneValidCallback ( callback ) );
    } else {
      callback.onError(-10013);
    }
  }

  public static boolean isNetworkConnected(Context context) {
    ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService ( Context.CONNECTIVITY_SERVICE );
    NetworkInfo mNetworkInfo = null;
    // A failure reading network info is swallowed and counts as offline.
    try {
      mNetworkInfo = mConnectivityManager.getActiveNetworkInfo ( );
    } catch (Exception ex) {
    }
    // All three must hold: info present, connected, and state CONNECTED.
    return mNetworkInfo != null && mNetworkInfo.isConnected ( ) && mNetworkInfo.getState ( ) == NetworkInfo.State.CONNECTED;
  }
}
