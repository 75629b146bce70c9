/*
 * Checks that requestToken, given a saved token the server rejects, reports onFailed and wipes the
 * saved token.
 */
package cn.egame.terminal.usersdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import egame.terminal.usersdk.CallBackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class TokenStoreTest {

	@Test
	public void aSavedTokenTheServerRejectsIsCleared() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// nanoTime keeps the token unique, and the expiry lies an hour ahead, so the token is not
		// expired locally.
		LoginResult token = new LoginResult("stale" + System.nanoTime(), System.currentTimeMillis() + 3600000L, "10001");
		TokenStore.saveToken(activity, token);
		assertTrue(TokenStore.saveTokenFile(activity, token, "auth", "demo"));
		assertTrue(TokenStore.hasToken(activity));

		// Set directly so requestToken runs as if the SDK had started with this token.
		SdkGlobals.initialized = true;
		SdkGlobals.accessToken = token.getToken();
		// MIN_VALUE marks that onFailed has not been called yet.
		final int[] failed = { Integer.MIN_VALUE };
		LoginFloatManager.init(activity, null);
		LoginFloatManager.requestToken(activity, new CallBackListener() {
			public void onSuccess(String code) {
			}

			public void onFailed(int code) {
				failed[0] = code;
			}

			public void onCancel() {
			}
		});
		assertTrue(Wait.until(() -> failed[0] != Integer.MIN_VALUE));
		assertFalse(TokenStore.hasToken(activity));
		// After clearing, getToken still returns an object, but its token is the empty string.
		assertEquals("", TokenStore.getToken(activity).getToken());
	}
}
