package cn.egame.terminal.usersdk.account;

/**
 * Result of a token request made by UsernameRegisterTask.
 */
public interface LoginCallback {
	void onSuccess(LoginResult result);

	/**
	 * code is the result code that PasswordLoginCallback passes to
	 * LoginFloatManager.handleResultCode.
	 */
	void onError(ErrorInfo error, int code);
}
