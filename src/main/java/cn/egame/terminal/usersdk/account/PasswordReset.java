/*
 * Drives a phone-based password reset in three calls on one instance: request a code, verify it,
 * then submit the new password. verifyValidateCode keeps the code in a field and resetPassword
 * keeps the password in another. submitResetPassword posts both with clientId and username, so
 * resetPassword must come after verifyValidateCode or check_code goes out as null. Replies reach
 * the caller's VerifyCallback through SendCodeCallback, VerifyCodeCallback and
 * ResetPasswordCallback.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PasswordReset
{
	/**
	 * Package-private so ResetPasswordCallback can read context, clientId and username when saving
	 * the token.
	 */
	Context context = null;
	String clientId;
	String username; //用户名
	private int type; //找回密码类型，
	private String customFindPasswordUrl = null;
	private String checkCode;
	private String password;

	public PasswordReset(Context context, String clientId, String username, int type)
	{
		this.context = context;
		this.clientId = clientId;
		this.username = username;
		this.type = type;
	}

	public void getValidateCode(VerifyCallback callback)
	{
		// Only types whose last two digits are 03 pass, e.g. 103 % 100 = 3; 104 fails with -5 and
		// the type appended to the message.
		if (this.type % 100 != 3)
			callback.onError(-5, "The type is incorrect.->" + this.type);
		else ValidCodeApi.checkAccount(this.clientId, this.username, this.type, new SendCodeCallback(this, callback));

	}

	/**
	 * Same type rule as getValidateCode, but also rejects an empty username before asking
	 * ValidCodeApi to send the phone code.
	 */
	public void getValidateCodeWithPhoneCheck(VerifyCallback callback)
	{
		if (this.type % 100 != 3)
			callback.onError(-5, "The type is incorrect.");
		else if (TextUtils.isEmpty(this.username)) {
			callback.onError(-5, "The username is null or empty.");
		}
		else ValidCodeApi.sendPhoneCode(this.clientId, this.username, this.type, new SendCodeCallback(this, callback));
	}

	public void verifyValidateCode(String checkCode, VerifyCallback callback)
	{
		// Stored before the server answers, so a later resetPassword sends this code even if
		// verification failed.
		this.checkCode = checkCode;
		ValidCodeApi.verifyPhoneCode(this.clientId, this.username, this.type, this.checkCode, new VerifyCodeCallback(this, callback));
	}

	public void resetPassword(String newPassword, VerifyCallback callback)
	{
		if (TextUtils.isEmpty(newPassword))
			callback.onError(-5, "The password is null or empty.");
		else {
			this.password = newPassword;
			submitResetPassword(callback);
		}
	}

	private void submitResetPassword(VerifyCallback callback)
	{
		// When SecurityChecker.isNetworkSafe returns false, nothing is sent and the callback gets
		// -10003.
		if (!SecurityChecker.isNetworkSafe(this.context))
			callback.onError(-10003, "Security error.");
		else {
			// The new password and the code go in a POST form, not in the address.
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("client_id", this.clientId));
			params.add(new BasicNameValuePair("username", this.username));
			params.add(new BasicNameValuePair("check_code", this.checkCode));
			params.add(new BasicNameValuePair("password", this.password));
			HttpHelper.request(getFindPasswordUrl(), new RequestConfigBuilder().setMethod(RequestConfig.METHOD_POST).setParams(params).build(),
					new ResetPasswordCallback(this, callback));
		}
	}

	private String getFindPasswordUrl() {
		return TextUtils.isEmpty(this.customFindPasswordUrl) ? ApiConfig.getBaseUrl() + "/api/v1/user/info/find_password_by_phone.json?" : this.customFindPasswordUrl;
	}
}
