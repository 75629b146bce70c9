package cn.egame.terminal.usersdk.account;

/**
 * Base URL of the account API; UserSdkLauncher sets its host from ApiUrls.accountHost.
 */
public class ApiConfig {
	/**
	 * Starts as ApiUrls.accountHost until setAccountHost replaces it.
	 */
	private static String accountHost = ApiUrls.accountHost;

	public static void setAccountHost(String host) {
		accountHost = host;
	}

	public static String getBaseUrl() {
		// Plain http. The API and account base URLs are this same address.
		return "http://" + accountHost;
	}

	public static String getApiBaseUrl() {
		return getBaseUrl();
	}

	public static String getAccountBaseUrl() {
		return getBaseUrl();
	}
}
