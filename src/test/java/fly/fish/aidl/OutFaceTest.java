/*
 * Runs the Tank activity through the OutFace aggregator and the Egame channel under Robolectric:
 * init, login, purchase, role info, pause and resume, and exit. setUp deletes saved login tokens,
 * resets the login globals, records Lua calls and wraps the game's FlyFishSDK so that login and
 * pay results are logged in results before being passed on. until advances the main looper and
 * runs each service the app started through MyRemoteService. find searches the shown dialogs, so
 * tests can drive the login UI by resource name.
 */
package fly.fish.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.usersdk.account.FloatMenuManager;
import cn.egame.terminal.usersdk.account.LoginFloatManager;
import cn.egame.terminal.usersdk.account.ResourceUtils;
import cn.egame.terminal.usersdk.account.SdkGlobals;

import com.quavavex.tank.Tank;

import fly.fish.asdk.MyApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The game's jobs through the aggregator (OutFace) and the Egame channel. */
@RunWith(RobolectricTestRunner.class)
public class OutFaceTest {
	/**
	 * Entries are "id value", as recorded by the bridge.
	 */
	private final List<String> lua = new ArrayList<String>();
	/**
	 * Entries are "login status custominfo" or "pay msg status sum orderid outid custominfo".
	 */
	private final List<String> results = new ArrayList<String>();
	private ActivityController<Tank> controller;
	private Tank tank;

