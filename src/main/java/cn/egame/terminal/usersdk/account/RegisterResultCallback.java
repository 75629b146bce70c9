/*
 * Turns the server's reply to a registration request into a BindCallback result. The text is
 * parsed to JSON, its code field selects success or a specific failure, and transport errors
 * become -10001.
 */
package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

final class RegisterResultCallback implements ResponseHandler {
	final BindCallback callback;

	RegisterResultCallback(BindCallback callback) {
		this.callback = callback;
	}

	@Override
	public Object parse(Object result) {
		return parseJson((String) result);
	}

	@Override
	public void onSuccess(Object data) {
		checkRegisterResult((JSONObject) data);
	}

	@Override
	public void onError(ResponseError e) {
		callback.onFailure(-10001, e.getLocalizedMessage());
	}

	/**
	 * 解析返回码
	 * 
	 * @param json
	 */
	public void checkRegisterResult(JSONObject json) {
		// A missing code reads as -1 and is handled as an unknown failure.
		int result = json.optInt("code", -1);
		if (result == 0) {
			callback.onSuccess(0);
		} else if (result == -5) {
			callback.onFailure(-5,
					"The password's format is wrong.");
		} else if (result == -203) {
			// -203 is passed through as the failure code, with an already-exists message.
			callback.onFailure(result, "The username is already exists.");
		} else {
			onError(new ResponseError(json.toString()));
		}
	}

	public JSONObject parseJson(String json) {
		try {
			return new JSONObject(json);
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	// 以非受检方式重新抛出原异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
