package cn.egame.terminal.usersdk.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Takes the avatar with the camera into camera.png on external storage; FloatViewActivity uploads
 * it when request 1201 returns.
 */
class CameraClickListener implements View.OnClickListener {
	final UserInfoEditPage page;
	final CommonDialog dialog;

	CameraClickListener(UserInfoEditPage page, CommonDialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The chooser dialog closes before the camera starts.
		dialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to this file rather than returning a thumbnail, and the
		// upload reads the same path.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "camera.png")));
		page.currentActivity.startActivityForResult(intent, 1201);
	}
}
