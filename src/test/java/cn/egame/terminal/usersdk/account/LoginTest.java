/*
 * Robolectric tests that drive the login dialog on a bare Activity, with a RegisterScreens object
 * acting as the game's listener. That object records each callback as a string such as "success
 * ac…", "failed -10012" or "cancel" in its results list. setUp closes earlier dialogs, clears
 * saved tokens and starts the SDK, so each test begins with the login dialog opening. Tests then
 * type into and tap views by resource id name, and poll with until while reading the results list,
 * the latest toast, the shown views and the saved prefs. Some tests first register a fresh phone
 * account on the server through RegisterScreens.registered.
 */
package cn.egame.terminal.usersdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import egame.terminal.usersdk.EgameUser;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.Wait;

/** Start, password login, saved accounts, captcha, auto-login, guest login, Back. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private Activity activity;
	private RegisterScreens screens;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.setupActivity(Activity.class);
		LoginFloatManager.init(activity, null); // drops the dialogs of the test before
		screens = new RegisterScreens(activity);
		// Must run before EgameUser.start: it deletes every saved token file and puts this
		// activity on top of the task list, so start finds no token and opens the login page.
		screens.newDevice();
		EgameUser.start(activity, 8888018, screens);
	}

	/** Runs the main looper, time going on 100 ms a round (the login keeps 2 s delays), until cond holds. */
	private static boolean until(Callable<Boolean> cond) throws Exception {
		return Wait.until(Duration.ofMillis(100), cond);
	}

	private LoginView page() {
		return LoginView.getInstance(activity);
	}

	private boolean loginPageShows() throws Exception {
		// True only once the dialog reports showing and the username field is visible in a shown
		// dialog, which means the password form rather than some other page.
		return until(() -> page().isShowing() && screens.shows("txt_username"));
	}

	private void login(String name, String password) {
		screens.type("txt_username", name);
		screens.type("txt_password", password);
		screens.tap("egame_login");
	}

	private String lastToast() {
		// Null when no toast has been shown yet, so callers put the literal first, as in
		// "…".equals(lastToast()).
		View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
		// The SDK's toast layout keeps its text in the toast_text view; a toast with no custom
		// view yields null here.
		return view == null ? null
				: ((TextView) view.findViewById(ResourceUtils.getIdId("toast_text", activity))).getText().toString();
	}

	@Test
	public void startWithoutTokenShowsTheLoginPage() throws Exception {
		assertTrue(loginPageShows());
		assertTrue(EgameUser.getLoginWindowState());
		assertFalse(screens.shows("rl_varify"));
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(SdkPrefs.messageStore != null);
		// Two refused calls: a null activity with a valid client id, then a real activity with
		// client id 0; each must throw IllegalArgumentException.
		for (Activity refused : new Activity[] { null, activity }) {
			try {
				EgameUser.start(refused, refused == null ? 8888018 : 0, screens);
				fail();
			} catch (IllegalArgumentException e) {
				// refused before anything starts
			}
		}
	}

	@Test
	public void passwordLoginReportsTheCodeAndShowsTheFloat() throws Exception {
		assertTrue(loginPageShows());
		// Tapping login with both fields empty only shows a toast; no result is reported and the
		// success text never appears.
		screens.tap("egame_login");
		assertTrue(until(() -> "请将信息输入完整".equals(lastToast())));
		assertFalse(screens.shows("egame_tv_text"));

		// A wrong password adds "failed -10012" to the results, shows a toast and leaves the login
		// form open.
		login("demo", "wrong1");
		assertTrue(until(() -> screens.results.contains("failed -10012")));
		assertEquals("密码有误！", lastToast());
		assertTrue(screens.shows("txt_username"));

		login("demo", "demo123");
		// The failure from the wrong password is already in results, so this waits for a newer
		// last entry; a successful token starts with "ac".
		assertTrue(until(() -> !screens.results.get(screens.results.size() - 1).startsWith("failed")));
		assertTrue(screens.results.get(screens.results.size() - 1).startsWith("success ac"));
		assertEquals("登录成功", screens.text("egame_tv_text"));
		assertTrue(until(() -> FloatMenuManager.getInstance().getFloatView() != null
				&& FloatMenuManager.getInstance().getFloatView().isAttachedToWindow()));
	}

	@Test
	public void aSavedAccountLogsInWithItsTokenAndCanBeDeleted() throws Exception {
		assertTrue(loginPageShows());
		login("demo", "demo123");
		// Waits for the result and for the dialog to close; the saved-accounts string then holds
		// the name, a colon and the saved token.
		assertTrue(until(() -> !screens.results.isEmpty() && !LoginFloatManager.isShowing()));
		assertTrue(SdkPrefs.getUserNames(activity).startsWith("demo:at"));

		// Reopens the dialog on the login page by hand, since the earlier login closed it.
		LoginFloatManager.getInstance().showMainDialog(activity);
		LoginFloatManager.getInstance().showLoginPage();
		screens.tap("btn_egame_show_accounts");
		ListView list = (ListView) screens.find("lv_accounts");
		assertEquals(1, list.getAdapter().getCount());
		// Clicking the only row fills the name field from the saved account; the login that
		// follows types no password.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("demo", page().nameInput.getText().toString());
		screens.tap("egame_login");
		assertTrue(until(() -> screens.results.size() == 2));
		assertTrue(screens.results.get(1).startsWith("success ac"));

		LoginFloatManager.getInstance().showMainDialog(activity);
		LoginFloatManager.getInstance().showLoginPage();
		screens.tap("btn_egame_show_accounts");
		ListView again = (ListView) screens.find("lv_accounts");
		// The delete button is taken from a row view the adapter builds fresh; removing the only
		// account leaves the saved-names string empty.
		again.getAdapter().getView(0, null, again).findViewById(ResourceUtils.getIdId("bt_delete", activity))
				.performClick();
		assertEquals("", SdkPrefs.getUserNames(activity));
	}

	@Test
	public void theCaptchaShowsWhenAskedForAndTheRightTextLogsIn() throws Exception {
		String phone = RegisterScreens.newPhone();
		RegisterScreens.registered(phone, "abc12345");
		assertTrue(loginPageShows());
		// Two wrong passwords for a fresh account, each awaited so that results hold one entry per
		// attempt.
		login(phone, "wrong1");
		assertTrue(until(() -> screens.results.size() == 1));
		login(phone, "wrong2");
		assertTrue(until(() -> screens.results.size() == 2));

		// This attempt brings up the captcha area; the wait also needs the captcha key, which the
		// next lines use.
		login(phone, "abc12345");
		assertTrue(until(() -> screens.shows("rl_varify") && page().captchaApi.getCaptchaKey() != null));
		assertTrue(until(() -> ((android.widget.ImageView) screens.find("iv_varify_code")).getDrawable() != null));
		// The server's debug route answers the captcha text for that key, which is then typed in
		// and sent with the login.
		String text = RegisterScreens.ask("/standin/captcha?r=" + page().captchaApi.getCaptchaKey()).getString("text");
		screens.type("egame_varify_et", text);
		screens.tap("egame_login");
		assertTrue(until(() -> screens.results.get(screens.results.size() - 1).startsWith("success ac")));
	}

	@Test
	public void fiveWrongPasswordsLockTheAccount() throws Exception {
		String phone = RegisterScreens.newPhone();
		RegisterScreens.registered(phone, "abc12345");
		assertTrue(loginPageShows());
		// Five wrong passwords, one result each; failures copies i because the lambda needs an
		// effectively final value.
		for (int i = 1; i <= 5; i++) {
			login(phone, "wrong" + i);
			final int failures = i;
			assertTrue(until(() -> screens.results.size() == failures));
		}
		// With the right password the lock toast shows, no sixth result is added, and the login
		// form stays.
		login(phone, "abc12345");
		assertTrue(until(() -> "您的账号存在风险暂时被锁定，请稍后登录".equals(lastToast())));
		assertEquals(5, screens.results.size());
		assertTrue(screens.shows("txt_username"));
	}

	@Test
	public void aTokenIsReadUnderBothNamesAndBadInputGivesNull() throws Exception {
		// parse takes access_token and user_id, and each can be read through two getters.
		LoginResult token = LoginResult.parse(new JSONObject("{\"access_token\":\"a1\",\"refresh_token\":\"r1\",\"user_id\":\"7\"}"));
		assertEquals("a1", token.getToken());
		assertEquals("a1", token.getAccessToken());
		assertEquals("7", token.getUid());
		assertEquals("7", token.getUserId());
		assertEquals(null, LoginResult.parse(null));
		// A JSON object without the token fields gives null, just like a null argument.
		assertEquals(null, LoginResult.parse(new JSONObject("{\"code\":0}")));
	}

	@Test
	public void aSavedTokenWelcomesBackAndLogsIn() throws Exception {
		assertTrue(loginPageShows());
		login("demo", "demo123");
		assertTrue(until(() -> !screens.results.isEmpty() && !LoginFloatManager.isShowing()));

		// Starting again with a saved token shows the welcome page with the nickname instead of
		// the login form; change account goes back to the form.
		EgameUser.start(activity, 8888018, screens);
		assertTrue(until(() -> screens.shows("egame_bt_go_into_game")));
		assertEquals("demo", screens.text("egame_txt_nickname"));
		screens.tap("egame_btn_change_account");
		assertTrue(loginPageShows());

		// Page code 2 brings the welcome page back; entering the game logs in with the saved token
		// and adds the second result.
		LoginFloatManager.getInstance().showPageByCode(2);
		assertTrue(until(() -> screens.shows("egame_bt_go_into_game")));
		screens.tap("egame_bt_go_into_game");
		assertTrue(until(() -> screens.results.size() == 2));
		assertTrue(screens.results.get(1).startsWith("success ac"));
	}

	@Test
	public void theGuestPathGetsATokenAndLogsInAsGuest() throws Exception {
		assertTrue(loginPageShows());
		// Guest login asks for confirmation first; only the continue button logs in, after which
		// prefs mark the user as a guest.
		screens.tap("egame_guest_login");
		assertTrue(until(() -> screens.shows("egame_continue_guest_login")));
		screens.tap("egame_continue_guest_login");
		assertTrue(until(() -> !screens.results.isEmpty()));
		assertTrue(screens.results.get(0).startsWith("success ac"));
		assertEquals("游客登录成功", screens.text("egame_tv_text"));
		assertTrue(SdkPrefs.isGuest(activity));
	}

	@Test
	public void anAccountStatusAnswerWithoutItsExtStillTellsTheListener() {
		final int[] told = new int[1];
		AccountStatusCallback status = new AccountStatusCallback(new UserInfoListener() {
			public void onFailure() {
				told[0]++;
			}

			public void onException(Exception exception) {
				told[0]++;
			}

			public void onSuccess(Object obj) {
				told[0]++;
			}
		});
		// An answer with code -1 and no ext object must still reach the listener exactly once,
		// whichever of its methods is called.
		status.onSuccess(status.parse("{\"code\":-1,\"text\":\"busy\"}"));
		assertEquals(1, told[0]);
	}

	@Test
	public void backCancelsAndClosesTheDialog() throws Exception {
		assertTrue(loginPageShows());
		assertTrue(EgameUser.getLoginWindowState());
		// Back is dispatched to the root view of the dialog's window; the listener gets cancel and
		// the window state turns false.
		page().rootView.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(until(() -> screens.results.contains("cancel")));
		assertFalse(EgameUser.getLoginWindowState());
	}
}
