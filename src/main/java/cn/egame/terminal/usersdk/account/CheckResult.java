/*
 * Holds the parsed result code, phone and token from an SMS registration status reply.
 */
package cn.egame.terminal.usersdk.account;

class CheckResult {
	public int code;
	public String phone = "";
	public LoginResult token = null;
}
