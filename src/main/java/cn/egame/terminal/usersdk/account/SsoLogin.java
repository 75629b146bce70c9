/*
 * Starts a login that exchanges a token for an auth code. login picks the token, saves clientId as
 * the global channel ID and chooses a route by redirectUri. With a redirect URI it posts to
 * /oauth/sso_login and SdkLoginCallback handles the reply. Without one it posts to
 * /oauth/sdk_login with the captcha fields, and SsoLoginCallback handles the reply. Either way the
 * result reaches the LoginListener.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.text.TextUtils;

public class SsoLogin
{
	private String customSsoLoginUrl = null;

	Context context = null;
	private String clientId = null;
	private String redirectUri = null;
	private String fromSource = null;
	private String token = null;

	/**
	 * Empty unless applyCaptcha runs before login; only the sdk_login route sends them, as ck and
	 * captcha.
	 */
	private String checkCode = "";
	private String captcha = "";

	public SsoLogin(Context context, String clientId, String redirectUri, String fromSource, String token)
	{
		this.context = context;
		this.clientId = clientId;
		this.redirectUri = redirectUri;
		this.fromSource = fromSource;
		this.token = token;
	}

	private String getSsoLoginUrl()
	{
		return TextUtils.isEmpty(this.customSsoLoginUrl) ? ApiConfig.getBaseUrl() + "/oauth/sso_login?" : this.customSsoLoginUrl;
	}

	private String getSdkLoginUrl()
	{
		return ApiConfig.getBaseUrl() + "/oauth/sdk_login?";
	}

	/**
	 * Keeps the key from the captcha result and the user's answer for the next sdkLogin.
	 */
	public void applyCaptcha(CaptchaResult captchaResult, String value)
	{
		this.checkCode = captchaResult.getKey();
		this.captcha = value;
	}

	public void login(LoginListener listener)
	{
		// A null listener is rejected at once, since every outcome, including the empty-token one,
		// is reported through it.
		if(listener == null)
			throw new IllegalArgumentException("The listener is null.");
		if(TextUtils.isEmpty(this.token))
		{
			// no token given: use the one stored on external storage
			String fileToken = TokenStore.getTokenFileName(this.context);
			// The token file is named after the token, so the first name in the token directory
			// serves as the token; an empty directory means -10011.
			if(TextUtils.isEmpty(fileToken))
			{
				listener.onError(-10011, "The pub token is empty.");
				return;
			}
			UserPrefs.saveGlobalChannelId(this.context, this.clientId);
			if(!TextUtils.isEmpty(this.redirectUri))
				ssoLogin(fileToken, listener);
			else sdkLogin(fileToken, listener);
			return;
		}
		UserPrefs.saveGlobalChannelId(this.context, this.clientId);
		if(!TextUtils.isEmpty(this.redirectUri))
			ssoLogin(this.token, listener);
		else sdkLogin(this.token, listener);
	}

	protected void sdkLogin(String token, LoginListener listener)
	{
		RequestParams params = new RequestParams();
		params.add("response_type", "code");
		params.add("client_id", this.clientId);
		params.add("token", token);
		params.add("fromer", this.fromSource);
		params.add("ck", this.checkCode);
		params.add("captcha", this.captcha);
		// SsoLoginCallback gets the token too, so after success it can request user info with it.
		HttpHelper.post(getSdkLoginUrl() + params.toString(), new SsoLoginCallback(this, listener, token));
	}

	protected void ssoLogin(String token, LoginListener listener)
	{
		RequestParams params = new RequestParams();
		params.add("response_type", "code");
		params.add("token", token);
		params.add("client_id", this.clientId);
		params.add("redirect_uri", this.redirectUri);
		params.add("fromer", this.fromSource);
		HttpHelper.post(getSsoLoginUrl() + params.toString(), new SdkLoginCallback(this, listener));
	}
}
