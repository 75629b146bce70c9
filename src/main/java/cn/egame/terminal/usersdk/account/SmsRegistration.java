/*
 * Registers an account by SMS. fetchChannel asks the server for SMS center numbers, and
 * SmsCenterHandler stores them and calls sendSms. sendSms picks the center for the SIM's carrier,
 * builds a length-prefixed message and starts SmsSendThread, which sends the SMS and polls through
 * checkSmsStatus. SmsCheckHandler and RecheckThread repeat the poll. These fields are shared
 * across the threads and handlers, and prepare resets the cancel flag and retry count before a new
 * run.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.text.TextUtils;

/**
 * <pre>
 * 功能：通过短信方式注册爱动号。
 * </pre>
 * @hide
 */
public class SmsRegistration {
	/**
	 * Thirty-six symbols, at indexes 0 to 35, used as the one-character length prefix in
	 * encodeBase36.
	 */
	private static final String ALPHABET[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
			"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q",
			"r", "s", "t", "u", "v", "w", "x", "y", "z"};
	/**
	 * Set when fetchChannel generates the random code itself; SmsCheckHandler then saves only the
	 * token file.
	 */
	boolean randomGenerated = false;
	boolean cancelled = false;
	Context context = null;
	SmsParams params = null;
	SmsCenterInfo centerInfo = null;
	private String channelUrlOverride = null;
	private String searchUrlOverride = null;
	/**
	 * Remaining status re-queries: SmsSendThread sets this to 3 and each RecheckThread subtracts
	 * one.
	 */
	int retryCount = 0;

	public SmsRegistration(Context context, String clientId, String randomCode,
			String imsi, String extra) {
		this.context = context;
		params = new SmsParams();
		params.clientId = clientId;
		params.randomCode = randomCode;
		params.imsi = imsi;
		params.extra = extra;
	}

	private String getChannelUrl() {
		if (TextUtils.isEmpty(channelUrlOverride)) {
			return ApiConfig.getBaseUrl() + "/api/v1/user/register/sms/channel.json?";
		}
		return channelUrlOverride;
	}
	
	private String getSearchUrl() {
		if (TextUtils.isEmpty(searchUrlOverride)) {
			return ApiConfig.getBaseUrl() + "/api/v1/user/register/sms/search.json?";
		}
		return searchUrlOverride;
	}

	/**
	 * 标记流程已取消。
	 */
	public void cancel() {
		// Only the flag is set; requests already under way still complete, and SmsCheckHandler
		// reads the flag to skip saving login state.
		cancelled = true;
	}

	/**
	 * 开始新的流程前清除取消标记和重试次数。
	 */
	public void prepare() {
		cancelled = false;
		retryCount = 0;
	}

	/**
	 * 一般用于注册爱动号
	 * 		获取发送短信的中心号码,发送短信,检测所发短信回执状态
	 * 
	 * @param callback
	 */
	public void start(BindCallback callback) {
		fetchChannel(callback);
	}
	
	/**
	 * 带绑定信息启动流程
	 * 
	 * @param bindUid
	 * @param bindPhone
	 * @param handler
	 */
	public void start(String bindUid, String bindPhone, BindCallback handler) {
		params.uid = bindUid;
		params.phone = bindPhone;
		fetchChannel(handler);
	}
	
