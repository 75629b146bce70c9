package cn.egame.terminal.usersdk.account;

/**
 * Holds the key of the captcha the server issued last.
 */
public abstract class CaptchaResult {
	/**
	 * Null until something sets it, and getKey then returns null.
	 */
	String captchaKey;

	public String getKey() {
		return captchaKey;
	}
}
