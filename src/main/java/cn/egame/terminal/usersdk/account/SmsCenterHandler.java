/*
 * Handles the reply that lists SMS center numbers. parse reads ext.mobile, ext.telecom and
 * ext.unicom into a SmsCenterInfo, onSuccess stores it on the owning SmsRegistration and calls
 * sendSms, and errors end the flow with -10004.
 */
package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

class SmsCenterHandler implements ResponseHandler {
	final SmsRegistration owner;
	final BindCallback callback;

	SmsCenterHandler(SmsRegistration registration, BindCallback callback) {
		this.owner = registration;
		this.callback = callback;
	}

	@Override
	public Object parse(Object result) {
		return parseJson((String) result);
	}

	@Override
	public void onSuccess(Object data) {
		onSuccess((SmsCenterInfo) data);
	}

	@Override
	public void onError(ResponseError e) {
		callback.onFailure(-10004, "We can't fetch the sms center number.\n"
				+ e.getLocalizedMessage());
	}

	public void onSuccess(SmsCenterInfo centerInfo) {
		// centerInfo must be set before sendSms runs, because sendSms reads the number for the
		// detected carrier from it.
		owner.centerInfo = centerInfo;
		owner.sendSms(callback);
	}
	
	public SmsCenterInfo parseJson(String json) {
		try {
			SmsCenterInfo centerInfo = new SmsCenterInfo();
			JSONObject jo = new JSONObject(json);
			JSONObject ext = jo.getJSONObject("ext");
			// getString throws when any of the three keys is missing, so a partial reply fails the
			// whole parse.
			centerInfo.mobile = ext.getString("mobile");
			centerInfo.telecom = ext.getString("telecom");
			centerInfo.unicom = ext.getString("unicom");
			Logger.logDebug("zhang.san", "sms center: " + json);
			return centerInfo;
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
