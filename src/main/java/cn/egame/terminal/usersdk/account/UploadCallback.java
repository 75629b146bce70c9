/*
 * Handles the server's answer to the avatar upload, closing the loading dialog on every outcome. A
 * good answer passes ext.head_url to UserInfoEditPage.updateAvatar, and anything else shows a
 * toast.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Dialog;

import egame.terminal.usersdk.customview.FloatViewActivity;

import org.json.JSONObject;

/**
 * Result of the avatar upload: the new picture's address is shown in the profile editor.
 */
public class UploadCallback implements ResponseCallback {
	final FloatViewActivity activity;

	public UploadCallback(FloatViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object parse(Object response) {
		// Returns the response untouched, since the client has already parsed the body into the
		// JSONObject that onSuccess casts.
		return response;
	}

	@Override
	public void onSuccess(Object result) {
		dismissLoading();
		JSONObject json = (JSONObject) result;
		JSONObject ext = json.optJSONObject("ext");
		// A missing code counts as -1, so only an explicit 0 together with an ext object is a
		// success. A missing head_url is passed on as an empty string.
		if (json.optInt("code", -1) == 0 && ext != null) {
			UserInfoEditPage.getInstance(FloatViewActivity.getActivity(activity))
					.updateAvatar(ext.optString("head_url"));
		} else {
			ToastUtil.show(ResourceUtils.getStringId("egame_get_pic_error", activity));
		}
	}

	@Override
	public void onError(ResponseError error) {
		dismissLoading();
		ToastUtil.show(ResourceUtils.getStringId("egame_name_network_error", activity));
	}

	private void dismissLoading() {
		Dialog dialog = FloatViewActivity.getLoadingDialog(activity);
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
