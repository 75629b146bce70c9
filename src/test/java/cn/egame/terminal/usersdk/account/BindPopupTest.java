/*
 * Runs the account-binding dialogs against a live test server under Robolectric. Each test first
 * logs in a fresh guest through guestLogin, then drives the screens by resource name via
 * RegisterScreens and polls with Wait.until, since the SDK works on other threads. Phone numbers,
 * names and device IDs are random, so runs do not collide on the server. Bind codes and SMS texts
 * go through RegisterScreens helpers that talk to the same server.
 */
package cn.egame.terminal.usersdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.net.URLEncoder;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

import testing.Wait;

/** The account-binding popup, after a guest login on a device of its own. */
@RunWith(RobolectricTestRunner.class)
public class BindPopupTest {
	private Activity activity;
	private RegisterScreens screens;

	/** Starts the SDK and logs the device's guest in (IMSI null for a device without SIM). */
	private void guestLogin(String imsi) throws Exception {
		activity = Robolectric.setupActivity(Activity.class);
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// A random device ID makes every run a new guest.
		shadowOf(telephony).setDeviceId("86" + new Random().nextInt(1000000000));
		// A null IMSI behaves as a device without SIM.
		shadowOf(telephony).setSubscriberId(imsi);
		screens = new RegisterScreens(activity);
		screens.start();
		// Cleared first so the wait below detects this login's result rather than an earlier one.
		LoginFloatManager.getInstance().extInfo = null;
		FastLoginView.getInstance(activity).loginByType(1);
		assertTrue(Wait.until(() -> LoginFloatManager.getInstance().extInfo != null));
	}

	private void getCode(String phone) throws Exception {
		screens.type("egame_et_register_phone", phone);
		screens.tap("bt_get_varify_code");
		// Waits for the button's resend countdown, which shows the code request was accepted.
		assertTrue(Wait.until(() -> screens.text("bt_get_varify_code").endsWith("s后重新发送")));
	}

	@Test
	public void aGuestBindsAPhoneWithoutSim() throws Exception {
		guestLogin(null);
		String phone = RegisterScreens.newPhone();
		LoginFloatManager.getInstance().showAccountDialog(activity, 2, null);
		screens.tap("egame_bt_bind_phone_tip");
		assertTrue(Wait.until(() -> screens.shows("bt_get_varify_code")));
		getCode(phone);
		// A wrong code must be refused with the validation toast before the right one is tried.
		screens.type("egame_et_varify", "1234567");
		screens.type("egame_et_register_password", "bind1234");
		screens.tap("egame_bt_bind_phone");
		assertTrue(screens.toasted(screens.string("egame_register_valide_error")));

		// codeSentTo reads back the code the server issued for this phone.
		screens.type("egame_et_varify", RegisterScreens.codeSentTo(phone));
		screens.tap("egame_bt_bind_phone");
		assertTrue(Wait.until(() -> screens.succeeded()));
		assertTrue(screens.tokenFor(phone, "bind1234").startsWith("at"));
	}

	@Test
	public void withASimTheSmsBindsTheAccount() throws Exception {
		// Supplying an IMSI switches the bind dialog to the SMS path.
		guestLogin("46000" + (1000000000L + new Random().nextInt(1000000000)));
		String phone = RegisterScreens.newPhone();
		LoginFloatManager.getInstance().showAccountDialog(activity, 2, null);
		screens.tap("egame_bt_bind_phone_tip");
		// With a SIM only the password row shows; the phone row is hidden.
		assertTrue(Wait.until(() -> screens.shows("rl_pwd") && !screens.shows("rl_phone")));
		screens.type("egame_et_register_password", "sms12345");
		screens.tap("egame_bt_bind_phone");
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		assertTrue(Wait.until(() -> sms.getLastSentTextMessageParams() != null));
		assertEquals("10658000", sms.getLastSentTextMessageParams().getDestinationAddress());
		// Hands the sent text to the server as if it came from the phone, which completes the
		// binding.
		RegisterScreens.ask("/standin/sms?from=" + phone + "&text="
				+ URLEncoder.encode(sms.getLastSentTextMessageParams().getText(), "UTF-8"));
		assertTrue(Wait.until(() -> screens.succeeded()));
		assertTrue(screens.tokenFor(phone, "sms12345").startsWith("at"));
	}

	@Test
	public void withoutSubscriberIdTheCardStepFallsBackToCodes() throws Exception {
		guestLogin(null);
		// Dialog type 4 without a subscriber ID has to fall back to the code screen.
		LoginFloatManager.getInstance().showAccountDialog(activity, 4, null);
		screens.type("egame_et_register_password", "sms12345");
		screens.tap("egame_bt_bind_phone");
		assertTrue(Wait.until(() -> screens.shows("bt_get_varify_code")));
	}

	@Test
	public void aLoggedInUserBindsAPhone() throws Exception {
		guestLogin(null);
		String phone = RegisterScreens.newPhone();
		LoginFloatManager.getInstance().showAccountDialog(activity, 6, null);
		getCode(phone);
		screens.type("egame_et_varify", RegisterScreens.codeSentTo(phone));
		screens.tap("egame_bt_bind_phone");
		assertTrue(screens.toasted("手机号绑定成功"));
		// The bound phone is confirmed on the server, not only through the toast.
		assertEquals(phone, RegisterScreens.ask("/api/v1/user/info.json?access_token=" + SdkGlobals.accessToken)
				.getJSONArray("ext").getJSONObject(0).getString("phone"));
	}

	@Test
	public void aBoundAccountGetsTheTipAndLogsIn() throws Exception {
		guestLogin(null);
		String phone = RegisterScreens.newPhone();
		// The phone is bound through the API before the dialog opens, so the dialog finds an
		// already bound account.
		RegisterScreens.ask("/api/v1/user/valid/get_code.json?type=109&phone=" + phone);
		RegisterScreens.ask("/api/v1/user/upgrade/bind.json?password=tip12345&phone=" + phone + "&access_token="
				+ SdkGlobals.accessToken + "&check_code=" + RegisterScreens.codeSentTo(phone));
		LoginFloatManager.getInstance().showAccountDialog(activity, 2, null);
		screens.tap("egame_bt_bind_phone_tip");
		assertTrue(Wait.until(() -> screens.shows("egame_dialog_common_right_btn")));
		assertEquals(screens.string("egame_bounded_tip"), screens.text("egame_dialog_common_msg"));
		screens.tap("egame_dialog_common_right_btn");
		// The login form comes prefilled with the bound phone.
		assertEquals(phone, screens.text("et_input_name"));
		screens.type("et_input_password", "tip12345");
		screens.tap("egame_login");
		assertTrue(Wait.until(() -> screens.succeeded()));
		// After the login the dialog's container is closed.
		assertTrue(!screens.shows("ll_container"));
	}

	@Test
	public void aUserWithoutANameSetsOne() throws Exception {
		guestLogin(null);
		// A random name avoids clashing with names taken in earlier runs.
		String name = "tank" + new Random().nextInt(1000000);
		LoginFloatManager.getInstance().showAccountDialog(activity, 1, null);
		screens.type("egame_et_username", name);
		screens.type("egame_et_register_password", "name1234");
		screens.tap("bt_ok");
		assertTrue(screens.toasted("用户名设置成功"));
		assertTrue(screens.tokenFor(name, "name1234").startsWith("at"));
	}
}
