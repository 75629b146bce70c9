/*
 * Runs the image-captcha exchange with the server. requestKey fetches a key, and its handler
 * stores that key in the inherited captchaKey field and then calls requestImage to download the
 * picture. verifyCaptcha sends the user's typed text together with that same key, so the key must
 * be fetched before verifyCaptcha is called. Each URL comes from its override when one is set,
 * otherwise from ApiConfig.getBaseUrl().
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.text.TextUtils;

/**
 * <pre>
 * 功能：验证码操作。
 * 
 * 用法：
 * 		获取key
 * 		根据key获取图片
 * 		把用户输入的验证码与key一起发给服务端进行检验
 * </pre>
 * 
 * @hide
 */
public class CaptchaApi extends CaptchaResult {

	/**
	 * While an override is null or empty, the matching getter builds the default path from
	 * ApiConfig.getBaseUrl().
	 */
	private static String keyUrlOverride = null;
	private static String imageUrlOverride = null;
	private static String spareUrlOverride = null;
	private static String checkUrlOverride = null;
	 
	private Context context = null;
	private String clientId = null;

	public CaptchaApi(Context context, String clientId) {
		this.context = context;
		this.clientId = clientId;
	}

	private static String getKeyUrl() {
		if (TextUtils.isEmpty(keyUrlOverride)) {
			return ApiConfig.getBaseUrl() + "/api/v1/user/captcha/key/get.json?";
		}
		return keyUrlOverride;
	}

	private static String getImageUrl() {
		if (TextUtils.isEmpty(imageUrlOverride)) {
			return ApiConfig.getBaseUrl() + "/api/v1/user/captcha/get?";
		}
		return imageUrlOverride;
	}

	private static String getCheckUrl() {
		if (TextUtils.isEmpty(checkUrlOverride)) {
			return ApiConfig.getBaseUrl()+ "/api/v1/user/captcha/key/check.json?";
		}
		return checkUrlOverride;
	}

	/**
	 * 请求验证码key。
	 * 
	 * @param callback
	 */
	public void requestKey(CaptchaCallback callback) {
		// The key URL already ends in '?', so client_id is appended directly as the first query
		// parameter.
		StringBuilder sb = new StringBuilder();
		sb.append(getKeyUrl());
		sb.append("client_id=");
		sb.append(clientId);
		String url = sb.toString();
		HttpHelper.get(url, new CaptchaKeyHandler(this, callback));
	}

	/**
	 * 根据key请求验证码图片。
	 * 
	 * @param callback
	 */
	final void requestImage(CaptchaCallback callback) {
		StringBuilder sb = new StringBuilder();
		sb.append(getImageUrl());
		sb.append("client_id=");
		sb.append(clientId);
		sb.append("&r=");
		// The r parameter carries the key that CaptchaKeyHandler stored just before calling this
		// method.
		sb.append(captchaKey);
		String url = sb.toString();
		// getRaw hands the unparsed response stream to CaptchaImageHandler; the URL is passed
		// along only for its error message.
		HttpHelper.getRaw(url, new CaptchaImageHandler(this, callback, url));
	}

	/**
	 * 使用从界面输入的验证码从服务端进行验证。
	 * 
	 * @param typedCaptcha
	 * @param callback
	 */
	public void verifyCaptcha(String typedCaptcha, CaptchaCallback callback) {
		RequestParams params = new RequestParams();
		params.put("client_id", clientId);
		params.put("r", captchaKey);
		params.put("check_code", typedCaptcha);
		String url = getCheckUrl() + params.toString();
		HttpHelper.get(url, new AccountCheckCallback(this, callback));
	}

	public String getCaptchaKey() {
		return captchaKey;
	}
}
