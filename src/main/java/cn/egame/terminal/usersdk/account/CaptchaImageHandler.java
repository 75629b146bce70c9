/*
 * Decodes a downloaded captcha image into a Bitmap and reports it to the CaptchaCallback, treating
 * a stream that does not decode as an error.
 */
package cn.egame.terminal.usersdk.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

class CaptchaImageHandler implements RawCallback {
	final CaptchaApi owner;
	final CaptchaCallback callback;
	final String url;

	CaptchaImageHandler(CaptchaApi captchaApi, CaptchaCallback callback, String url) {
		this.owner = captchaApi;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public Object parseResult(Object result) {
		return decodeStream((InputStream) result);
	}

	@Override
	public void onSuccess(Object data) {
		handleBitmap((Bitmap) data);
	}

	@Override
	public void onError(ResponseError e) {
		callback.onError(e.getMessage());
	}

	public Bitmap decodeStream(InputStream inStream) {
		// BitmapFactory.decodeStream returns null rather than throwing when the bytes are not a
		// decodable image.
		return BitmapFactory.decodeStream(inStream);
	}

	public void handleBitmap(Bitmap bm) {
		if (bm != null) {
			callback.onSuccess(bm);
		} else {
			// The null case goes through onError with the request URL, so the failing address
			// shows in the message.
			onError(new ResponseError("No BMP. URL: " + url));
		}
	}
}