	@Before
	public void setUp() throws Exception {
		// the account SDK's saved login tokens (its directory is fixed when the class loads)
		Field dir = Class.forName("cn.egame.terminal.usersdk.account.TokenStore").getDeclaredField("tokenDir");
		dir.setAccessible(true);
		File[] tokens = new File((String) dir.get(null)).listFiles();
		// listFiles returns null when the directory does not exist, hence the null check.
		for (int i = 0; tokens != null && i < tokens.length; i++) {
			tokens[i].delete();
		}
		// Static login state from an earlier test is reset here.
		LoginFloatManager.getInstance().dismissAllDialogs();
		LoginFloatManager.dialogShowing = false;
		SdkGlobals.loginSuccess = false;
		SdkGlobals.accessToken = null;
		Cocos2dxLuaJavaBridge.luaSide = (id, value) -> lua.add(id + " " + value);
		controller = Robolectric.buildActivity(Tank.class).setup();
		tank = controller.get();
		// The shadow ActivityManager reports Tank as the top activity of the only running task.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(tank, Tank.class);
		shadowOf((ActivityManager) tank.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		Tank.registerLoginHandler(5);
		// the game's FlyFishSDK, recorded on its way
		final OutFace.FlyFishSDK game = tank.callback;
		OutFace.getInstance(tank).callBack(new OutFace.FlyFishSDK() {
			public void initback(String status) {
				game.initback(status);
			}

			public void loginback(String sessionid, String accountid, String status, String custominfo) {
				results.add("login " + status + " " + custominfo);
				game.loginback(sessionid, accountid, status, custominfo);
			}

			public void payback(String msg, String status, String sum, String orderid, String outid, String custominfo) {
				results.add("pay " + msg + " " + status + " " + sum + " " + orderid + " " + outid + " " + custominfo);
				game.payback(msg, status, sum, orderid, outid, custominfo);
			}

			public void queryback(String status, String sum, String chargetype, String custominfo) {
				game.queryback(status, sum, chargetype, custominfo);
			}
		}, "YOUR_GAME_KEY");
	}

	/** Runs the main looper (time going on) and the services the channel starts, until cond holds. */
	private boolean until(Callable<Boolean> cond) throws Exception {
		// At most 300 rounds of 100 ms of looper time plus a 20 ms sleep, that is 30 s of
		// simulated time.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent started;
			// Drains the queue of started services, handing each intent to a new MyRemoteService
			// with flags 0 and start id 1.
			while ((started = shadowOf(tank.getApplication()).getNextStartedService()) != null) {
				Robolectric.buildService(MyRemoteService.class, started).create().startCommand(0, 1);
			}
			if (cond.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/**
	 * Scans shown dialogs newest first and returns the first shown view with that id; null when
	 * none has it, which the until conditions rely on.
	 */
	private View find(String idName) {
		int id = ResourceUtils.getIdId(idName, tank);
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			View view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
			if (view != null && view.isShown()) {
				return view;
			}
		}
		return null;
	}

	private void loginAsDemo() throws Exception {
		Tank.Login("x");
		assertTrue(until(() -> find("txt_username") != null));
		((EditText) find("txt_username")).setText("demo");
		((EditText) find("txt_password")).setText("demo123");
		find("egame_login").performClick();
		// The results list is the failure message, so a timeout shows which callbacks did arrive.
		assertTrue(results.toString(), until(() -> !lua.isEmpty()));
	}

	private boolean floatShows() {
		return FloatMenuManager.getInstance().getFloatView() != null
				&& FloatMenuManager.getInstance().getFloatView().isAttachedToWindow();
	}

	@Test
	public void startInitialisesTheChannelAndStoresTheSettings() {
		SharedPreferences prefs = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// init is expected to have stored the channel settings in the "user_info" prefs.
		assertEquals("8888018", prefs.getString("othersdkextdata1", ""));
		assertEquals("http://api.asdk.example/asdk/server?", prefs.getString("accountserver", ""));
		assertTrue(CallBackListener.getInstance() != null);
	}

	@Test
	public void loginIsCheckedByTheServersAndReachesLua() throws Exception {
		loginAsDemo();
		// Status 0 with custominfo testLogin, and Lua gets the onLogin message with plat "as".
		assertEquals("login 0 testLogin", results.get(0));
		assertEquals("5 {\"openID\":\"as_10001\",\"nickname\":\"demo\",\"headImgURL\":\"\",\"sex\":1,"
				+ "\"type\":\"onLogin\",\"plat\":\"as\"}", lua.get(0));
	}

	@Test
	public void cancelledLoginToastsAndTellsLuaNothing() throws Exception {
		Tank.Login("x");
		assertTrue(until(() -> find("txt_username") != null));
		// Back sent to the login dialog's root view cancels it: status 1, a toast, and no Lua
		// message.
		find("txt_username").getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(until(() -> !results.isEmpty()));
		assertEquals("login 1 testLogin", results.get(0));
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertTrue(lua.isEmpty());
	}

	@Test
	public void unpaidPurchaseIsReportedAndBadJsonIsNotFatal() throws Exception {
		// The first call has no EXT key; only one pay result arrives, the one carrying e1, so that
		// call ends without a callback and the second still goes through.
		Tank.purchase("x", "{\"Product_Price\":6,\"Product_Desc\":\"100 gold\"}");
		Tank.purchase("x", "{\"Product_Price\":6,\"Product_Desc\":\"100 gold\",\"EXT\":\"e1\"}");
		assertEquals("6", EgamePay.lastPay.get("toolsPrice"));
		assertEquals("100 gold", EgamePay.lastPay.get("toolsName"));
		String order = EgamePay.lastPay.get("cpParams");
		assertTrue(until(() -> !results.isEmpty()));
		// The double space is the empty orderid: msg "100 gold", status 1, sum 6, no orderid,
		// outid from cpParams, custominfo e1.
		assertEquals("pay 100 gold 1 6  " + order + " e1", results.get(0));
		assertEquals(1, results.size());
	}

	@Test
	public void paidPurchaseIsConfirmedByTheServer() throws Exception {
		// With paidByTest set the payment reports success, and the orderid then matches AS
		// followed by digits.
		EgamePay.paidByTest = true;
		Tank.purchase("x", "{\"Product_Price\":6,\"Product_Desc\":\"100 gold\",\"EXT\":\"e1\"}");
		String order = EgamePay.lastPay.get("cpParams");
		assertTrue(until(() -> !results.isEmpty()));
		assertTrue(results.get(0), results.get(0).matches("pay 100 gold 0 6 AS\\d+ " + order + " e1"));
	}

	@Test
	public void roleInfoReachesTheChannelLog() {
		// Debug is turned on only around the call so that the log line is written.
		OutFace.getInstance(tank).setDebug(true);
		Tank.updateRoleInfo("{\"roleId\":\"r1\"}");
		shadowOf(Looper.getMainLooper()).idle();
		OutFace.getInstance(tank).setDebug(false);
		assertTrue(ShadowLog.getLogsForTag("fly.fish").stream()
				.anyMatch(log -> log.msg.equals("outInGame {\"roleId\":\"r1\"}")));
	}

	@Test
	public void pauseAndResumeMoveTheFloatButtonAfterLogin() throws Exception {
		loginAsDemo();
		assertTrue(until(this::floatShows));
		// Pause removes the float button from its window, and resume brings it back.
		controller.pause();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(floatShows());
		controller.resume();
		assertTrue(until(this::floatShows));
	}

	@Test
	public void expiredCodeStartsTheLoginAgain() throws Exception {
		loginAsDemo();
		assertTrue(until(() -> !LoginFloatManager.isShowing()));

		// onActivityResult is protected, so it is called by reflection with request 1 and result
		// -10001.
		Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
		result.setAccessible(true);
		result.invoke(tank, 1, -10001, null);
		assertTrue(until(() -> find("egame_bt_go_into_game") != null));
		find("egame_bt_go_into_game").performClick();
		// Going back into the game sends a second Lua login identical to the first.
		assertTrue(until(() -> lua.size() == 2));
		assertEquals(lua.get(0), lua.get(1));
	}

	@Test
	public void backShowsTheExitBoxWhereCancelKeepsTheGameAndExitEndsIt() {
		tank.onBackPressed();
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出游戏吗？", shadowOf(box).getMessage().toString());
		// The negative button closes the box and the game keeps running.
		box.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(box.isShowing());
		assertFalse(tank.isFinishing());

		tank.onBackPressed();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// the channel's exit ends the process: stopped here so that the test goes on
		System.setSecurityManager(new SecurityManager() {
			// System.exit becomes a SecurityException carrying its status; the empty
			// checkPermission lets every other check pass.
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			public void checkPermission(Permission permission) {
			}
		});
		try {
			again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException e) {
			// Checked only if exit was called; the finally block removes the manager either way.
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(tank.isFinishing());
	}
}
