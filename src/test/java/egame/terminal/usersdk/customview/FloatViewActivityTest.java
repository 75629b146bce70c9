/*
 * Drives the user centre (FloatViewActivity) under Robolectric against an HTTP service at
 * api.gamehub.example. setUp logs in a new guest account, saves its token, sets the SDK globals
 * and shows the float menu. Each test then opens the centre in a mode passed as an Intent extra
 * and works its views through ids looked up by resource name. Pages, lists and web loads arrive
 * asynchronously, so checks wait with Wait.until. Tests share static state through the SdkGlobals
 * fields and Gallery.picture.
 */
package egame.terminal.usersdk.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.egame.terminal.usersdk.account.BbsView;
import cn.egame.terminal.usersdk.account.FloatMenuManager;
import cn.egame.terminal.usersdk.account.ResourceUtils;
import cn.egame.terminal.usersdk.account.SdkGlobals;
import cn.egame.terminal.usersdk.account.SdkPrefs;
import cn.egame.terminal.usersdk.account.TokenStore;
import cn.egame.terminal.usersdk.account.LoginResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.Wait;

/** The user centre opened from the float menu: account tab and its pages, profile editor, web pages, Back. */
@RunWith(RobolectricTestRunner.class)
public class FloatViewActivityTest {
	/**
	 * A plain host activity; it serves as the context for SDK setup, the token file and the float
	 * menu.
	 */
	private Activity game;
	/**
	 * The "ext" object of the guest token response, which gives user_id, user_name and
	 * access_token.
	 */
	private JSONObject account;
	/**
	 * Set by open; the lookup helpers below need it, so each test calls open first.
	 */
	private FloatViewActivity center;

