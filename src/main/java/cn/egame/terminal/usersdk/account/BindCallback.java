package cn.egame.terminal.usersdk.account;

/**
 * Result of the registration, code and bind requests (AccountRegistrar, RegisterApi, AccountBindApi,
 * SmsRegistration). onResult gets the seconds to wait before a code can be sent again.
 */
public interface BindCallback {
	/**
	 * BindPhoneCallback receives this twice: once after the code check and once after the bind.
	 */
	void onSuccess(int code);

	void onFailure(int code, String message);

	void onResult(int seconds);
}
