package cn.egame.terminal.usersdk.account;

/**
 * Result of the PasswordReset steps: onCodeSent gets the resend interval in seconds.
 */
public interface VerifyCallback {
	void onError(int code, String message);

	/**
	 * seconds is how long the user must wait before a new code can be requested.
	 */
	void onCodeSent(int seconds);

	void onResult(int code);
}
