/*
 * Tests of the guide tab in the user centre, reusing GiftTabTest's sign-in, open and lookup
 * helpers. With no guideUrl set, the list loads 12 items at first, and each pull-up from the end
 * adds a page: 24, then 30, and a further pull adds nothing. Tapping a row then loads its url in
 * the web view and hides the list. With a guideUrl set on the GuideView singleton before the
 * centre opens, the web view loads that page instead, and the test checks the loading view, the
 * refresh/stop button and the back button.
 */
package cn.egame.terminal.usersdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.egame.terminal.usersdk.ui.view.CustomListView;
import egame.terminal.usersdk.customview.FloatViewActivity;
import testing.Wait;

/** The guide tab: the config's web page, or the stand-in's guide list 12 items a page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideViewTest {
	/** A finger drawn up the list from its bottom end. */
	static void pullUp(CustomListView list) throws Exception {
		// Scrolls to the last row and waits until it is visible, so the drag starts with the end
		// of the list in view.
		list.setSelection(list.getCount() - 1);
		Wait.until(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		long now = SystemClock.uptimeMillis();
		// Down at y 400, a move to 200, up at 100: a 300 px upward drag in which all three events
		// share one down time.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 100, 0));
	}

	@Test
	public void withoutAUrlTheListLoadsPageByPageUntilTheLastAndOpensAnItem() throws Exception {
		FloatViewActivity a = GiftTabTest.open(GiftTabTest.signedIn(), "guide");
		CustomListView list = GiftTabTest.find(a, "egame_guide_list");
		GuideView guide = GuideView.getInstance(a);
		// items belongs to the GuideView singleton that the centre fills.
		assertTrue(Wait.until(() -> guide.items.size() == 12 && list.isShown()));
		assertEquals("攻略 第1篇", GiftTabTest.text(list.getAdapter().getView(0, null, list), "title"));

		pullUp(list);
		assertTrue(Wait.until(() -> guide.items.size() == 24));
		pullUp(list);
		// The third load brings only 6 more items, 30 in all.
		assertTrue(Wait.until(() -> guide.items.size() == 30));
		pullUp(list);
		// The sleep gives any background load real time to finish, and idle runs what it posted,
		// so a page added after the last one would show in the count.
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(30, guide.items.size());

		// Clicks the first visible row, whose item url is the one expected in the web view.
		list.performItemClick(list.getChildAt(0), list.getFirstVisiblePosition(), 0);
		WebView web = GiftTabTest.find(a, "egame_guide_browser");
		NewsItem first = (NewsItem) list.getItemAtPosition(list.getFirstVisiblePosition());
		assertEquals(first.url, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void aConfiguredUrlOpensTheWebPageWithItsBar() throws Exception {
		String url = "http://www.gameportal.example/guide?game_id=5055701";
		Activity game = GiftTabTest.signedIn();
		// Set on the singleton before the centre opens, so the guide view takes the web-page path.
		GuideView.getInstance(game).guideUrl = url;
		FloatViewActivity a = GiftTabTest.open(game, "guide");
		WebView web = GiftTabTest.find(a, "egame_guide_browser");
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// Robolectric's WebView shadow records loaded urls without loading anything, so the test
		// calls the client's onPageFinished itself.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, GiftTabTest.find(a, "egame_user_sdkloading").getVisibility());
		assertEquals(View.VISIBLE, GiftTabTest.find(a, "egame_user_activity_guide").getVisibility());

		View guide = GiftTabTest.find(a, "egame_user_activity_guide");
		ImageView refresh = GiftTabTest.find(guide, "ivStopOrRefresh");
		// A tap reloads the page once and switches the button's tag to "stop".
		refresh.performClick();
		assertEquals(1, shadowOf(web).getReloadInvocations());
		assertEquals("stop", refresh.getTag());
		// canGoBack is set before another onPageFinished call, and only then is back tapped, which
		// must call goBack once.
		shadowOf(web).setCanGoBack(true);
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		GiftTabTest.find(guide, "goback").performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
	}
}
