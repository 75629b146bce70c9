package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

/**
 * Turns the check_account response into a UserInfo for a UserInfoListener.
 */
final class AccountStatusCallback implements ResponseHandler {
    final UserInfoListener callback;

    AccountStatusCallback(UserInfoListener userInfoListener) {
        this.callback = userInfoListener;
    }

    public void onError(ResponseError responseError) {
        this.callback.onFailure();
        Logger.logInfo("EgameUser", "获取用户状态失败==>" + responseError.getMessage());
    }

    public void onSuccess(Object obj) {
        onAccountStatus((JSONObject) obj);
    }

    public Object parse(Object obj) {
        return parseExt((String) obj);
    }

    /**
     * A parse failure, or a response without its "ext" object, calls onException right away and
     * returns null. onAccountStatus then skips null, so the listener is not called twice.
     */
    public JSONObject parseExt(String response) {
        try {
            return new JSONObject(response).getJSONObject("ext");
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onException(e);
        }
        return null;
    }

    /**
     * Null comes only after parseExt has already told the listener.
     */
    public void onAccountStatus(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                UserInfo accountStatus = new UserInfo(jsonObject);
                this.callback.onSuccess(accountStatus);
            } catch (Exception e) {
                this.callback.onException(e);
            }
        }
    }

}
