package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

/**
 * Response handler for account existence check
 *
 * Response: data.ext.is_exist (1=exists, 0=not)
 * result 1: account exists
 * result 2: account does not exist
 */
final class AccountExistsCallback implements ResponseHandler {
    final ResultListener listener;

    AccountExistsCallback(final ResultListener listener) {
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
            // A missing ext throws, but a missing or non-numeric is_exist counts as 0, so only
            // exactly 1 means the account exists.
            JSONObject ext = json.getJSONObject("ext");
            // is_exist=1 means exists
            return ext.optInt("is_exist", 0) == 1;
        } catch (Throwable thrown) {
            // The checked JSONException leaves parse unwrapped, without a throws clause.
            throw rethrow(thrown);
        }
    }

    public void onResult(final Boolean result) {
        if (result) {
            // account exists
            listener.onSuccess(1, 0);
        } else {
            // account does not exist
            listener.onSuccess(2, 0);
        }
    }

    @Override
    public void onError(final ResponseError error) {
        // Any error is reported as -100002, the same code MainAccountCallback uses.
        listener.onFailed(-100002);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
