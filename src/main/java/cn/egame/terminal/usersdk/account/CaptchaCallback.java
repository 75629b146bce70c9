package cn.egame.terminal.usersdk.account;

import android.graphics.Bitmap;

/**
 * Result of a captcha request: the image, or null when a typed captcha was accepted.
 */
public interface CaptchaCallback {
	/**
	 * Check for null before using the bitmap: null means a typed captcha was accepted.
	 */
	void onSuccess(Bitmap bitmap);

	void onError(String message);
}
