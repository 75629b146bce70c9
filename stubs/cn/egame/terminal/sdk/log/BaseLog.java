/* Stand-in for the analytics SDK's BaseLog (cn.egame.terminal.sdk.log), a vendor library outside this build.
   It only keeps the upload host it is given; EgameAgent names it in the log and sends nothing there. */
package cn.egame.terminal.sdk.log;

public class BaseLog {
	static String hostUrl;

	public static void setHostUrl(String host) {
		hostUrl = host;
	}
}
