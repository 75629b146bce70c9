package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

/**
 * 
 * 登录安全验证类，在登录前先进行
 * 
 * 
 */

public class SecurityChecker {

	/**
	 * <pre>
	 * 登录前检测网络连接是否存在安全隐患(是否代理接入)
	 * 当前是wifi连接状态且网络被代理时视为不安全，
	 * 建议不要登录！
	 * </pre>
	 * @param context
	 * @return true is safe, false is unsafe.
	 */
	public static boolean isNetworkSafe(Context context) {
		// Only Wi-Fi is checked. On mobile data or with no active network the result is always
		// true.
		if (isWifi(context)) {
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			// Both a non-empty host and a non-negative port are needed to count as a proxy.
			if (!TextUtils.isEmpty(host) && port >= 0) {
				return false;
			}
		}
		return true;
	}
	
	
	/**
	 * 判断当前网络是否为wifi
	 * 
	 * @param context
	 * @return true is wifi, false is not.
	 */
	public static boolean isWifi(Context context) {
		boolean result = false;
		if (context != null) {
			NetworkInfo ni = getActiveNetwork(context);
			// The Wi-Fi network must be connected; one that is only available does not count.
			result = ni != null && ConnectivityManager.TYPE_WIFI == ni.getType() && ni.isConnected();
		}
		return result;
	}
	
	
	
	/**
	 * Gets the active network.
	 * 
	 * @param context
	 *            the context
	 * @return the active network
	 */
	public static NetworkInfo getActiveNetwork(Context context) {
		// Unlike isWifi(), a null context is not handled here. getActiveNetworkInfo() returns null
		// when no network is active.
		final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	
}
