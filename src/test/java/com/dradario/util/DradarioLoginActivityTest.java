/*
 * Robolectric tests of a WebView login activity. start builds the activity with a url extra, and
 * open hands a URL to its WebViewClient the way a page link would. The tests check the loaded
 * page, the title bar built above the WebView, and how login results, the close button and outside
 * links either end the activity or leave it.
 */
package com.dradario.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DradarioLoginActivityTest {
	private DradarioLoginActivity start() {
		Intent intent = new Intent().putExtra("url", "http://gameportal.example/" + DradarioLoginActivity.MEMBER_LOGIN_URL);
		ActivityController<DradarioLoginActivity> controller = Robolectric.buildActivity(DradarioLoginActivity.class, intent);
		return controller.setup().get();
	}

	private boolean open(DradarioLoginActivity activity, String url) {
		WebView web = activity.getWebView();
		return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	@Test
	public void loginResultEndsWithSuccessAndKeepsTheUser() {
		DradarioLoginActivity activity = start();
		WebView web = activity.getWebView();
		// The page first loaded is index.html on that host.
		assertEquals("http://gameportal.example/index.html", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "会员登录");
		// The title bar is the first child of the WebView's parent, with the page title first and
		// the close button second.
		ViewGroup title = (ViewGroup) ((ViewGroup) web.getParent()).getChildAt(0);
		assertEquals("会员登录", ((TextView) title.getChildAt(0)).getText().toString());
		assertEquals("X", ((TextView) title.getChildAt(1)).getText().toString());

		// A login callback URL with ResultCode 0 finishes with RESULT_OK and the query values in
		// the result intent, and UserID is kept in Config.
		open(activity, "bnconnect://login?ResultCode=0&UserID=42&Nick=ann");

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("成功", result.getStringExtra("ResultMsg"));
		assertEquals("ann", result.getStringExtra("Nick"));
		assertEquals("42", Config.getConfig().getUID());
	}

	@Test
	public void failureCloseAndExternalLinks() {
		DradarioLoginActivity failed = start();
		// Any other ResultCode, here 3, gives the failure message.
		open(failed, "bnconnect://login?ResultCode=3");
		assertEquals("失败", shadowOf(failed).getResultIntent().getStringExtra("ResultMsg"));

		DradarioLoginActivity closed = start();
		ViewGroup title = (ViewGroup) ((ViewGroup) closed.getWebView().getParent()).getChildAt(0);
		// The close button finishes the activity with the cancel message.
		title.getChildAt(1).performClick();
		assertTrue(closed.isFinishing());
		assertEquals("取消", shadowOf(closed).getResultIntent().getStringExtra("ResultMsg"));

		DradarioLoginActivity browsing = start();
		open(browsing, "open://gameportal.example/help");
		Intent view = shadowOf(browsing).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://gameportal.example/help", view.getDataString());
		open(browsing, "http://news.example/today");
		assertEquals("http://news.example/today", shadowOf(browsing).getNextStartedActivity().getDataString());
		assertEquals("http://gameportal.example/index.html", shadowOf(browsing.getWebView()).getLastLoadedUrl());
	}
}