	private void fetchChannel(BindCallback handler) {
		// imsi and clientId are required; with a null handler there is no way to report a problem,
		// so the call just returns.
		if (TextUtils.isEmpty(params.imsi) || TextUtils.isEmpty(params.clientId) || handler == null) {
			if (handler != null) {
				handler.onFailure(-5, "Sth is wrong with params. Please check it.");
			}
			return;
		}
		if (TextUtils.isEmpty(params.randomCode)) {
			// Without a caller-supplied code, a six-character one is generated, and
			// randomGenerated changes what SmsCheckHandler stores later.
			params.randomCode = RandomStrings.random(6);
			randomGenerated = true;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(getChannelUrl());
		sb.append("client_id=");
		sb.append(params.clientId);
		HttpHelper.get(sb.toString(), new SmsCenterHandler(this, handler));
	}
	
	/**
	 * 发送短信。
	 * 
	 * @param callback
	 */
	final void sendSms(BindCallback callback) {
		OperatorType operator = OperatorType.fromSubscriberId(DeviceUtils.getSubscriberId(context));
		String centerNumber = null;
		if (operator == OperatorType.CHINA_MOBILE) {
			centerNumber = centerInfo.mobile;
			Logger.logDebug("zhang.san", "CHINA_MOBILE");
		} else if (operator == OperatorType.CHINA_TELECOM) {
			centerNumber = centerInfo.telecom;
			Logger.logDebug("zhang.san", "CHINA_TELECOM");
		} else if (operator == OperatorType.CHINA_UNICOM) {
			centerNumber = centerInfo.unicom;
			Logger.logDebug("zhang.san", "CHINA_UNICOM");
		} else {
			callback.onFailure(-10005, "ERROR_UNKNOWN_OPERATOR");
			return;
		}
		// The text "null", in any letter case, counts as missing, the same as an empty number.
		if(TextUtils.isEmpty(centerNumber) || "null".equalsIgnoreCase(centerNumber)) {
			callback.onFailure(-10004,
					"We can't fetch the sms center number.\n");
			return;
		}
		Logger.logDebug("zhang.san", "CenterNumber: " + centerNumber);
		StringBuilder msgBuilder = new StringBuilder();
		int smsType = 1;
		// uid takes priority over phone: a uid selects prefix eurb, otherwise a phone selects
		// eurx, and with neither the prefix is eur.
		if (!TextUtils.isEmpty(params.uid)) {
			smsType = 2;
		} else if (!TextUtils.isEmpty(params.phone)) {
			smsType = 3;
		}
		if (smsType == 1) {
			msgBuilder.append("eur");
		} else if (smsType == 2) {
			msgBuilder.append("eurb");
		} else if (smsType == 3) {
			msgBuilder.append("eurx");
		}
		// Each field goes in with its length prefix; for example, clientId abc123 becomes 6abc123
		// and an empty extra becomes 0.
		msgBuilder.append(encodeBase36(params.clientId));
		msgBuilder.append(encodeBase36(params.randomCode));
		msgBuilder.append(encodeBase36(params.imsi));
		msgBuilder.append(encodeBase36(params.extra));
		if (smsType == 2) {
			msgBuilder.append(encodeBase36(params.uid));
		} else if (smsType == 3) {
			msgBuilder.append(encodeBase36(params.phone));
		}
		Logger.logDebug("zhang.san", msgBuilder.toString());
		// Sending and polling run on a new thread, so this method returns before the SMS is sent.
		SmsSendThread sendThread = new SmsSendThread(this, "sms-up", centerNumber, msgBuilder, callback);
		sendThread.start();
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 向服务端查询短信注册结果，失败时由回调根据retryCount重试。
	 */
	final void checkSmsStatus(BindCallback callback) {
		StringBuilder sb = new StringBuilder();
		sb.append(getSearchUrl());
		sb.append("client_id=");
		sb.append(params.clientId);
		sb.append("&imsi=");
		sb.append(params.imsi);
		// A uid makes this a bind query (type=2 plus uid); every other case, with or without a
		// phone, queries type=1.
		boolean isBindRegister = !TextUtils.isEmpty(params.uid);
		if (isBindRegister) {
			sb.append("&uid=");
			sb.append(params.uid);
			sb.append("&type=2");
		} else {
			sb.append("&type=1");
		}
		HttpHelper.get(sb.toString(), new SmsCheckHandler(this, callback));
	}
	
	/**
	 * 用于编码短消息内容，规则是：
	 * 在字段前，加上字段长度的36位进制的字符值
	 * 
	 * 36位进制，即用0~9（表示0 到 9），a ~ z（表示10到35）。
	 * 如字段长度是10，那么使用a；如果长度是23，那么使用n。
	 * 
	 * 字段为空或长度不小于36时，只返回"0"。
	 * 
	 * @param src
	 * @return
	 */
	private static String encodeBase36(String src) {
		// A field of 36 or more characters collapses to "0" like an empty one, because no single
		// symbol can express its length; a length of 23 gives prefix n.
		if (TextUtils.isEmpty(src) || src.length() >= ALPHABET.length) {
			return ALPHABET[0];
		}
		return ALPHABET[src.length()] + src;
	}

}
