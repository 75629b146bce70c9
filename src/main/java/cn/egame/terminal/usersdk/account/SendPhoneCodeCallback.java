/*
 * Handles the send-code response in two steps that share state. parse stores ext.interval in
 * countdownSeconds and returns the top-level code. onResult then reports code 0 as success with
 * that countdown, and any other code as failure. parse must run before onResult for the countdown
 * to be current.
 */
package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

/**
 * Response handler for sending verification code
 *
 * Response: code != 0 → error
 * result 0: send success, countdown=ext.interval
 */
final class SendPhoneCodeCallback implements ResponseHandler {
    final ResultListener listener;
    private int countdownSeconds;

    SendPhoneCodeCallback(final ResultListener listener) {
        this.listener = listener;
        // 60 seconds is used whenever the response has no ext object or no interval in it.
        this.countdownSeconds = 60; // default 60 seconds
    }

    @Override
    public void onSuccess(final Object result) {
        onResult((Integer) result);
    }

    @Override
    public Object parse(final Object response) {
        return parse((String) response);
    }

    public Integer parse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // get interval from ext
            if (json.optJSONObject("ext") != null) {
                // For example, {"code":0,"ext":{"interval":90}} sets the countdown to 90, so
                // onResult calls onSuccess(0, 90).
                countdownSeconds = json.optJSONObject("ext").optInt("interval", countdownSeconds);
            }
            // A response without a top-level code yields -1000, which onResult reports as
            // onFailed(-1000).
            return json.optInt("code", -1000);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void onResult(final Integer code) {
        if (code.intValue() == 0) {
            listener.onSuccess(0, countdownSeconds);
        } else {
            listener.onFailed(code.intValue());
        }
    }

    @Override
    public void onError(final ResponseError error) {
        // Transport errors become -100002, as in the other response handlers.
        listener.onFailed(-100002);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
