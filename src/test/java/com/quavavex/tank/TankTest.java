/*
 * Runs the Tank activity under Robolectric and checks what it sends to Lua, the clipboard, share
 * dialogs, the login servers and the media store. setUp replaces the Lua bridge with a recorder
 * before the activity exists, registers handler 5 and calls Init. Each test therefore starts with
 * the init message already at index 0 of lua. Work that finishes on other threads or later on the
 * looper is awaited with Wait.until. The login test reaches real HTTP hosts through the small get
 * helper.
 */
package com.quavavex.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TankTest {
	/**
	 * Each entry is the handler id, a space and the value, in the order the bridge was called;
	 * after setUp index 0 holds the init message.
	 */
	private final List<String> lua = new ArrayList<String>();
	private Tank tank;

	@Before
	public void setUp() throws Exception {
		// Set before the activity is built so that no bridge call made during setup or Init is
		// missed.
		Cocos2dxLuaJavaBridge.luaSide = (id, value) -> lua.add(id + " " + value);
		tank = Robolectric.buildActivity(Tank.class).setup().get();
		Tank.registerLoginHandler(5);
		Tank.Init("x");
		// Init answers asynchronously; the result of the wait is not asserted, so a timeout only
		// shows up later as a missing entry.
		Wait.until(() -> !lua.isEmpty());
	}

	@Test
	public void initSendsThePublisherChannelToLua() {
		// The plat value carries the same channel query that the share link in the share test ends
		// with.
		assertEquals("5 {\"type\":\"onShare\",\"plat\":\"?channel=egame\",\"sharetype\":0}", lua.get(0));
	}

	@Test
	public void unregisteredHandlerGetsNoMoreCalls() throws Exception {
		// Registering id 0 replaces handler 5; a size of 1 after the looper has run means the
		// second Init sent nothing to Lua.
		Tank.registerLoginHandler(0);
		Tank.Init("x");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, lua.size());
	}

	@Test
	public void copyToPasteboardFillsTheClipboard() {
		Tank.CopyToPasteboard("code-123");
		ClipboardManager clipboard = (ClipboardManager) tank.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("code-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void shareShowsTitleTextAndLinkWithThePresetPlatform() throws Exception {
		String link = "http://tk.game-host.example:8088/?channel=egame";
		// Each case is platform, share type as text, and expected title; for example wechat with
		// type 1 gives "WechatMoments: T", and qq gives the bare title "T".
		String[][] cases = { { "weibo", "0", "SinaWeibo: T" }, { "wechat", "0", "Wechat: T" },
				{ "wechat", "1", "WechatMoments: T" }, { "qq", "0", "T" } };
		for (String[] c : cases) {
			Tank.Share(c[0], Float.parseFloat(c[1]), 0, "T", "C", "thumb", "u1", "u2");
			Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(c[2], shadowOf(dialog).getTitle().toString());
			// The message is the content, a newline, then the game link.
			assertEquals("C\n" + link, shadowOf(dialog).getMessage().toString());
			dialog.dismiss();
		}
	}

	/**
	 * The "\\A" delimiter makes the Scanner return the whole UTF-8 body as one token, which is
	 * parsed as JSON.
	 */
	private static JSONObject get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		return new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
	}

	@Test
	public void loginSessionSendsOnlyAcceptedSessionsToLua() throws Exception {
		String appReg = "http://gs.game-host.example:9000/as_app_reg?gameid=YOUR_GAME_ID&sessionid=";
		// Session ids the server does not know must not reach Lua; the later check that lua holds
		// exactly 3 entries shows that neither call added one.
		Tank.Controller.LoginSession(appReg + "unknown&accountid=1", "as");
		Tank.Controller.LoginSessionSync(appReg + "unknown&accountid=1", "as");

		// Token, then SDK code, then server session: the chain that yields a sessionid and
		// accountid the app-reg URL accepts.
		String token = get("http://api.gamehub.example/oauth/token?username=demo&password=demo123")
				.getJSONObject("ext").getString("access_token");
		String code = get("http://api.gamehub.example/oauth/sdk_login?token=" + token).getJSONObject("ext").getString("code");
		JSONObject session = get("http://api.asdk.example/asdk/server?gameparam=othersdkloginvalid&sessionid=" + code);
		String url = appReg + session.getString("sessionid") + "&accountid=" + session.getString("accountid");
		Tank.Controller.LoginSession(url, "as");
		assertTrue(Wait.until(() -> lua.size() > 1));
		Tank.Controller.LoginSessionSync(url, "sync");
		assertTrue(Wait.until(() -> lua.size() > 2));
		assertEquals(3, lua.size());
		// substring(2) strips the "5 " handler prefix, leaving the JSON text.
		JSONObject login = new JSONObject(lua.get(1).substring(2));
		assertEquals("onLogin", login.getString("type"));
		assertEquals("demo", login.getString("nickname"));
		assertEquals("as", login.getString("plat"));
		// The second argument of LoginSessionSync becomes the plat field of the message.
		assertEquals("sync", new JSONObject(lua.get(2).substring(2)).getString("plat"));
	}

	@Test
	public void saveToAlbumInsertsImagesOnly() throws Exception {
		File png = new File(tank.getCacheDir(), "heart.png");
		FileOutputStream out = new FileOutputStream(png);
		// A real 4x4 PNG, so that the second save has an image to write.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		ShadowContentResolver album = shadowOf(tank.getContentResolver());
		// A text file saved under a .png name is inserted and then deleted again, leaving one
		// insert and one delete.
		Tank.saveToAlbum("assets/AsdkPublisher.txt", "text.png");
		assertEquals(1, album.getInsertStatements().size());
		assertEquals(1, album.getDeleteStatements().size());

		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		// Captures what is written to image row 2, the row this test expects the second insert to
		// get.
		album.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), saved);
		Tank.saveToAlbum(png.getPath(), "heart.png");
		// The delete count stays at 1, so the real image is kept.
		assertEquals(1, album.getDeleteStatements().size());
		assertTrue(saved.size() > 0);
		assertTrue(ShadowToast.showedToast("保存成功!"));
	}
}
