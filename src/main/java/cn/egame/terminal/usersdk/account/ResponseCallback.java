package cn.egame.terminal.usersdk.account;

/**
 * Result of a request whose body is JSON. The client hands the body to parse as an
 * org.json.JSONObject and passes what parse returns to onSuccess; network and server errors, a
 * body that is not JSON, and anything parse throws go to onError. Both run on the main thread.
 */
public interface ResponseCallback {
	/**
	 * Its return value becomes onSuccess's argument; throwing sends the request to onError
	 * instead.
	 */
	Object parse(Object response);

	void onSuccess(Object result);

	void onError(ResponseError error);
}
