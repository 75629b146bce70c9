/*
 * Bind parameters for an account. fromInfo fills the password, client id, source, check code and
 * account from a registration, and leaves type, both devices and accessToken for the caller to
 * set.
 */
package cn.egame.terminal.usersdk.account;

import android.text.TextUtils;

/** 绑定参数 */
public class BindRequest {
	public int type;
	public String majorDevice;
	public String minorDevice;
	public String password;
	public String clientId;
	public String fromSource;
	public String checkCode;
	public String accessToken;
	public String account;

	public static BindRequest fromInfo(RegisterInfo info) {
		BindRequest request = new BindRequest();
		request.password = info.password;
		request.clientId = info.clientId;
		request.fromSource = info.fromer;
		request.checkCode = info.checkCode;
		// The user name is the account unless it is empty, in which case the phone is used.
		request.account = TextUtils.isEmpty(info.username) ? info.phone : info.username;
		return request;
	}
}
