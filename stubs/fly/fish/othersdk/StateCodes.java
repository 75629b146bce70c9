/* Stand-in for the ShouMeng SDK's result codes (vendor jar, not in this build). */
package fly.fish.othersdk;

public class StateCodes {
	public static final int SUCCESS = 0;
	public static final int FAIL = 1;
	public static final int PAY_SUCCESS = 10;
	public static final int PAY_FAIL = 11;
	public static final int PAY_CANCEL = 12;
	public static final int CM_EXITGAME = 20;
	public static final int UC_EXITSDK = 21;
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;
}
