package cn.egame.terminal.usersdk.account;

/**
 * The message of a failed login or token request.
 */
public class ErrorInfo {
	private String message;

	public ErrorInfo(String message) {
		this.message = message;
	}

	/**
	 * Never returns null; a missing message reads as an empty string.
	 */
	public String getMessage() {
		return message == null ? "" : message;
	}
}