	/**
	 * Prefixes the host, reads the whole body as UTF-8 and parses it as JSON; the stream is closed
	 * by the try block.
	 */
	static JSONObject ask(String pathAndQuery) throws Exception {
		try (InputStream in = new URL("http://api.gamehub.example" + pathAndQuery).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}

	/** A signed-in account and the stand-in's float config, as after a login. */
	@Before
	public void setUp() throws Exception {
		game = Robolectric.setupActivity(Activity.class);
		SdkGlobals.clientId = 8888018;
		SdkPrefs.initImageLoader(game);
		SdkPrefs.initMessageStore(game);
		// The nanoTime suffix gives a different device value each time, so each setUp asks for a
		// guest for a device not seen before.
		account = ask("/oauth/token?grant_type=guest&device=c" + System.nanoTime()).getJSONObject("ext");
		TokenStore.saveTokenFile(game, LoginResult.parse(account), "", "header");
		SdkGlobals.accessToken = account.getString("access_token");
		// Cleared before showMenu, so that the wait below only passes once showing the menu has
		// set it again.
		SdkGlobals.loginInProgress = false;
		FloatMenuManager.getInstance().showMenu(game, true);
		assertTrue(Wait.until(() -> SdkGlobals.loginInProgress));
	}

	/**
	 * setup() takes the activity through create, start and resume with the mode extra; the tests
	 * use "account" and "bbs".
	 */
	private void open(String mode) {
		center = Robolectric.buildActivity(FloatViewActivity.class,
				new Intent(game, FloatViewActivity.class).putExtra("mode", mode)).setup().get();
	}

	/**
	 * The view type is inferred at the call site; the result is null when the id is not in the
	 * centre's current layout.
	 */
	private <T extends View> T find(String id) {
		return center.findViewById(ResourceUtils.getIdId(id, center));
	}

	/**
	 * isShown is also false when any parent is hidden, so a page inside a hidden container counts
	 * as not showing.
	 */
	private boolean shows(String id) {
		View view = find(id);
		return view != null && view.isShown();
	}

	private String text(String id) {
		return ((TextView) find(id)).getText().toString();
	}

	/**
	 * Calls onKeyDown directly with a key-down event only; no key-up is sent.
	 */
	private void back() {
		center.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Opens a row of the account tab and checks its page (and the address its web page loads); Back returns. */
	private void rowOpensAndBackReturns(String row, String page, String url) throws Exception {
		find(row).performClick();
		// The row name is the assertion message, so a timeout says which row failed.
		assertTrue(row, Wait.until(() -> shows(page)));
		assertFalse(shows("egame_user_activity_account"));
		if (url != null) {
			// The page's WebView is the first child of its ll_webview container.
			ViewGroup web = find(page).findViewById(ResourceUtils.getIdId("ll_webview", center));
			assertEquals(url, shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl());
		}
		back();
		assertTrue(row, Wait.until(() -> shows("egame_user_activity_account") && !shows(page)));
	}

	@Test
	public void theAccountTabShowsProfileCoinsAndCouponsAndEachRowOpensItsPage() throws Exception {
		String id = account.getString("user_id");
		// Two grants for the same user add up: 120 coins and 2 + 3 = 5 coupons, which the wait
		// below expects.
		ask("/standin/grant?user_id=" + id + "&coin=120&coupon=2");
		ask("/standin/grant?user_id=" + id + "&coupon=3");
		open("account");
		// Also waits for the loading view to go, so the counts checked are the final ones.
		assertTrue(Wait.until(() -> text("egame_account_gold_num").equals("120") && text("egame_account_coupon_num").equals("5")
				&& shows("egame_user_activity_account") && !shows("egame_user_sdkloading")));
		// The guest nickname is this fixed prefix followed by the user id.
		assertEquals("游客" + id, text("egame_account_nickname"));

		rowOpensAndBackReturns("egame_account_info_rl", "egame_user_activity_account_info", null);
		// Read after Back has returned; the info page's view is still in the layout, only hidden,
		// so its text can be read.
		assertEquals(account.getString("user_name"), text("egame_account_info_username"));
		rowOpensAndBackReturns("egame_account_message_rl", "egame_user_activity_account_msg", null);
		rowOpensAndBackReturns("egame_account_userinfo_rl", "egame_user_activity_account_detials", null);
		// The gold and coupon pages load the same client address and differ only in mod.
		rowOpensAndBackReturns("egame_account_gold_rl", "egame_user_activity_gold_browser",
				"https://coupons.example/mc/v1/client?mod=gold");
		rowOpensAndBackReturns("egame_account_coupon_rl", "egame_user_activity_coupon_browser",
				"https://coupons.example/mc/v1/client?mod=coupon");
	}

	@Test
	public void theCouponPageOpensOtherSitesInTheBrowserAndItsOwnPagesInItself() throws Exception {
		open("account");
		find("egame_account_coupon_rl").performClick();
		assertTrue(Wait.until(() -> shows("egame_user_activity_coupon_browser")));
		ViewGroup box = find("egame_user_activity_coupon_browser").findViewById(ResourceUtils.getIdId("ll_webview", center));
		WebView web = (WebView) box.getChildAt(0);
		String other = "http://www.gameportal.example/bbs";
		// Calling the page's WebViewClient directly stands for clicking a link. An address off the
		// coupon site leaves the WebView on its page and starts an ACTION_VIEW intent instead.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other);
		assertEquals("https://coupons.example/mc/v1/client?mod=coupon", shadowOf(web).getLastLoadedUrl());
		Intent browser = shadowOf(center).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(other, browser.getDataString());
		String own = "https://coupons.example/mc/v1/client?mod=coupon&page=2";
		// A coupon-site address is loaded in the WebView itself.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
		assertEquals(own, shadowOf(web).getLastLoadedUrl());
	}

	/**
	 * Toasts here use a custom view, so the text is read from its toast_text view; the result is
	 * null when there is no toast or it has no view.
	 */
	private String lastToast() {
		View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
		return view == null ? null : ((TextView) view.findViewById(ResourceUtils.getIdId("toast_text", center))).getText().toString();
	}

	/**
	 * The latest dialog may already be dismissed, which is why pick checks isShowing.
	 */
	private Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Clicks the item whose name is given in a grid or list of the picker dialog showing. */
	private void pick(String id, String name) throws Exception {
		// A one-element array, because the lambda below cannot assign a local variable.
		AdapterView<?>[] view = new AdapterView<?>[1];
		// Waits until the dialog shows this list with at least one item.
		assertTrue(name, Wait.until(() -> {
			view[0] = dialog().isShowing() ? dialog().findViewById(ResourceUtils.getIdId(id, center)) : null;
			return view[0] != null && view[0].isShown() && view[0].getAdapter() != null && view[0].getAdapter().getCount() > 0;
		}));
		for (int i = 0; i < view[0].getAdapter().getCount(); i++) {
			// getView with no recycled view builds a new cell to read its tv_city label; that same
			// cell is then clicked with position i and id i.
			View cell = view[0].getAdapter().getView(i, null, view[0]);
			if (name.equals(((TextView) cell.findViewById(ResourceUtils.getIdId("tv_city", center))).getText().toString())) {
				view[0].performItemClick(cell, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not offered");
	}

	@Test
	public void theProfileEditorSavesWhatIsPickedAndAReloadShowsIt() throws Exception {
		open("account");
		find("egame_account_userinfo_rl").performClick();
		assertTrue(Wait.until(() -> shows("egame_user_activity_account_detials")));

		find("birthday").performClick();
		DatePickerDialog picker = (DatePickerDialog) dialog();
		// A date in the future is rejected with the egame_real_name_please toast, and the field
		// stays empty.
		picker.updateDate(2999, 0, 1);
		picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
		assertTrue(Wait.until(() -> center.getString(ResourceUtils.getStringId("egame_real_name_please", center))
				.equals(lastToast())));
		assertEquals("", text("birthday"));
		find("birthday").performClick();
		picker = (DatePickerDialog) dialog();
		// Months start at zero, so 4 is May; the field shows "1990-5-6" without padding.
		picker.updateDate(1990, 4, 6);
		picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
		assertTrue(Wait.until(() -> text("birthday").equals("1990-5-6")));

		find("area").performClick();
		// Area is chosen as province then city, and the field joins them with "-".
		pick("m_province_listview", "北京");
		pick("m_city_listview", "海淀");
		assertEquals("北京-海淀", text("area"));
		find("school").performClick();
		// School is chosen as province, then index letter, then school.
		pick("m_province_listview", "北京");
		pick("m_captain_listview", "Q");
		pick("m_school_listview", "清华大学");
		assertEquals("清华大学", text("school"));
		find("girl").performClick();
		((TextView) find("nickname")).setText("小明" + account.getString("user_id"));
		((TextView) find("company")).setText("坦克厂");

		// Back with unsaved edits asks egame_myinfo_whether_save; the right button saves and
		// returns to the account tab.
		back();
		TextView ask = dialog().findViewById(ResourceUtils.getIdId("egame_dialog_common_msg", center));
		assertEquals(center.getString(ResourceUtils.getStringId("egame_myinfo_whether_save", center)), ask.getText().toString());
		dialog().findViewById(ResourceUtils.getIdId("egame_dialog_common_right_btn", center)).performClick();
		assertTrue(Wait.until(() -> shows("egame_user_activity_account") && !shows("egame_user_activity_account_detials")));

		find("egame_account_userinfo_rl").performClick();
		((TextView) find("nickname")).setText("");
		assertTrue(Wait.until(() -> shows("egame_user_activity_account_detials") && text("nickname").length() > 0));
		assertEquals("小明" + account.getString("user_id"), text("nickname"));
		assertEquals("1990-5-6 北京-海淀 清华大学 坦克厂", text("birthday") + " " + text("area") + " " + text("school") + " " + text("company"));
		assertTrue(find("girl").isSelected());
	}

	/** The gallery, as the content provider a picked picture's address points at. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance; each test sets it before
		 * registering the provider.
		 */
		static File picture;

		public boolean onCreate() {
			return true;
		}

		/**
		 * Every query returns one row whose DATA column is the picture's path, whatever the URI or
		 * projection.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { picture.getAbsolutePath() });
			return cursor;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		/**
		 * Writes do nothing: insert returns null and delete and update report 0 rows.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void anAvatarPickedFromTheGalleryIsUploadedAndShown() throws Exception {
		Gallery.picture = new File(game.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Robolectric.setupContentProvider(Gallery.class, "center.gallery");
		open("account");
		find("egame_account_userinfo_rl").performClick();
		assertTrue(Wait.until(() -> shows("egame_user_activity_account_detials")));
		// "bottom" opens the avatar source dialog, which offers "photo" and "camera".
		find("bottom").performClick();
		dialog().findViewById(ResourceUtils.getIdId("photo", center)).performClick();
		Intent pick = shadowOf(center).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returns the pick as if the user had chosen row 1 of the gallery.
		shadowOf(center).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://center.gallery/1")));

		String name = account.getString("user_name");
		// The upload counts as done once the pref stored under the user name holds an address
		// containing "&v=".
		assertTrue(Wait.until(() -> SdkPrefs.getPrefValue(center, name) != null && SdkPrefs.getPrefValue(center, name).contains("&v=")));
		// The head_url stored on the server must equal the saved pref.
		JSONObject profile = ask("/api/v1/user/info.json?access_token=" + SdkGlobals.accessToken).getJSONArray("ext").getJSONObject(0);
		assertEquals(profile.getString("head_url"), SdkPrefs.getPrefValue(center, name));
		assertTrue(shows("egame_user_activity_account_detials"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes a file that is no picture to null
	public void aCancelledCameraOrAnUnreadablePictureLeavesNoLoadingAndACompanyEditAsksToSave() throws Exception {
		// Puts a valid picture at camera.png in external storage before the camera step is
		// cancelled.
		File stale = new File(Environment.getExternalStorageDirectory(), "camera.png");
		stale.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(stale)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The gallery's "picture" is plain text, so decoding it fails.
		Gallery.picture = new File(game.getCacheDir(), "picked.txt");
		try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
			out.write("not a picture".getBytes("UTF-8"));
		}
		Robolectric.setupContentProvider(Gallery.class, "center.gallery");
		open("account");
		find("egame_account_userinfo_rl").performClick();
		assertTrue(Wait.until(() -> shows("egame_user_activity_account_detials")));
		// Camera is cancelled and photo returns the unreadable file; after each, the loading
		// dialog must be absent or hidden.
		for (String source : new String[] { "camera", "photo" }) {
			find("bottom").performClick();
			dialog().findViewById(ResourceUtils.getIdId(source, center)).performClick();
			Intent asked = shadowOf(center).getNextStartedActivityForResult().intent;
			if (source.equals("camera")) {
				shadowOf(center).receiveResult(asked, Activity.RESULT_CANCELED, null);
			} else {
				shadowOf(center).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://center.gallery/1")));
			}
			Dialog loading = FloatViewActivity.getLoadingDialog(center);
			assertTrue(source, loading == null || !loading.isShowing());
		}
		assertTrue(Wait.until(() -> shows("egame_user_activity_account_detials")));

		// Editing only the company field is enough for Back to ask whether to save.
		find("company").performClick();
		((TextView) find("company")).setText("坦克厂");
		back();
		TextView ask = dialog().findViewById(ResourceUtils.getIdId("egame_dialog_common_msg", center));
		assertEquals(center.getString(ResourceUtils.getStringId("egame_myinfo_whether_save", center)), ask.getText().toString());
	}

	@Test
	public void theForumAndCustomerServiceLoadTheirConfiguredPagesAndBackGoesBackInTheForum() throws Exception {
		open("bbs");
		// The forum view comes from the BbsView single instance for this activity.
		WebView forum = BbsView.getInstance(center).webView;
		assertEquals("http://www.gameportal.example/bbs?game_id=5055701", shadowOf(forum).getLastLoadedUrl());
		// The loading view stays up until onPageFinished is called by hand on the next line.
		assertTrue(shows("egame_user_sdkloading"));
		shadowOf(forum).getWebViewClient().onPageFinished(forum, shadowOf(forum).getLastLoadedUrl());
		assertTrue(shows("egame_user_activity_bbs") && !shows("egame_user_sdkloading"));
		// a link in the page: the WebView keeps both pages in its history
		String thread = "http://www.gameportal.example/bbs/thread?id=1";
		shadowOf(forum).getWebViewClient().shouldOverrideUrlLoading(forum, thread);
		assertEquals(thread, shadowOf(forum).getLastLoadedUrl());
		// Two history entries make Back go back in the WebView once instead of closing the centre.
		shadowOf(forum).pushEntryToHistory("http://www.gameportal.example/bbs?game_id=5055701");
		shadowOf(forum).pushEntryToHistory(thread);
		back();
		assertEquals(1, shadowOf(forum).getGoBackInvocations());
		assertFalse(center.isFinishing());

		// The customer tab swaps the forum out for the service page, whose address has the same
		// game_id.
		find("egame_activity_rbcustomer").performClick();
		WebView service = find("egame_user_activity_customer").findViewById(ResourceUtils.getIdId("common_web", center));
		assertEquals("http://www.gameportal.example/service?game_id=5055701", shadowOf(service).getLastLoadedUrl());
		assertTrue(shows("egame_user_activity_customer") && !shows("egame_user_activity_bbs"));
	}

	@Test
	public void backTwiceWithinASecondAndAHalfClosesTheUserCentre() throws Exception {
		open("account");
		back();
		assertTrue(Wait.until(() -> "再按一次返回游戏".equals(lastToast())));
		assertFalse(center.isFinishing());
		back();
		assertTrue(center.isFinishing());
	}
}
