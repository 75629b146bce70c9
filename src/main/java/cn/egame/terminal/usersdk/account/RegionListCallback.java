/*
 * parse turns the region response into RegionModel objects. On success they are stored in
 * page.regionList, and the school or the area picker opens depending on isSchool. Empty results
 * and errors both close the progress dialog and show the same failure toast.
 */
package cn.egame.terminal.usersdk.account;

import android.app.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Provinces with their cities from organization.json, for the area or the school picker.
 */
class RegionListCallback implements ResponseCallback {
	final UserInfoEditPage page;
	final ProgressDialog dialog;
	final boolean isSchool;

	RegionListCallback(UserInfoEditPage page, ProgressDialog dialog, boolean isSchool) {
		this.page = page;
		this.dialog = dialog;
		this.isSchool = isSchool;
	}

	@Override
	public Object parse(Object response) {
		JSONObject json = (JSONObject) response;
		List regions = new ArrayList();
		// Any code but 0, including a missing code (read as -1), yields an empty list, which
		// onSuccess treats as a failure; a missing ext does too.
		if (json.optInt("code", -1) == 0) {
			JSONArray ext = json.optJSONArray("ext");
			for (int i = 0; ext != null && i < ext.length(); i++) {
				regions.add(new RegionModel(ext.optJSONObject(i)));
			}
		}
		return regions;
	}

	@Override
	public void onSuccess(Object result) {
		dialog.dismiss();
		List regions = (List) result;
		if (regions.isEmpty()) {
			ToastUtil.show(ResourceUtils.getStringId("egame_get_province_failed", page.currentActivity));
			return;
		}
		// Stored on the page before either picker opens.
		page.regionList = regions;
		if (isSchool) {
			page.showSchoolDialog();
		} else {
			page.showCityDialog();
		}
	}

	@Override
	public void onError(ResponseError error) {
		dialog.dismiss();
		ToastUtil.show(ResourceUtils.getStringId("egame_get_province_failed", page.currentActivity));
	}
}
