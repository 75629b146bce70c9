/*
 * Robolectric tests of the gift pages in the user centre, run against the test server's gift API
 * with native graphics so that views really draw. signedIn builds a game activity, gets a token
 * for a new guest, stores it in the token file and in SdkGlobals, sets up LoginFloatManager, and
 * waits until showMenu marks a login in progress. open then builds FloatViewActivity with a mode
 * extra. The static helpers are also used by GuideViewTest. The tests cover the issued list and
 * the tabs, claiming a code, searching a gift whose stock ran out, the detail view, and a rejected
 * token that leads to the login popup and reloaded lists.
 */
package cn.egame.terminal.usersdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.egame.terminal.usersdk.ui.view.extras.TabPageIndicator;
import cn.egame.terminal.usersdk.ui.view.extras.UnderlinePageIndicator;
import egame.terminal.usersdk.CallBackListener;
import egame.terminal.usersdk.customview.FloatViewActivity;
import testing.Wait;

/** The gift tab of the user centre against the stand-in's gift service, signed in as a fresh guest. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftTabTest {
	/**
	 * The \A delimiter makes Scanner return the whole body as one token. An empty body makes
	 * next() throw NoSuchElementException.
	 */
	static JSONObject get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}

	/** A game signed in as a new guest (token in SdkGlobals and in the token file) with the float config in. */
	static Activity signedIn() throws Exception {
		Activity game = Robolectric.setupActivity(Activity.class);
		// SdkGlobals fields are static, so every call overwrites the values left by the test
		// before it.
		SdkGlobals.clientId = 8888018;
		SdkPrefs.initImageLoader(game);
		// A device name taken from nanoTime makes each call a new guest with no gifts claimed yet.
		JSONObject token = get("http://api.gamehub.example/oauth/token?grant_type=guest&device=g" + System.nanoTime())
				.getJSONObject("ext");
		TokenStore.saveTokenFile(game, LoginResult.parse(token), "", "header");
		SdkGlobals.accessToken = token.getString("access_token");
		LoginFloatManager.init(game, new CallBackListener() {
			public void onSuccess(String code) {
			}

			public void onFailed(int code) {
			}

			public void onCancel() {
			}
		});
		// Cleared first, so the wait below passes only once showMenu sets it again.
		SdkGlobals.loginInProgress = false;
		FloatMenuManager.getInstance().showMenu(game, true);
		assertTrue(Wait.until(() -> SdkGlobals.loginInProgress));
		return game;
	}

	/** The user centre, as the float menu opens it. */
	static FloatViewActivity open(Activity game, String mode) {
		return Robolectric.buildActivity(FloatViewActivity.class,
				new Intent(game, FloatViewActivity.class).putExtra("mode", mode)).setup().get();
	}

	/** Lets time pass and the window draw its frames (a pager scrolls as it draws) until the condition holds. */
	static boolean frames(Activity a, Callable<Boolean> condition) throws Exception {
		View decor = a.getWindow().getDecorView();
		// The decor must already be laid out. createBitmap throws IllegalArgumentException for a
		// width or height of 0.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		// At most 40 rounds of 50 ms, which is 2 s of looper time. The condition is checked after
		// each drawn frame and returns false if it never holds.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			decor.draw(new Canvas(bitmap));
			if (condition.call()) {
				return true;
			}
		}
		return false;
	}

	static <T extends View> T find(Activity a, String id) {
		// Ids are resolved by name through ResourceUtils, not through R.
		return a.findViewById(ResourceUtils.getIdId(id, a));
	}

	static <T extends View> T find(View root, String id) {
		return root.findViewById(ResourceUtils.getIdId(id, root.getContext()));
	}

	/** The list of pager page i, once it holds at least n rows. */
	static ListView list(Activity a, int page, int n) throws Exception {
		ViewPager pager = find(a, "container");
		// Page 0 uses the issued-list id. Pages 1 and 2 both look up the my-gift list id.
		String id = page == 0 ? "egame_gift_get_listView" : "egame_my_gift_fragment_listView";
		ListView[] list = new ListView[1];
		assertTrue(Wait.until(() -> {
			// The fragment's view is null until the pager has created it, so the wait keeps
			// trying.
			View view = ((GiftTabFragment) ((GiftPagerAdapter) pager.getAdapter()).getItem(page)).getView();
			list[0] = view == null ? null : find(view, id);
			// With n of 0, any list that exists passes, even an empty one.
			return list[0] != null && list[0].getCount() >= n;
		}));
		return list[0];
	}

	/** The row of the list whose gift has this title. */
	static View row(ListView list, String title) {
		for (int i = 0; i < list.getCount(); i++) {
			// Returns a row built by the adapter with no convertView, or null when no item has
			// this title.
			if (title.equals(((GiftItem) list.getItemAtPosition(i)).title)) {
				return list.getAdapter().getView(i, null, list);
			}
		}
		return null;
	}

	static String text(View row, String id) {
		return ((TextView) find(row, id)).getText().toString();
	}

	static int underlinePage(Activity a) throws Exception {
		// Reads the indicator's private currentPage field through reflection.
		Field field = UnderlinePageIndicator.class.getDeclaredField("currentPage");
		field.setAccessible(true);
		return field.getInt(find(a, "underline_indicator"));
	}

	/** The success dialog's code, after its copy button was pressed. */
	static String copyFromDialog(String tip) throws Exception {
		// Waits for the newest dialog whose content view holds exactly the given tip. An older
		// dialog, such as a progress one, fails the text check.
		assertTrue(Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "content") != null
				&& tip.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "content"))));
		Dialog dialog = ShadowDialog.getLatestDialog();
		String code = text(dialog.getWindow().getDecorView(), "gift_get_dialog_active_code_textView");
		// The copy button is found by its text through click, not by id.
		click(dialog.getWindow().getDecorView(), "复制激活码");
		return code;
	}

	static void click(View root, String text) {
		// Depth-first walk of the tree. Every TextView with that exact text is clicked, not only
		// the first one found.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				click(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}

	@Test
	public void issuedListShowsEachGiftAndTabsMoveThePagerAndTheLine() throws Exception {
		FloatViewActivity a = open(signedIn(), "gift");
		// At least three gifts must be loaded before looking for a row.
		View row = row(list(a, 0, 3), "新手礼包");
		assertEquals("金币x1000，体力x20", text(row, "egame_gift_item_content_textView"));
		assertTrue(text(row, "egame_gift_item_remain_textView").matches("剩余\\d+%"));
		assertEquals("领号", text(row, "egame_gift_item_get_textView"));
		ImageView icon = find(row, "egame_gift_item_img");
		// Waits for the icon to hold a loaded bitmap 48 px wide.
		assertTrue(Wait.until(() -> icon.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 48));

		ViewPager pager = find(a, "container");
		TabPageIndicator tabs = find(a, "titles");
		// The indicator's first child holds the tab views. Child 1 is the second tab.
		View receivedTab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(1);
		assertEquals("已领", ((TextView) receivedTab).getText().toString());
		receivedTab.performClick();
		// The pager and the underline only move as frames are drawn, which is why frames is used
		// here instead of Wait.until.
		assertTrue(frames(a, () -> pager.getCurrentItem() == 1 && underlinePage(a) == 1));
		// Moving the pager directly must also move the underline and the tab selection.
		pager.setCurrentItem(2);
		assertTrue(frames(a, () -> underlinePage(a) == 2));
		assertTrue(((ViewGroup) tabs.getChildAt(0)).getChildAt(2).isSelected());
		assertFalse(receivedTab.isSelected());
	}

	@Test
	public void claimShowsTheCodeCopiesItAndTheGiftMovesToTheReceivedTab() throws Exception {
		FloatViewActivity a = open(signedIn(), "gift");
		View row = row(list(a, 0, 3), "新手礼包");
		find(row, "egame_gift_item_get_textView").performClick();
		String code = copyFromDialog("恭喜您领到激活码：");
		assertTrue(code, code.startsWith("G101-"));
		// The claimed code must also be the clipboard's primary clip.
		assertEquals(code, ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
				.getItemAt(0).getText().toString());
		assertEquals("已领取", text(row, "egame_gift_item_get_textView"));
		// The claimed gift then shows on page 1 with the same code.
		assertEquals(code, text(row(list(a, 1, 1), "新手礼包"), "my_gift_activecode_textView"));
	}

	@Test
	public void aGiftWithNoStockLeftTurnsIntoSearchAndASearchFindsACode() throws Exception {
		FloatViewActivity a = open(signedIn(), "gift");
		View row = row(list(a, 0, 3), "周末礼包");
		// other players take what is left of this gift meanwhile
		for (int i = 0; i < 2; i++) {
			String other = get("http://api.gamehub.example/oauth/token?grant_type=guest&device=x" + System.nanoTime())
					.getJSONObject("ext").getString("access_token");
			get("http://api.gamehub.example/api/v2/mobile/gift/get_gift.json?gift_id=102&type=0&access_token=" + other);
		}
		find(row, "egame_gift_item_get_textView").performClick();
		// That first tap changes the button's label and sets the count to "0". The second tap
		// below searches for a code.
		assertTrue(Wait.until(() -> "淘号".equals(text(row, "egame_gift_item_get_textView"))));
		assertEquals("0", text(row, "egame_gift_item_get_times_textView"));

		find(row, "egame_gift_item_get_textView").performClick();
		String code = copyFromDialog("恭喜您淘到激活码：");
		assertTrue(code, code.startsWith("G102-"));
		assertEquals("1", text(row, "egame_gift_item_get_times_textView"));
		// The searched code is listed on page 2.
		assertEquals(code, text(row(list(a, 2, 1), "周末礼包"), "my_gift_activecode_textView"));
	}

	@Test
	public void detailShowsTheGiftWithTheHeldCodeAndBackGoesToTheList() throws Exception {
		FloatViewActivity a = open(signedIn(), "gift");
		// Gift 101 is claimed straight through the API with this test's token, so the detail view
		// must show the code already held.
		String code = get("http://api.gamehub.example/api/v2/mobile/gift/get_gift.json?gift_id=101&type=0&access_token="
				+ SdkGlobals.accessToken).getJSONObject("ext").getJSONObject("result_info").getString("active_code");
		row(list(a, 0, 3), "新手礼包").performClick();
		View detail = find(a, "egame_user_giftdetail");
		assertTrue(Wait.until(() -> detail.getVisibility() == View.VISIBLE && find(a, "ll_egame_detail").isShown()));
		assertEquals("新手礼包", text(detail, "game_gift_name"));
		assertEquals("金币x1000，体力x20", text(detail, "egame_giftdetail_giftcontent"));
		assertEquals("2026-12-01 至 2027-01-31", text(detail, "egame_giftdetail_getPeriod"));
		assertEquals("进入游戏，在设置-兑换码中输入激活码", text(detail, "egame_giftdetail_usemethd"));
		assertEquals(code, text(detail, "tv_activate_code"));
		assertEquals("已领取", text(detail, "btn_get_num"));
		ImageView icon = find(detail, "iv_game_icon");
		assertTrue(Wait.until(() -> icon.getDrawable() instanceof BitmapDrawable));

		// Back is delivered through onKeyDown and must swap the detail view for the gift list.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(Wait.until(() -> detail.getVisibility() == View.GONE
				&& find(a, "egame_user_activity_gift").getVisibility() == View.VISIBLE));
	}

	@Test
	public void aRejectedTokenOpensTheLoginPopupAndTheListsReloadAfterIt() throws Exception {
		FloatViewActivity a = open(signedIn(), "gift");
		View row = row(list(a, 0, 3), "新手礼包");
		// A token value the server rejects.
		SdkGlobals.accessToken = "expired";
		find(row, "egame_gift_item_get_textView").performClick();
		// Captures the progress dialog the tap opens, so the wait below takes only a newer dialog,
		// the login popup.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(Wait.until(() -> ShadowDialog.getLatestDialog() != progress && ShadowDialog.getLatestDialog().isShowing()));
		View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((TextView) find(popup, "et_input_name")).setText("13800000000");
		((TextView) find(popup, "et_input_password")).setText("demo123");
		find(popup, "egame_login").performClick();
		// A successful popup login replaces the rejected token.
		assertTrue(Wait.until(() -> !"expired".equals(SdkGlobals.accessToken)));
		// the account signed in now holds a code of the spring gift
		assertTrue(Wait.until(() -> list(a, 1, 0).getCount() > 0 && row(list(a, 1, 0), "春节礼包") != null));
	}
}
