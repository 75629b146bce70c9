/*
 * Robolectric tests that log in through the SDK screens and then check the floating button: the
 * menu entries a tap opens and the activity one of them starts, how a drag and release settle it
 * on a screen edge, how pause and resume take it off and bring it back, how a saved x position
 * decides its side, and how bulletins and user messages published on the test server reach the
 * push dialog, the inbox and a later sync. setUp stores now as the last sync time, so only
 * messages published during a test count as new. publish records every id it creates, and withdraw
 * removes them all after the test.
 */
package cn.egame.terminal.usersdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.egame.terminal.usersdk.data.model.Message;
import egame.terminal.usersdk.EgameUser;
import egame.terminal.usersdk.customview.FloatViewActivity;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Wait;

/** The float button and its menu after a login, and the pushed bulletins and messages. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {
	private Activity activity;
	private RegisterScreens screens;
	/**
	 * Ids returned by publish, in publishing order. withdraw goes through them after each test.
	 */
	private final List<Integer> published = new ArrayList<Integer>();

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.setupActivity(Activity.class);
		screens = new RegisterScreens(activity);
		screens.newDevice();
		// synced before: only what the stand-in publishes from now on is new
		SdkPrefs.setLastTimeStamp(activity, String.valueOf(System.currentTimeMillis()));
	}

	@After
	public void withdraw() throws Exception {
		for (int id : published) {
			// @After runs even when the test failed, so published messages are withdrawn on the
			// test server either way.
			RegisterScreens.ask("/standin/withdraw?message_id=" + id);
		}
	}

	/** Runs the main looper, time going on 100 ms a round, until cond holds. */
	private static boolean until(Callable<Boolean> cond) throws Exception {
		return Wait.until(Duration.ofMillis(100), cond);
	}

	private void loginAsDemo() throws Exception {
		// The login form has to be on screen before typing into it.
		assertTrue(until(() -> screens.shows("txt_username")));
		screens.type("txt_username", "demo");
		screens.type("txt_password", "demo123");
		screens.tap("egame_login");
		assertTrue(until(() -> screens.succeeded()));
	}

	private static boolean floatShows() {
		FloatView view = FloatMenuManager.getInstance().getFloatView();
		// A float view that exists but is detached from its window also counts as not showing, for
		// example after pause or while the user centre is open.
		return view != null && view.isAttachedToWindow();
	}

	private static void touch(View view, int action, float x, float y, long downTime) {
		// Metastate 0. Every event of one gesture is given the same downTime so the view treats
		// them as a single touch. recycle hands the event back to the MotionEvent pool once it has
		// been dispatched.
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void theFloatComesAfterLoginMovesOpensTheMenuAndFollowsPauseAndResume() throws Exception {
		// 8888018 is the client id. The restore test derives its position key from the same
		// number.
		EgameUser.start(activity, 8888018, screens);
		loginAsDemo();
		assertTrue(until(FloatMenuTest::floatShows));

		// a tap opens the menu with every entry the stand-in's config turns on
		FloatView view = FloatMenuManager.getInstance().getFloatView();
		long down = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, 10, 10, down);
		touch(view, MotionEvent.ACTION_UP, 10, 10, down);
		FloatMenuManager menu = FloatMenuManager.getInstance();
		assertTrue(menu.popupWindow.isShowing());
		// Menu entry ids come in two sets, prefixed by the side the float sits on, so the prefix
		// must match the float's current edge.
		String side = view.isOnRight() ? "rrb_" : "lrb_";
		for (String entry : new String[] { "function", "news_center", "smart_service", "pop_account", "pop_help" }) {
			assertTrue(entry, menu.popupWindow.getContentView().findViewById(ResourceUtils.getIdId(side + entry, activity)).isShown());
		}
		// The service entry starts FloatViewActivity for result in mode "bbs", and the float then
		// has to leave the window.
		menu.popupWindow.getContentView().findViewById(ResourceUtils.getIdId(side + "smart_service", activity)).performClick();
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(FloatViewActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("bbs", started.getStringExtra("mode"));
		assertTrue(until(() -> !floatShows()));

		// back in the game; a drag moves it, and it settles on the nearer side
		EgameUser.onResume(activity);
		// 1.5 s of looper time after resume is not enough for the float to return. It appears only
		// after a longer wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertFalse(floatShows());
		assertTrue(until(FloatMenuTest::floatShows));
		view = FloatMenuManager.getInstance().getFloatView();
		down = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, 10, 10, down);
		for (int i = 1; i <= 5; i++) {
			// The moves go through (50,60), (90,110) … (210,260), ending 200 px right of and 250
			// px below the down point, and the release is at that last point. The later y of 250
			// matches that vertical distance.
			touch(view, MotionEvent.ACTION_MOVE, 10 + 40 * i, 10 + 50 * i, down);
		}
		touch(view, MotionEvent.ACTION_UP, 210, 260, down);
		// 40 rounds of 20 ms give the settle animation 800 ms. computeScroll is called by hand
		// because nothing draws the view in this test.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			view.computeScroll();
		}
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		// Settled on the right edge: x equals the display width minus the view width.
		assertEquals(width - view.getViewWidth(), menu.getLayoutParams().x);
		assertEquals(250, menu.getLayoutParams().y);

		// pause takes it off, resume brings it back 2 s later where it was left
		EgameUser.onPause(activity);
		assertTrue(until(() -> !floatShows()));
		EgameUser.onResume(activity);
		// Captured in a local because the lambda below needs an effectively final value.
		int x = width - view.getViewWidth();
		assertTrue(until(() -> floatShows() && FloatMenuManager.getInstance().getLayoutParams().x == x
				&& FloatMenuManager.getInstance().getLayoutParams().y == 250));
	}

	@Test
	public void restoringThePositionTakesTheSideOfTheRestoredPlace() {
		// Integer.hashCode returns the value itself, so the key is the string "8888018", the
		// client id.
		String key = String.valueOf(Integer.valueOf(8888018).hashCode());
		SdkPrefs.saveLastX(activity, key, 0);
		FloatView view = new FloatView(activity);
		// With a saved x of 0 a newly built view counts as on the left.
		view.setWindowParams(new WindowManager.LayoutParams());
		assertFalse(view.isOnRight());
		// moved to the right edge since, as computeScroll saves it
		SdkPrefs.saveLastX(activity, key, activity.getWindowManager().getDefaultDisplay().getWidth() - view.getViewWidth());
		// restorePosition reads the saved x again, which now puts the view at the right edge, so
		// the side flips to right.
		view.restorePosition(activity);
		assertTrue(view.isOnRight());
	}

	private int publish(String query) throws Exception {
		// The test server's reply carries the new message's id under ext.message_id.
		int id = RegisterScreens.ask("/standin/message?" + query).getJSONObject("ext").getInt("message_id");
		published.add(id);
		return id;
	}

	private MessagePushDialog push() {
		return MessagePushDialog.getInstance(activity);
	}

	@Test
	public void aBulletinAtStartAndMessagesAfterLoginShowAndTheInboxKeepsThem() throws Exception {
		String tag = String.valueOf(System.nanoTime());
		// The nanoTime tag keeps titles unique between runs. The HTML content is URL-encoded as
		// UTF-8 because it goes into a query string.
		publish("bulletin=1&message_title=B" + tag + "&message_content=" + URLEncoder.encode("<p>停服维护</p>", "UTF-8"));
		EgameUser.start(activity, 8888018, screens);
		// A bulletin shows at start, before anyone logs in. Its dialog has no checkbox, as the
		// next assertions show.
		assertTrue(until(() -> push().isShowing() && push().dialog.isShowing()));
		assertEquals("B" + tag, screens.text("egame_mesgpush_titletv"));
		assertFalse(screens.shows("egame_mesgpush_cb"));
		screens.tap("egame_mesgpush_canclebt2");

		// The user id comes from a password token for the demo account, so both messages are
		// addressed to the account the test logs into.
		String demo = RegisterScreens.ask("/oauth/token?grant_type=password&username=demo&password=demo123")
				.getJSONObject("ext").getString("user_id");
		publish("user_id=" + demo + "&message_title=M1" + tag + "&message_content=one");
		publish("user_id=" + demo + "&message_title=M2" + tag + "&message_content=two");
		loginAsDemo();
		// After login the messages show in publishing order. On the first one the left arrow is
		// hidden, and on the last one the right arrow is hidden.
		assertTrue(until(() -> screens.shows("egame_mesgpush_titletv")
				&& screens.text("egame_mesgpush_titletv").equals("M1" + tag)));
		assertFalse(screens.shows("egame_user_mesgpush_leftarr"));
		screens.tap("egame_user_mesgpush_rightarr");
		assertEquals("M2" + tag, screens.text("egame_mesgpush_titletv"));
		assertFalse(screens.shows("egame_user_mesgpush_rightarr"));
		((CheckBox) screens.find("egame_mesgpush_cb")).performClick();
		screens.tap("egame_mesgpush_canclebt");
		assertFalse(push().dialog.isShowing());

		// "don't show again": a new sync leaves them out
		final List<String> titles = new ArrayList<String>();
		// A one-element array, because the anonymous callback cannot assign a captured local.
		final boolean[] done = new boolean[1];
		// A fresh fetch after the messages were closed with the box ticked. Neither title may come
		// back in it.
		MessagePushDialog.fetchMessages(SdkGlobals.clientId, "0", new MessageListCallback() {
			public void onFailure() {
			}

			public void onSuccess(List messages, String requestTime) {
				for (Object message : messages) {
					titles.add(((Message) message).message_title);
				}
				done[0] = true;
			}
		}, activity, false);
		assertTrue(until(() -> done[0]));
		assertFalse(titles.contains("M1" + tag) || titles.contains("M2" + tag));

		// the inbox lists what was stored
		FloatViewActivity center = Robolectric.buildActivity(FloatViewActivity.class,
				new Intent(activity, FloatViewActivity.class).putExtra("mode", "account")).setup().get();
		// Opens the account centre's message row, which fills the message_list inbox.
		center.findViewById(ResourceUtils.getIdId("egame_account_message_rl", center)).performClick();
		ListView inbox = center.findViewById(ResourceUtils.getIdId("message_list", center));
		List<String> listed = new ArrayList<String>();
		for (int i = 0; i < inbox.getAdapter().getCount(); i++) {
			// Rows are compared through String.valueOf of each adapter item, so each item's string
			// form must contain its title.
			listed.add(String.valueOf(inbox.getAdapter().getItem(i)));
		}
		assertTrue(listed.toString(), listed.contains("M1" + tag) && listed.contains("M2" + tag));
		// Tapping the first row of the inbox opens the message dialog.
		inbox.performItemClick(inbox.getAdapter().getView(0, null, inbox), 0, 0);
		assertTrue(screens.shows("egame_mesgdialog_titletv"));
	}
}
