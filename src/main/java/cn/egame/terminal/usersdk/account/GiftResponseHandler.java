/*
 * Receives the HTTP response to a gift claim sent by GiftHelper.requestGift and holds that
 * request's progress dialog. parse returns the JSON unchanged and onSuccess casts it back.
 * handleResponse then reads the top-level code: 0 passes the parsed result_info to
 * GiftHelper.handleGiftResult, and any other code reports -10 with a network-error toast.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.app.Dialog;

import org.json.JSONObject;

final class GiftResponseHandler implements ResponseCallback {

    final Dialog dialog;
    final Activity activity;
    final int giftType;
    final ResultCallback callback;
    final int giftId;

    GiftResponseHandler(Dialog dialog, Activity activity, int giftType, ResultCallback callback, int giftId) {
        this.dialog = dialog;
        this.activity = activity;
        this.giftType = giftType;
        this.callback = callback;
        this.giftId = giftId;
    }

    @Override
    public void onError(ResponseError responseError) {
        dialog.dismiss();
        ToastUtil.show(ResourceUtils.getStringId("egame_name_network_error", activity));
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((JSONObject) response);
    }

    @Override
    public Object parse(Object response) {
        return passThrough((JSONObject) response);
    }

    public void handleResponse(JSONObject jsonObject) {
        // Exceptions, such as a missing code field or ext object, are only printed, and the
        // callback is not called.
        try {
            int code = jsonObject.getInt("code");
            if (code == 0) {
                JSONObject ext = jsonObject.optJSONObject("ext");
                GiftResult result = GiftResultParser.parse(ext.optJSONObject("result_info"));
                dialog.dismiss();
                GiftHelper.handleGiftResult(activity, giftType, result, callback, giftId);
            } else {
                callback.onCount(-10);
                dialog.dismiss();
                ToastUtil.show(ResourceUtils.getStringId("egame_name_network_error", activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject passThrough(JSONObject jsonObject) {
        return jsonObject;
    }
}
