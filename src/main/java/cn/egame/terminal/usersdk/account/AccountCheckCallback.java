/*
 * Turns a raw response string into a pass/fail signal for a CaptchaCallback. parse returns the
 * text unchanged, and onSuccess passes it to onResult, which reads ext.result_code. Only a code of
 * 0 reports success, with a null result. Malformed JSON, a missing field or a non-zero code all go
 * to onError, which forwards only the message text.
 */
package cn.egame.terminal.usersdk.account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account Check Callback
 *
 * Implements ResponseHandler to check an account check response.
 * If ext.result_code == 0, calls callback.onSuccess(null). Otherwise onError.
 */
class AccountCheckCallback implements ResponseHandler {
    final CaptchaCallback callback;
    final CaptchaResult handler;

    AccountCheckCallback(final CaptchaResult captchaResult, final CaptchaCallback cb) {
        this.handler = captchaResult;
        this.callback = cb;
    }

    @Override
    public void onSuccess(final Object result) {
        onResult((String) result);
    }

    @Override
    public Object parse(final Object response) {
        return parse((String) response);
    }

    public String parse(final String s) {
        return s;
    }

    public void onResult(final String s) {
        try {
            // The response contains ext.result_code, where code==0 means the check passed
            JSONObject json = new JSONObject(s);
            JSONObject extObj = json.getJSONObject("ext");
            int code = extObj.getInt("result_code");
            if (code == 0) {
                callback.onSuccess(null);
                // The return keeps execution from falling through to the failure report below
                // after success has been signalled.
                return;
            }
        } catch (final JSONException ex) {
            onError(new ResponseError(ex.getMessage()));
            return;
        }
        // Reached only when the JSON parsed but result_code was non-zero, for example 1; the whole
        // response text is appended to the message.
        onError(new ResponseError("Check Failed. -->" + s));
    }

    @Override
    public void onError(final ResponseError error) {
        callback.onError(error.getMessage());
    }
}
