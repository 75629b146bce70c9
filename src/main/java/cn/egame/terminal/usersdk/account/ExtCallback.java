/*
 * Handles the user extension-info response requested by fetchExtInfo. A success code stores the
 * profile, the avatar preference and the raw JSON, loads the avatar into a new ImageView on the
 * manager, and calls show on the listener. An error or a non-zero code calls hide.
 */
package cn.egame.terminal.usersdk.account;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取用户扩展信息回调
 */
class ExtCallback implements ResponseCallback {
	final LoginFloatManager manager;
	final VisibilityListener listener;

	ExtCallback(LoginFloatManager manager,
			VisibilityListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onError(ResponseError error) {
		Logger.logError("ViewManager", error.getMessage());
		listener.hide();
	}

	@Override
	public void onSuccess(Object response) {
		handleExtResult((JSONObject) response);
	}

	public JSONObject identity(JSONObject json) {
		return json;
	}

	@Override
	public Object parse(Object response) {
		return identity((JSONObject) response);
	}

	public void handleExtResult(JSONObject json) {
		// optInt returns 0 when "code" is missing, so a response without it is handled as success.
		if (json.optInt("code") == 0) {
			try {
				JSONArray items = json.getJSONArray("ext");
				// Each array item overwrites extInfo and iconImage and calls show again, so the
				// last item wins. An empty array calls neither show nor hide, and a missing "ext"
				// array is only printed.
				for (int i = 0; i < items.length(); i++) {
					manager.extInfo = new UserProfile(items
							.optJSONObject(i));
					SdkPrefs.putPrefValue(LoginFloatManager.currentActivity,
							manager.extInfo.phone,
							manager.extInfo.headUrl);
					SdkPrefs.setUserInfo(LoginFloatManager.currentActivity, items
							.optJSONObject(i).toString());
					manager.iconImage = new ImageView(
							LoginFloatManager.currentActivity);
					ImageLoader.getInstance().displayImage(
							manager.extInfo.headUrl, manager.iconImage);
					listener.show();
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		} else {
			listener.hide();
		}
	}
}
