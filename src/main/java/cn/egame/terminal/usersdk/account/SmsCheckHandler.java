/*
 * Handles replies to the SMS registration status query and turns ext into a CheckResult. Codes 0
 * and -202 store the token and report success, and the bind-conflict codes fail at once. Anything
 * else, including a transport error, schedules another query while retries remain.
 */
package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

class SmsCheckHandler implements ResponseHandler {
	final SmsRegistration owner;
	final BindCallback callback;

	SmsCheckHandler(SmsRegistration owner, BindCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public Object parse(Object result) {
		return parseJson((String) result);
	}

	@Override
	public void onSuccess(Object data) {
		onSuccess((CheckResult) data);
	}

	@Override
	public void onError(ResponseError e) {
		// With retryCount at 0 the error is final. Otherwise a RecheckThread decrements the count
		// and queries again, so after SmsSendThread sets it to 3 there are at most three repeats.
		if (owner.retryCount == 0) {
			callback.onFailure(-10001, e.getLocalizedMessage());
		} else {
			new RecheckThread(this, "ReChk:" + owner.retryCount).start();
		}
	}

	public void onSuccess(CheckResult result) {
		if (result.code == 0 || result.code == -202) {
			// Full login state is written only when the random code came from the caller and the
			// flow was not cancelled; otherwise only the token file is saved.
			if (!owner.randomGenerated && !owner.cancelled) {
				TokenStore.saveToken(owner.context, result.token);
				TokenStore.saveTokenFile(owner.context, result.token, owner.params.clientId,
						result.phone);
				TokenStore.setAccessPointName(owner.context, result.phone);
				TokenStore.setAccountName(owner.context, result.phone);
				TokenStore.setAuthState(owner.context, 2);
				TokenStore.setHighLevel(owner.context, true);
			} else {
				TokenStore.saveTokenFile(owner.context, result.token, owner.params.clientId,
						result.phone);
			}
			callback.onSuccess(result.code);
		} else if (result.code == -264 || result.code == -201 || result.code == -234) {
			callback.onFailure(result.code, "Can not bind the username number.");
		} else {
			// check again
			onError(new ResponseError("NO CHK RESULT"));
		}
	}

	public CheckResult parseJson(String json) {
		try {
			JSONObject ext = new JSONObject(json).getJSONObject("ext");
			CheckResult result = new CheckResult();
			// A reply without ext.code gets -232, which no success or failure branch accepts, so
			// it is retried.
			result.code = ext.optInt("code", -232);
			result.phone = ext.optString("phone");
			result.token = LoginResult.parse(ext.optJSONObject("token_info"));
			if (result.token != null && result.token.getUid().equals("0")) {
				result.token.setUid(ext.optString("uid", "0"));
			}
			return result;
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
