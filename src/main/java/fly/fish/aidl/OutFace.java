package fly.fish.aidl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import fly.fish.asdk.MyApplication;
import fly.fish.othersdk.Egame;
import fly.fish.tools.MLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The aggregator's face to the game: it drives the channel this build ships (Egame) and reports the
 * results to the game's FlyFishSDK, kept by game key.
 */
public class OutFace {
	/** the aggregator's settings (asset), stored into preferences "user_info" by init */
	private static final String SETTINGS = "asdk_settings.properties";

	private static OutFace instance;

	private final Map<String, FlyFishSDK> callbacks = new HashMap<String, FlyFishSDK>();
	/** the game key of the last init, login or pay */
	private String gamekey;
	private String loginCallBackData;
	private Bundle payExtras;

	public interface FlyFishSDK {
		void initback(String status);

		void loginback(String sessionid, String accountid, String status, String custominfo);

		void payback(String msg, String status, String sum, String orderid, String outid, String custominfo);

		void queryback(String status, String sum, String chargetype, String custominfo);
	}

	public static synchronized OutFace getInstance(Context context) {
		if (instance == null) {
			instance = new OutFace();
		}
		return instance;
	}

	public void setDebug(boolean debug) {
		MLog.debug = debug;
	}

	public void outInitLaunch(Activity activity, boolean isLandscape, CallBackListener listener) {
		// Registered before the channel's init, so a callback fired during init finds the
		// listener.
		CallBackListener.register(activity, listener);
		Egame.initSDK(activity, isLandscape, listener);
	}

	public void init(String cpid, String gameid, String gamekey, String gamename) {
		// The key is stored before the settings are read, so results still route by it when the
		// asset cannot be read.
		this.gamekey = gamekey;
		Properties settings = new Properties();
		try {
			InputStream in = MyApplication.context.getAssets().open(SETTINGS);
			settings.load(in);
			in.close();
		} catch (IOException e) {
			MLog.s("asdk settings not readable: " + e);
			// An unreadable asset leaves user_info as it was.
			return;
		}
		SharedPreferences.Editor editor = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
		// Each property becomes a string preference of the same name. MyRemoteService reads
		// accountserver and othersdkextdata1 from here.
		for (String key : settings.stringPropertyNames()) {
			editor.putString(key, settings.getProperty(key));
		}
		// commit writes synchronously, so the values are stored when init returns.
		editor.commit();
	}

	public void callBack(FlyFishSDK callback, String gamekey) {
		// A second callback for the same key replaces the first.
		callbacks.put(gamekey, callback);
	}

	FlyFishSDK getCallBack(String key) {
		// A null key falls back to the key of the last init, login or pay.
		return callbacks.get(key != null ? key : gamekey);
	}

	public void login(Activity activity, String callBackData, String gamekey) {
		this.gamekey = gamekey;
		// Kept for results that arrive through CallBackListener, which carry no callBackData of
		// their own.
		loginCallBackData = callBackData;
		Intent it = new Intent();
		it.putExtra("callBackData", callBackData);
		it.putExtra("gamekey", gamekey);
		Egame.loginSDK(activity, it);
	}

	public void pay(Activity activity, String merchantsOrder, String notifyUrl, String account, String desc,
			String callBackData, String gamekey) {
		this.gamekey = gamekey;
		Intent it = new Intent();
		it.putExtra("merchantsOrder", merchantsOrder);
		it.putExtra("notifyurl", notifyUrl);
		it.putExtra("account", account);
		it.putExtra("desc", desc);
		it.putExtra("callBackData", callBackData);
		it.putExtra("gamekey", gamekey);
		// Only the last order is kept. A second pay before the first result makes payResult report
		// against the second order.
		payExtras = it.getExtras();
		// the order number travels to the channel's billing as the CP parameter
		Egame.paySDK(activity, it, merchantsOrder);
	}

	/** login results of the channels that report through CallBackListener */
	static void loginResult(String sessionid, String accountid, String status) {
		// The result goes to the last game key, with the last login's callBackData.
		instance.getCallBack(null).loginback(sessionid, accountid, status, instance.loginCallBackData);
	}

	/** pay results of the channels that report through CallBackListener, for the last order */
	static void payResult(String status) {
		Bundle order = instance.payExtras;
		instance.getCallBack(null).payback(order.getString("desc"), status, order.getString("account"), "",
				order.getString("merchantsOrder"), order.getString("callBackData"));
	}

	/** the role report (JSON); the Egame channel has no role report, so it is only logged */
	public void outInGame(String roleInfo) {
		MLog.s("outInGame " + roleInfo);
	}

	public void outOnPause(Activity activity) {
		Egame.onPause(activity);
	}

	public void outOnResume(Activity activity) {
		Egame.onResume(activity);
	}

	public void outActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Egame.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void outQuit(Activity activity) {
		Egame.myExit(activity);
	}

	// The Egame channel has no hook for the following lifecycle calls.

	public void outOnCreate(Activity activity) {
	}

	public void outOnStart(Activity activity) {
	}

	public void outRestart(Activity activity) {
	}

	public void outOnStop(Activity activity) {
	}

	public void outNewIntent(Activity activity, Intent intent) {
	}

	public void outDestroy(Activity activity) {
	}
}
