package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.text.TextUtils;

/**
 * <pre>
 * 功能：注册爱动号。
 * 
 * 用法：
 *      1、构建参数
 * 		2、验证爱动号是否存在
 * 		3、发送图文验证码（可选）//图文验证码的key和图片都在外部
 * 		4、发送短信验证码（到手机）
 * 					verifyCode(String code, BindCallback callback)	//验证短信中的验证码，code为界面输入的短信验证码
 * 		5、注册
 * 					register(String password, BindCallback callback)
 * 		*) 绑定
 * 			没有输入短信验证码，直接绑定
 * 					bindAccount(String password, String bindValue, BindCallback callback)
 * </pre>
 * 
 * @hide
 */
public class AccountRegistrar {
	private Context				context	= null;
	private RegisterInfo	info		= null;
	private int						type;

	/**
	 * Phone is stored as both username and phone, so register() sends it as the username. The IMSI
	 * is read once here and kept for later calls.
	 */
	public AccountRegistrar(Context ctx, String clientId, String phone,
			String password, int type, String fromer) {
		this.context = ctx;
		this.type = type;
		info = new RegisterInfo();
		info.clientId = clientId;
		info.username = phone;
		info.phone = phone;
		info.password = password;
		info.fromer = fromer;
		info.imsi = TokenStore.getImsi(context);
	}

	/**
	 * <pre>
	 * 功能：
	 *      检测手机号是否已经注册了爱动号
	 * 回调：
	 * 		result代码： 
	 * 				0改手机号还没有注册（可以进行注册操作）
	 *              -10006则改手机号已经被注册
	 * </pre>
	 * 
	 * @param mainHandler
	 */
	public void checkAccount(BindCallback mainHandler) {
		// Only the client id is checked. A failure is reported on the caller's thread before any
		// request is made.
		if (TextUtils.isEmpty(info.clientId)) {
			mainHandler.onFailure(-5, "The ClientId is null or empty.");
			return;
		}
		ValidCodeApi.checkAccount(info.clientId, info.phone, type, new CheckAccountListener(
				this, mainHandler));
	}

	/**
	 * 请求服务端向手机发送短信验证码
	 * 
	 * @param mainHandler
	 */
	public void sendPhoneCode(final BindCallback mainHandler) {
		if (TextUtils.isEmpty(this.info.phone)) {
			mainHandler.onFailure(-5, "The username is null or empty.");
			return;
		}
		ValidCodeApi.sendPhoneCode(info.clientId, info.phone, type, new CheckAccountListener(
				this, mainHandler));
	}

	/**
	 * 从服务端验证短信验证码和手机号码是否匹配
	 * 
	 * @param code
	 * @param mainHandler
	 */
	public void verifyCode(String code, final BindCallback mainHandler) {
		// The code is stored before the server answers, so a later register() sends it as
		// check_code whatever the outcome.
		info.checkCode = code;
		ValidCodeApi.verifyPhoneCode(info.clientId, info.phone, type, code,
				new VerifyCodeListener(AccountRegistrar.this, mainHandler));
	}

	/**
	 * 注册爱动号
	 * 
	 * @param password
	 * @param callback
	 */
	public void register(String password, BindCallback callback) {
		// A non-empty password replaces the one given to the constructor.
		if (TextUtils.isEmpty(password)) {
			callback.onFailure(-5, "The password is null or empty.");
			return;
		}
		info.password = password;
		RegisterApi.register(context, this.info, callback);
	}
	
	/**
	 * 绑定
	 * 
	 * @param password
	 * @param bindValue
	 * @param callback
	 */
	public void bindAccount(String password, String bindValue, BindCallback callback) {
		// Unlike register(), the password is not checked for empty here.
		info.password = password;
		BindRequest request = BindRequest.fromInfo(info);
		// accessToken and type are set after fromInfo(), so they override whatever it filled in.
		request.accessToken = bindValue;
		request.type = type;
		AccountBindApi.bindAccount(context, request, callback);
	}
}
