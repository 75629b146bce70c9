/*
 * A plain holder of the values a registration sends, with no checks or defaults, so fields that
 * are never set stay null.
 */
package cn.egame.terminal.usersdk.account;

/** 注册参数 */
public class RegisterInfo {
	public String clientId;
	public String phone;
	public String password;
	public String fromer;
	public String deviceNo;
	public String username;
	public String imsi;
	public String checkCode;
	public String sex;
}
