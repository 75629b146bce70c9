/*
 * Sends an account bind request to the server and reports the outcome through a BindCallback.
 * bindAccount checks the request and fills in missing device IDs for upgrade types. requestBind
 * then builds the parameters and posts them through HttpHelper, and BindResultCallback handles the
 * reply. A type whose last two digits are 09 is an upgrade bind, sent to the upgrade address with
 * phone and device fields; any other type goes to the account address with username and type.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.text.TextUtils;

public class AccountBindApi
{
	private static String upgradeBindUrl = null;
	private static String accountBindUrl = null;

	public static String getUpgradeBindUrl() {
		// Uses the override field when it holds text, else the base address plus the upgrade path;
		// the trailing '?' lets the parameter string be appended directly.
		return TextUtils.isEmpty(upgradeBindUrl) ? ApiConfig.getBaseUrl() + "/api/v1/user/upgrade/bind.json?" : upgradeBindUrl;
	}

	public static String getAccountBindUrl() {
		return TextUtils.isEmpty(accountBindUrl) ? ApiConfig.getBaseUrl() + "/api/v1/user/account/bind.json?" : accountBindUrl;
	}

	/**
	 * Changes the caller's BindRequest: for upgrade types, an empty majorDevice is filled from the
	 * subscriber ID and an empty minorDevice from the device ID before sending.
	 */
	public static void bindAccount(Context context, BindRequest bindInfo, BindCallback callback) {
		if (bindInfo == null) {
			callback.onFailure(-5, "Info is null.");
		} else {
			if (isUpgradeType(bindInfo)) {
				if (TextUtils.isEmpty(bindInfo.majorDevice))
					bindInfo.majorDevice = DeviceUtils.getSubscriberId(context);
				if (TextUtils.isEmpty(bindInfo.minorDevice))
					bindInfo.minorDevice = DeviceUtils.getDeviceId(context);
			}
			requestBind(context, bindInfo, callback);
		}
	}

	private static boolean isUpgradeType(BindRequest info) {
		// Java's % keeps the sign, so 109 % 100 = 9 and 309 % 100 = 9 are upgrades, while -9 % 100
		// = -9 is not.
		return info.type % 100 == 9;
	}

	private static void requestBind(Context context, BindRequest info, BindCallback callback) {
		if (!SecurityChecker.isNetworkSafe(context)) {
			callback.onFailure(-10003, "Security error.");
		} else {
			RequestParams params = new RequestParams();
			params.add("password", info.password);
			params.add("client_id", info.clientId);
			params.add("fromer", info.fromSource);
			params.add("check_code", info.checkCode);
			params.add("access_token", info.accessToken);
			String url;
			if (isUpgradeType(info)) {
				params.add("phone", info.account);
				params.add("major_device", info.majorDevice);
				params.add("minor_device", info.minorDevice);
				// Only 309 sends a type parameter on the upgrade path, as "3"; other upgrade types
				// such as 109 send none.
				if (info.type == 309)
					params.add("type", "3");
				url = getUpgradeBindUrl() + params.toString();
			} else {
				params.add("username", info.account);
				if (info.type == 309) {
					info.type = 109;
				}
				params.add("type", info.type);
				url = getAccountBindUrl() + params.toString();
			}
			HttpHelper.post(url, new BindResultCallback(callback));
		}
	}
}
