package fly.fish.aidl;

import android.app.Activity;

/**
 * The game's listener for the channel's init result; the channels report login, pay and exit through
 * it as well, and those reports go on to the game's OutFace.FlyFishSDK.
 */
public abstract class CallBackListener {
	/**
	 * One listener and one activity are held at a time; a later register replaces both.
	 */
	private static Activity activity;
	private static CallBackListener instance;

	/**
	 * @param code 0: the channel is initialised
	 * @param isHasExitBox the channel shows its own exit box
	 */
	public abstract void callback(int code, boolean isHasExitBox);

	static void register(Activity act, CallBackListener listener) {
		activity = act;
		instance = listener;
	}

	/** a channel registers the game's listener once it is initialised, which reports the init as done */
	public static void initCallBackListener(Activity act, CallBackListener listener) {
		register(act, listener);
		listener.callback(0, false);
	}

	public static CallBackListener getInstance() {
		return instance;
	}

	public void openSuccessful() {
		callback(0, false);
	}

	public void openFailed(String msg) {
		callback(1, false);
	}

	/** account: "uid@token@..." or "" */
	public void loginSuccess(String account) {
		// For example, "1001@abc@x" gives uid 1001 and session abc. An empty string gives an empty
		// uid and session.
		String[] parts = account.split("@");
		String uid = parts[0];
		String session = parts.length > 1 ? parts[1] : "";
		OutFace.loginResult(session, uid, "0");
	}

	public void loginFailed() {
		// Status 1 reports a failure, and "0" stands in for the missing session and account.
		OutFace.loginResult("0", "0", "1");
	}

	public void userSwitch(String channel) {
		// A switch is reported like a logout: status 2 with no account.
		OutFace.loginResult("0", "0", "2");
	}

	public void logout(boolean success, String msg, String uid) {
		OutFace.loginResult("0", uid, "2");
	}

	public void paySuccess() {
		OutFace.payResult("0");
	}

	public void payFailed() {
		OutFace.payResult("1");
	}

	/**
	 * A cancel reaches the game as a failure, status 1.
	 */
	public void payCancel() {
		OutFace.payResult("1");
	}

	/** closes the game after a failed or cancelled login */
	public void finish() {
		if (activity != null) {
			activity.finish();
		}
	}

	/** the channel's exit box confirmed the exit */
	public void exit() {
		finish();
		// finish only asks the activity to close; System.exit then ends the whole process.
		System.exit(0);
	}
}
