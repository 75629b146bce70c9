/*
 * Started with a Bundle whose "flag" selects the job. Login and pay results go straight to the
 * game's FlyFishSDK found by game key. For gamelogin and sec_confirmation a background thread GETs
 * the aggregator's server, whose URL comes from the extras or from the "user_info" preferences,
 * and the answer is posted back to the main thread before reaching the FlyFishSDK. An unknown flag
 * does nothing.
 */
package fly.fish.aidl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import fly.fish.tools.MLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Takes the channel's login and pay results (extra "flag": login, gamelogin, pay, sec_confirmation), checks
 * them with the aggregator's server where that is needed, and reports them to the game's FlyFishSDK.
 */
public class MyRemoteService extends Service {
	/**
	 * Bound to the main looper so the game's callbacks run on the UI thread, not the worker
	 * threads.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final Bundle b = intent.getExtras();
		final String flag = b.getString("flag");
		MLog.s("MyRemoteService " + flag);
		// Without a "gamekey" extra, getCallBack uses the key of the last init, login or pay.
		final OutFace.FlyFishSDK sdk = OutFace.getInstance(this).getCallBack(b.getString("gamekey"));
		if ("login".equals(flag)) {
			sdk.loginback(b.getString("sessionid"), b.getString("accountid"), b.getString("status"),
					b.getString("custominfo"));
		} else if ("pay".equals(flag)) {
			sdk.payback(b.getString("msg"), b.getString("status"), b.getString("sum"), "",
					b.getString("customorderid"), b.getString("custominfo"));
		} else if ("gamelogin".equals(flag)) {
			// The "server" extra already carries a query string, so more parameters follow with
			// '&'; appid comes from the settings init stored.
			final String url = b.getString("server") + "&sessionid=" + encode(b.getString("sessionid"))
					+ "&appid=" + encode(getSharedPreferences("user_info", Context.MODE_PRIVATE)
							.getString("othersdkextdata1", ""));
			new Thread(new Runnable() {
				@Override
				public void run() {
					JSONObject answer = request(url);
					// A failed request yields an empty object, so status defaults to "1" and the
					// login is reported as failed.
					final String status = answer.optString("status", "1");
					// Session and account IDs are only taken from a status "0" answer; otherwise
					// both are "0".
					final String sessionid = "0".equals(status) ? answer.optString("sessionid") : "0";
					final String accountid = "0".equals(status) ? answer.optString("accountid") : "0";
					handler.post(new Runnable() {
						@Override
						public void run() {
							sdk.loginback(sessionid, accountid, status, b.getString("callBackData"));
						}
					});
				}
			}).start();
		} else if ("sec_confirmation".equals(flag)) {
			// The stored account server is used as a prefix and "gameparam=" is appended to it
			// directly.
			final String url = getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("accountserver", "")
					+ "gameparam=othersdkpayconfirm&merchantsOrder=" + encode(b.getString("merchantsOrder"))
					+ "&account=" + encode(b.getString("account")) + "&desc=" + encode(b.getString("desc"))
					+ "&notifyurl=" + encode(b.getString("notifyurl"));
			new Thread(new Runnable() {
				@Override
				public void run() {
					JSONObject answer = request(url);
					final String status = answer.optString("status", "1");
					final String orderid = answer.optString("orderid");
					handler.post(new Runnable() {
						@Override
						public void run() {
							sdk.payback(b.getString("desc"), status, b.getString("account"), orderid,
									b.getString("merchantsOrder"), b.getString("callBackData"));
						}
					});
				}
			}).start();
		}
		// The service is not restarted if the system kills it.
		return START_NOT_STICKY;
	}

	/** GET on the aggregator's server; a failed request answers an empty object (status "1") */
	private static JSONObject request(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read each time out after 10 s, and that failure ends in the catch below.
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(10 * 1000);
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder text = new StringBuilder();
			for (String line; (line = reader.readLine()) != null;) {
				text.append(line);
			}
			reader.close();
			// A body that is not JSON also lands in the catch and gives the empty object.
			return new JSONObject(text.toString());
		} catch (Exception e) {
			MLog.s("asdk server " + url + ": " + e);
			return new JSONObject();
		}
	}

	private static String encode(String value) {
		try {
			// Null becomes an empty parameter value.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
