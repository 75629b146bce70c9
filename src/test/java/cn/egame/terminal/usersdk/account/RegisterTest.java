/*
 * Robolectric tests of the register, find-password and coupon paths. Each starts from the login
 * page that RegisterScreens.start opens on a device with no saved token. Tests tap and type by
 * resource id name, read SMS codes from the server's debug route, and check results, toasts and
 * shown views with Wait.until.
 */
package cn.egame.terminal.usersdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import egame.terminal.usersdk.EgameUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Wait;

/** Register by phone, find and reset password, getCouponCode. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private Activity activity;
	private RegisterScreens screens;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.setupActivity(Activity.class);
		screens = new RegisterScreens(activity);
		screens.start();
	}

	@Test
	public void registerByPhoneLogsTheNewAccountIn() throws Exception {
		String phone = RegisterScreens.newPhone();
		screens.tap("egame_register");
		screens.type("egame_et_register_phone", phone);
		screens.tap("bt_get_varify_code");
		assertTrue(Wait.until(() -> screens.shows("egame_et_varify_code")));
		// Asking for a code opens the code field, and the resend button counts down.
		assertTrue(screens.text("eagme_btn_resent").endsWith("s后重新发送"));

		// Picks a code that surely differs from the one sent: if "000000" was sent, "111111" is
		// typed, otherwise "000000".
		screens.type("egame_et_varify_code", "000000".equals(RegisterScreens.codeSentTo(phone)) ? "111111" : "000000");
		screens.type("egame_et_register_password", "abc12345");
		screens.tap("egame_varify_btn_complete");
		assertTrue(Wait.until(() -> screens.shows("egame_register_valide_error")));
		// The wrong code shows the error view with the text of its string resource.
		assertEquals(screens.string("egame_register_valide_error"), screens.text("egame_register_valide_error"));

		screens.type("egame_et_varify_code", RegisterScreens.codeSentTo(phone));
		screens.tap("egame_varify_btn_complete");
		assertTrue(Wait.until(() -> screens.shows("egame_register_success_enter_game")));
		assertEquals(phone, screens.text("egame_register_success_phone"));
		// The success page shows the phone and, in egame_tv_text, the password just typed.
		assertEquals("abc12345", screens.text("egame_tv_text"));
		screens.tap("egame_register_success_enter_game");
		assertTrue(Wait.until(() -> screens.succeeded()));
	}

	@Test
	public void aRegisteredPhoneIsTold() throws Exception {
		String phone = RegisterScreens.newPhone();
		RegisterScreens.registered(phone, "abc12345");
		screens.tap("egame_register");
		screens.type("egame_et_register_phone", phone);
		screens.tap("bt_get_varify_code");
		// Asking for a code for a phone that is already registered only shows a toast with the
		// egame_phone_exist text.
		assertTrue(screens.toasted(screens.string("egame_phone_exist")));
	}

	@Test
	public void findPasswordSetsANewOne() throws Exception {
		String phone = RegisterScreens.newPhone();
		RegisterScreens.registered(phone, "old12345");
		screens.tap("egame_find_password");
		screens.type("egame_findpwd_et_phone", phone);
		screens.tap("egame_get_varify_code");
		assertTrue(Wait.until(() -> screens.shows("egame_resertpwd_newpwd")));
		screens.type("egame_et_varify", RegisterScreens.codeSentTo(phone));
		screens.type("egame_resertpwd_newpwd", "new12345");
		screens.tap("egame_resertpwd_resert");
		// After the reset the dialog returns to the login form.
		assertTrue(Wait.until(() -> screens.shows("txt_username")));
		// The new password now yields a token starting with "at", while the old one gets an
		// "error" answer.
		assertTrue(screens.tokenFor(phone, "new12345").startsWith("at"));
		assertTrue(screens.tokenFor(phone, "old12345").startsWith("error"));
	}

	@Test
	public void findPasswordTellsAnUnregisteredPhone() throws Exception {
		screens.tap("egame_find_password");
		screens.type("egame_findpwd_et_phone", RegisterScreens.newPhone());
		screens.tap("egame_get_varify_code");
		assertTrue(screens.toasted(screens.string("egame_phone_no_register")));
	}

	@Test
	public void couponCodeNeedsALogin() throws Exception {
		String phone = RegisterScreens.newPhone();
		RegisterScreens.registered(phone, "abc12345");
		// Cleared so counts start from zero; the access token was set to null when screens was
		// built, so the first call must fail.
		screens.results.clear();
		EgameUser.getCouponCode(activity, 600, screens);
		assertTrue(Wait.until(() -> screens.results.size() == 1));
		assertTrue(screens.results.get(0).startsWith("failed "));

		// With a token from a password login, the same call succeeds.
		SdkGlobals.accessToken = screens.tokenFor(phone, "abc12345");
		EgameUser.getCouponCode(activity, 600, screens);
		assertTrue(Wait.until(() -> screens.results.size() == 2));
		assertTrue(screens.results.get(1).startsWith("success ac"));
	}
}
