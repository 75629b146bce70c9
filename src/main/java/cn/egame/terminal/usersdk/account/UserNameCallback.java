/*
 * Handles the get_user_name response: parse extracts ext.egame_name and onSuccess passes it to the
 * LoginResultListener. Request errors are ignored, so the listener is never called then.
 */
package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

final class UserNameCallback implements ResponseHandler {
    final LoginResultListener callback;

    UserNameCallback(LoginResultListener loginResultListener) {
        this.callback = loginResultListener;
    }

    public void onError(ResponseError responseError) {
    }

    public void onSuccess(Object response) {
        onUserNameReceived((String) response);
    }

    public Object parse(Object response) {
        return parseEgameName((String) response);
    }

    public String parseEgameName(String response) {
        try {
            Logger.logDebug("AccountHelper", "water=" + response);
            // A missing egame_name yields an empty string; a missing ext makes optJSONObject
            // return null, and the call then throws.
            return new JSONObject(response).optJSONObject("ext").optString("egame_name");
        } catch (Throwable e) {
            // rethrows the original exception unchanged
            throw UserNameCallback.<RuntimeException>rethrow(e);
        }
    }

    public void onUserNameReceived(String userName) {
        callback.onResult(userName);
    }

    /**
     * Erasure makes the cast to T unchecked, so checked exceptions leave parse without being
     * declared. The RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
