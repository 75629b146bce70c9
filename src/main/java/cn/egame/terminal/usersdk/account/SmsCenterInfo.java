/*
 * A plain data holder with one public field per carrier and no logic of its own.
 */
package cn.egame.terminal.usersdk.account;

/** 各运营商的短信中心号码 */
public class SmsCenterInfo {
	public String mobile;
	public String telecom;
	public String unicom;
}
