package cn.egame.terminal.usersdk.account;

/**
 * Result of a request whose body is binary (an image): parseResult gets the body as an
 * InputStream. What it returns goes to onSuccess; errors and anything parseResult throws go to
 * onError. Both run on the main thread.
 */
public interface RawCallback {
	Object parseResult(Object result);

	/**
	 * data is whatever parseResult returned, so casts must match it.
	 */
	void onSuccess(Object data);

	void onError(ResponseError e);
}
