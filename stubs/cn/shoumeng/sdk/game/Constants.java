/* Stand-in for the ShouMeng SDK's constants (vendor jar, not in this build). */
package cn.shoumeng.sdk.game;

public class Constants {
	public static final int SUBMIT_GAME_ROLE_UPGRADE = 3;
}
