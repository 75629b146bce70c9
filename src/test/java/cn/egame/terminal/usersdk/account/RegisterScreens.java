package cn.egame.terminal.usersdk.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import egame.terminal.usersdk.CallBackListener;
import egame.terminal.usersdk.EgameUser;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.Wait;

/** What the register and binding tests share: the caller's listener, the shown views, and the stand-in's debug routes. */
class RegisterScreens implements CallBackListener {
	final List<String> results = new ArrayList<String>();
	final Activity activity;

	RegisterScreens(Activity activity) {
		this.activity = activity;
		// Dialogs are dismissed only once the SDK is initialized; the flag and the token are reset
		// either way, so no earlier test's login leaks in.
		if (SdkGlobals.initialized) {
			LoginFloatManager.getInstance().dismissAllDialogs();
		}
		LoginFloatManager.dialogShowing = false;
		SdkGlobals.accessToken = null;
	}

	public void onSuccess(String token) {
		results.add("success " + token);
	}

	public void onFailed(int code) {
		results.add("failed " + code);
	}

	public void onCancel() {
		results.add("cancel");
	}

	/** No login and no saved token (the token directory is one for all tests); the activity is on top. */
	void newDevice() throws Exception {
		SdkGlobals.loginSuccess = false;
		// tokenDir is private and static, so it is read by reflection from the class with no
		// instance.
		Field dir = TokenStore.class.getDeclaredField("tokenDir");
		dir.setAccessible(true);
		File[] files = new File((String) dir.get(null)).listFiles();
		// listFiles gives null when the directory does not exist yet, so there is nothing to
		// delete.
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// The activity is reported as the top task of the shadow ActivityManager.
		task.topActivity = new ComponentName(activity, Activity.class);
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/**
	 * Starts the SDK as a game does, on a device without a saved token (the token directory is one for all tests),
	 * and waits for the login page.
	 */
	void start() throws Exception {
		LoginFloatManager.init(activity, null);
		newDevice();
		EgameUser.start(activity, 8888018, this);
		if (!Wait.until(() -> shows("txt_username"))) {
			throw new AssertionError("no login page");
		}
	}

	/** The caller's listener got onSuccess (after any onFailed for steps that were retried). */
	boolean succeeded() {
		for (String result : results) {
			if (result.startsWith("success ")) {
				return true;
			}
		}
		return false;
	}

	static String newPhone() {
		// Always 11 digits: "139" plus a zero-padded eight-digit number, so 42 gives
		// "13900000042". Random, so tests seldom reuse a registered phone.
		return "139" + String.format("%08d", new Random().nextInt(100000000));
	}

	/** A view by id name in the newest showing dialog that has it. */
	View find(String idName) {
		int id = ResourceUtils.getIdId(idName, activity);
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Newest dialog first. Dismissed dialogs and hidden views are skipped, so an old page
		// cannot answer for the current one.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			View view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
			if (view != null && view.isShown()) {
				return view;
			}
		}
		return null;
	}

	boolean shows(String idName) {
		return find(idName) != null;
	}

	void type(String idName, String text) {
		((EditText) find(idName)).setText(text);
	}

	void tap(String idName) {
		find(idName).performClick();
	}

	String text(String idName) {
		return ((TextView) find(idName)).getText().toString();
	}

	/** The SDK's toasts show their text in a view of their own (egame_usersdk_toast). */
	boolean toasted(String text) throws Exception {
		return Wait.until(() -> {
			View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
			return view != null && text.equals(((TextView) view.findViewById(ResourceUtils.getIdId("toast_text",
					activity))).getText().toString());
		});
	}

	String string(String name) {
		return activity.getString(ResourceUtils.getStringId(name, activity));
	}

	/** Asks the stand-in server (the account host) and returns its JSON answer. */
	static JSONObject ask(String pathAndQuery) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://api.gamehub.example" + pathAndQuery)
				.openConnection();
		InputStream in = connection.getInputStream();
		// Reads the whole body before parsing; any HTTP error status throws from getInputStream.
		String body = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return new JSONObject(body);
	}

	/** The code the stand-in last "sent" to a phone by SMS. */
	static String codeSentTo(String phone) throws Exception {
		return ask("/standin/last_code?phone=" + phone).optString("code");
	}

	/** The password login the bind and register pages use, with its result. */
	String tokenFor(String name, String password) throws Exception {
		final String[] result = new String[1];
		new UsernameRegisterTask(activity, "8888018", "YOUR_APP_KEY", name, password, "").register(new LoginCallback() {
			public void onSuccess(LoginResult token) {
				result[0] = token.getAccessToken();
			}

			public void onError(ErrorInfo error, int code) {
				result[0] = "error " + code;
			}
		});
		// If the wait runs out, the result is still null and null is returned.
		Wait.until(() -> result[0] != null);
		return result[0];
	}

	/** An account made on the stand-in the way the register page makes it (code, then register). */
	static void registered(String phone, String password) throws Exception {
		// The register call needs the code the server just sent, so get_code must come first.
		ask("/api/v1/user/valid/get_code.json?client_id=1&type=101&phone=" + phone);
		ask("/api/v1/user/register.json?username=" + phone + "&password=" + password + "&check_code="
				+ codeSentTo(phone));
	}
}
