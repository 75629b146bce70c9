/*
 * Maps a subscriber ID to a carrier by prefix. fromSubscriberId tests the telecom, mobile and
 * unicom prefix lists in that order and returns the first carrier with a matching prefix;
 * otherwise it returns NOT_DEFINE.
 */
package cn.egame.terminal.usersdk.account;

import android.text.TextUtils;

/**
 * 这个类的作用：分析SIM卡，得到运营商的类型。 调用OperatorType.fromSubscriberId来分析
 * 
 */
public enum OperatorType {
	/** 1.中国电信 **/
	CHINA_TELECOM(1, "中国电信", new String[] { "46003", "46005", "46011" }),
	/** 2.中国移动 **/
	CHINA_MOBILE(2, "中国移动", new String[] { "46020", "46000", "46002", "46007" }),
	/** 3.中国联通 **/
	CHINA_UNICOM(3, "中国联通", new String[] { "46001", "46006" }),
	/** 4.未定义 **/
	NOT_DEFINE(4, "未定义", new String[] {});

	private int code;
	private String label;
	private String[] prefixes;

	private OperatorType(int code, String label, String[] prefixes) {
		this.code = code;
		this.label = label;
		// The constructor keeps its own copy of the prefix array rather than the array passed in.
		this.prefixes = new String[prefixes.length];
		System.arraycopy(prefixes, 0, this.prefixes, 0, prefixes.length);
	}

	public static OperatorType fromSubscriberId(String subscriberId) {
		if (!TextUtils.isEmpty(subscriberId)) {
			for (String prefix : CHINA_TELECOM.prefixes) {
				// For example, an ID starting with 46001 matches nothing in the first two lists
				// and returns CHINA_UNICOM.
				if (subscriberId.startsWith(prefix) || prefix.equals(subscriberId))
					return OperatorType.CHINA_TELECOM;
			}
			for (String prefix : OperatorType.CHINA_MOBILE.prefixes) {
				if (subscriberId.startsWith(prefix) || prefix.equals(subscriberId))
					return OperatorType.CHINA_MOBILE;
			}
			for (String prefix : OperatorType.CHINA_UNICOM.prefixes) {
				if (subscriberId.startsWith(prefix) || prefix.equals(subscriberId))
					return OperatorType.CHINA_UNICOM;
			}
		}
		// Null, empty and unmatched IDs all end here.
		return OperatorType.NOT_DEFINE;
	}
}
