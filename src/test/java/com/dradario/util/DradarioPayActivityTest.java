/*
 * Robolectric tests of a WebView pay activity. PostingWebView replaces WebView.postUrl so the test
 * can read the URL and body posted at start, and js fetches the object the page reaches as
 * "uppay". Tests feed URLs to the WebViewClient or call that object. They then check the alert
 * dialogs, the result intent, the browser intents and the plugin download.
 */
package com.dradario.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DradarioPayActivityTest.PostingWebView.class)
public class DradarioPayActivityTest {
	/** records what the page is posted with (Robolectric's WebView does not) */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		/**
		 * Static so a test can read them after start; each postUrl overwrites them, so they hold
		 * only the latest post.
		 */
		static String url;
		static String data;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			PostingWebView.url = url;
			// Decoded with the platform default charset.
			PostingWebView.data = new String(postData);
		}
	}

	private DradarioPayActivity start() {
		Intent intent = new Intent().putExtra("url", "http://gameportal.example/" + DradarioPayActivity.MEMBER_PAY_URL);
		return Robolectric.buildActivity(DradarioPayActivity.class, intent).setup().get();
	}

	private DradarioPayActivity.UPPay js(DradarioPayActivity activity) {
		return (DradarioPayActivity.UPPay) shadowOf(activity.getWebView()).getJavascriptInterface("uppay");
	}

	@Test
	public void pagePostedWithUserAndResultReturnedOnOk() {
		// Set before start, because the post body is built when the activity starts; sid is empty
		// here.
		com.dradario.util.Config.getConfig().setUID("42");
		DradarioPayActivity activity = start();
		assertEquals("http://gameportal.example/pay.jsp", PostingWebView.url);
		assertEquals("uid=42&sid=", PostingWebView.data);

		WebView web = activity.getWebView();
		// A pay result with ResultCode 0 shows an alert whose message starts with the success line
		// and includes the order id.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"bnconnect://pay?ResultCode=0&Amount=6&OrderID=o1&UserID=42");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		assertTrue(message, message.startsWith("充值成功\n") && message.contains("平台订单号：o1"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the button click before the result is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(message, shadowOf(activity).getResultIntent().getStringExtra("ResultMsg"));
	}

	@Test
	public void missingPluginIsDownloadedFromTheSetHostIntoTheAppsOwnFolder() throws Exception {
		DradarioPayActivity activity = start();
		// Asking for the plugin first offers it in a dialog; here the negative button is the one
		// that starts the download.
		js(activity).UPPlug("tn1", "01");
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("完成购买需要安装或升级银联支付控件，是否安装？", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		// The download does not finish within the click, so this waits for the install intent.
		Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The APK lands in the app's own files folder, holding exactly the bytes the server
		// serves.
		assertEquals(activity.getFilesDir(), apk.getParentFile());
		assertArrayEquals(standin.GameRoutes.UPPAY_PLUGIN, Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void ownPagesOpenInsideAndOtherSitesInTheBrowser() {
		DradarioPayActivity activity = start();
		WebView web = activity.getWebView();
		// A page on the activity's own host loads inside the WebView, while one on another host is
		// opened through an intent.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://gameportal.example/card.jsp");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://news.example/today");
		assertEquals("http://gameportal.example/card.jsp", shadowOf(web).getLastLoadedUrl());
		assertEquals("http://news.example/today", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void safePayWithoutAlipayShowsTheFailure() {
		DradarioPayActivity activity = start();
		// Makes startActivity throw when no activity can handle the intent, so the payment app
		// counts as not installed.
		shadowOf(activity.getApplication()).checkActivities(true);
		js(activity).safePay("", "1");
		assertEquals("支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Clears the first dialog so the second check reads a new one; an empty order string and a
		// non-empty one both end in the failure message.
		ShadowAlertDialog.reset();
		js(activity).safePay("partner=1", "1");
		assertEquals("支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
