/*
 * Handles the reply to a captcha key request. A code of 0 with a non-empty ext.captcha_key stores
 * that key on the owning CaptchaApi and immediately chains to requestImage; every other outcome
 * goes to the callback's onError.
 */
package cn.egame.terminal.usersdk.account;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CaptchaKeyHandler implements ResponseHandler {
	final CaptchaApi owner;
	final CaptchaCallback callback;

	CaptchaKeyHandler(CaptchaApi captchaApi, CaptchaCallback callback) {
		this.owner = captchaApi;
		this.callback = callback;
	}

	@Override
	public Object parse(Object result) {
		return parseJson((String) result);
	}

	@Override
	public void onSuccess(Object data) {
		checkKeyResponse((JSONObject) data);
	}

	@Override
	public void onError(ResponseError e) {
		callback.onError(e.getMessage());
	}

	public void checkKeyResponse(JSONObject json) {
		// A missing code field counts as -1, which fails the check below.
		int code = json.optInt("code", -1);
		if (code == 0) {
			try {
				// getJSONObject and getString throw JSONException when ext or captcha_key is
				// absent, and the catch turns that into an error.
				owner.captchaKey = json.getJSONObject("ext").getString("captcha_key");
				if (!TextUtils.isEmpty(owner.captchaKey)) {
					// No success is reported here; the callback's onSuccess fires only once the
					// image arrives.
					owner.requestImage(callback);
				} else {
					onError(new ResponseError("No key! Result: " + json.toString()));
				}
			} catch (JSONException e) {
				onError(new ResponseError(e.getMessage()));
			}
		} else {
			onError(new ResponseError("Can not get the key. code : " + code));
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
