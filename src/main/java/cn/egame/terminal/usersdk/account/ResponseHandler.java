package cn.egame.terminal.usersdk.account;

/**
 * Result of a request, given to parse as the body String. What parse returns goes to onSuccess;
 * network and server errors and anything parse throws go to onError. Both run on the main thread.
 */
public interface ResponseHandler {
	/**
	 * Runs before onSuccess; what it returns is what onSuccess receives.
	 */
	Object parse(Object response);

	void onSuccess(Object result);

	void onError(ResponseError error);
}
