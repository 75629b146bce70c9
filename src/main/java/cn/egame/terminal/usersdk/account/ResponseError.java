package cn.egame.terminal.usersdk.account;

/**
 * A failed request. Type 2 is a server or data error (bad HTTP status, a body that can not be
 * parsed); type 1 is a network error (connection, timeout), whose message contains "network".
 */
public class ResponseError extends Exception {
	public static final int TYPE_NETWORK = 1;
	public static final int TYPE_SERVER = 2;

	private final int errorType;

	public ResponseError(String message) {
		// Without a type the error counts as a server or data error, TYPE_SERVER (2).
		this(message, TYPE_SERVER);
	}

	public ResponseError(String message, int errorType) {
		super(message);
		this.errorType = errorType;
	}

	public int getErrorType() {
		return errorType;
	}
}
