package cn.egame.terminal.usersdk.account;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * An OAuth token as the server issues it. The token is also the access token, and the user id is
 * also the uid.
 */
public class LoginResult {
	private String token;
	private String refreshToken;
	private long expiry;
	private String userId;
	private int loginType;

	/**
	 * Built this way, refreshToken stays null and loginType stays 0 until parse or the setters
	 * fill them.
	 */
	public LoginResult(String token, long expiry, String userId) {
		this.token = token;
		this.expiry = expiry;
		this.userId = userId;
	}

	/**
	 * Reads {access_token, refresh_token, expires_in, user_id, login_type}; null or an object
	 * without an access token gives null.
	 */
	public static LoginResult parse(JSONObject json) {
		// optString gives "" for a missing key, so an absent or empty access_token both give null.
		// A missing expires_in gives 0.
		if (json == null || TextUtils.isEmpty(json.optString("access_token"))) {
			return null;
		}
		LoginResult result = new LoginResult(json.optString("access_token"), json.optLong("expires_in"),
				json.optString("user_id"));
		result.refreshToken = json.optString("refresh_token");
		result.loginType = json.optInt("login_type");
		return result;
	}

	public String getToken() {
		return token;
	}

	public String getAccessToken() {
		return token;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public long getExpiry() {
		return expiry;
	}

	public String getUserId() {
		return userId;
	}

	public String getUid() {
		return userId;
	}

	public void setUid(String uid) {
		userId = uid;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	/**
	 * The login type as text; an unset type gives "0".
	 */
	public String getAccountType() {
		return String.valueOf(loginType);
	}
}
