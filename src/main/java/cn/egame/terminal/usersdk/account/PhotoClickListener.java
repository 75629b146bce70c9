/*
 * On click the choice dialog is dismissed first. Then ACTION_PICK over external images is started
 * from the page's activity, so the result comes back to that activity.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks the avatar from the gallery; FloatViewActivity uploads it when request 1202 returns.
 */
class PhotoClickListener implements View.OnClickListener {
	final UserInfoEditPage page;
	final CommonDialog dialog;

	PhotoClickListener(UserInfoEditPage page, CommonDialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		page.currentActivity.startActivityForResult(intent, 1202);
	}
}
