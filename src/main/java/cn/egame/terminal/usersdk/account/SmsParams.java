/*
 * A plain data holder whose public fields are set and read directly; it has no logic.
 */
package cn.egame.terminal.usersdk.account;

/** 短信注册参数 */
public class SmsParams {
	public String clientId;
	public String randomCode;
	public String imsi;
	public String extra;
	public String uid;
	public String phone;
}
