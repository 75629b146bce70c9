/*
 * Handles the reply to the profile update request. parse passes the JSON through unchanged.
 * onSuccess reads the integer "code", shows a matching toast and, unless the code is -5, closes
 * the edit page. A transport error only shows a network-error toast and keeps the page open.
 */
package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

class SaveInfoCallback implements ResponseCallback {
    final UserInfoEditPage page;

    SaveInfoCallback(UserInfoEditPage page) {
        this.page = page;
    }

    public JSONObject identity(JSONObject response) {
        return response;
    }

    @Override
    public void onError(ResponseError error) {
        ToastUtil.show(ResourceUtils.getStringId("egame_name_network_error",
                page.currentActivity));
    }

    @Override
    public void onSuccess(Object response) {
        handleSaveResult((JSONObject) response);
    }

    @Override
    public Object parse(Object response) {
        return identity((JSONObject) response);
    }

    public void handleSaveResult(JSONObject json) {
        int errCode = json.optInt("code");
        // A code of -5 keeps the user on the page with its notice; the early return skips
        // exitPage. A missing code reads as 0 through optInt, so it counts as success.
        if (errCode == -5) {
            ToastUtil.show(ResourceUtils.getStringId("egame_save_notice",
                    page.currentActivity));
            return;
        }

        if (errCode == 0) {
            ToastUtil.show(ResourceUtils.getStringId(
                    "egame_myinfo_save_success", page.currentActivity));
        } else {
            ToastUtil.show(ResourceUtils.getStringId(
                    "egame_myinfo_save_failed", page.currentActivity));
        }

        page.exitPage();
    }
}
