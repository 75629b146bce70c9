/*
 * Sends an account registration request. The register overloads fill in a RegisterInfo and the
 * device ID. doRegister refuses to run on a proxied Wi-Fi connection, builds the query string, and
 * hands the reply to RegisterResultCallback.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.text.TextUtils;

/**
 * 注册爱动号
 * 
 */
public class RegisterApi {
	private static String registerUrlOverride = null;

	private static String getRegisterUrl() {
		if (TextUtils.isEmpty(registerUrlOverride)) {
			return ApiConfig.getBaseUrl() + "/api/v1/user/register.json?";
		}
		return registerUrlOverride;
	}

	public static void register(Context context, String clientId,
			String username, String password, String fromer, BindCallback callback) {
		RegisterInfo info = new RegisterInfo();
		info.clientId = clientId;
		// This overload leaves info.username unset, so doRegister falls back to phone as the
		// username.
		info.phone = username;
		info.password = password;
		info.fromer = fromer;
		register(context, info, callback);
	}

	public static void register(Context context, RegisterInfo info, BindCallback callback) {
		if (info == null) {
			callback.onFailure(-5, "Info is null.");
			return;
		}
		if (TextUtils.isEmpty(info.deviceNo)) {
			// A device number supplied by the caller is kept; only an empty one is filled from
			// DeviceUtils.
			info.deviceNo = DeviceUtils.getDeviceId(context);
		}
		doRegister(context, info, callback);
	}
	
	/**
	 * 注册爱动号
	 * 
	 * @param context
	 * @param info
	 * @param callback
	 */
	private static void doRegister(Context context, RegisterInfo info, BindCallback callback) {
		// SecurityChecker returns false when Wi-Fi is connected and a default proxy host is set,
		// which ends the request with -10003.
		if (!SecurityChecker.isNetworkSafe(context)) {
			callback.onFailure(-10003, "Security error.");
			return;
		}
		RequestParams params = new RequestParams();

		// username wins over phone; if both are empty the request fails with -5 before any network
		// call.
		if (!TextUtils.isEmpty(info.username)) {
			params.put("username", info.username);
		} else if (!TextUtils.isEmpty(info.phone)) {
			params.put("username", info.phone);
		} else {
			callback.onFailure(-5, "Both phone and username are empty.");
			return;
		}
		params.put("password", info.password);
		params.put("client_id", info.clientId);
		params.put("imsi", info.imsi);
		params.put("fromer", info.fromer);
		params.put("check_code", info.checkCode);
		params.put("sex", info.sex);
		params.put("device_no", info.deviceNo);
		String url = getRegisterUrl() + params.toString();
		HttpHelper.get(url, new RegisterResultCallback(callback));
	}
}
