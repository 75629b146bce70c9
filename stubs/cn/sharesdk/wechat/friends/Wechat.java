/* Stand-in for ShareSDK's platform name constant. */
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
