/*
 * Handles the verify-code response. parse reads the boolean ext.main. onResult maps true to
 * onSuccess(0, 0) and false to onFailed(-100005). A transport error reported through onError
 * becomes onFailed(-100002).
 */
package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

/**
 * Response handler for verification code verify
 *
 * Response: main=true → success, else code -100005
 */
final class MainAccountCallback implements ResponseHandler {
    final ResultListener listener;

    MainAccountCallback(final ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(final Object result) {
        onResult((Boolean) result);
    }

    @Override
    public Object parse(final Object response) {
        return parse((String) response);
    }

    public Boolean parse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject ext = json.getJSONObject("ext");
            // getBoolean throws JSONException when main is missing or not a boolean; rethrow lets
            // that propagate out of parse without wrapping.
            return ext.getBoolean("main");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void onResult(final Boolean result) {
        if (result) {
            listener.onSuccess(0, 0);
        } else {
            listener.onFailed(-100005);
        }
    }

    @Override
    public void onError(final ResponseError error) {
        listener.onFailed(-100002);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown as is.
        // The RuntimeException return type lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
