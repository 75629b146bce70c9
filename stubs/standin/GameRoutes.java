/* Part of the stand-in server (see Server): the aggregator's account server and the game server.
   - /asdk/server (host api.asdk.example, the "accountserver" setting in assets/asdk_settings.properties), by "gameparam":
     othersdkloginvalid: checks the account SDK's authorization code (one use) against the codes the account server
     issued (Accounts), opens an aggregator session for its account;
     othersdkpayconfirm: the second confirmation of an order the pay SDK reported paid: each order once.
   - /as_app_reg (gs.game-host.example:9000): the game's login registration, answered from the aggregator session.
   - /adl/UPPayPlugin/UPPayPluginEx.apk (uppay.example): the UnionPay plugin download (a placeholder file). */
package standin;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class GameRoutes {
	/** the UnionPay plugin file served for download (a placeholder, not an installable package) */
	public static final byte[] UPPAY_PLUGIN = "stand-in UPPayPluginEx.apk".getBytes();

	private static final Random random = new Random();
	private static final AtomicInteger nextOrder = new AtomicInteger(1);
	/** aggregator sessions opened by the login check, to their account */
	static final Map<String, Accounts.Account> sessions = new ConcurrentHashMap<String, Accounts.Account>();
	/** confirmed orders: the game's order number to the aggregator's */
	static final Map<String, String> orders = new ConcurrentHashMap<String, String>();

	static void register() {
		Server.route("/asdk/server", GameRoutes::asdk);
		Server.route("/as_app_reg", GameRoutes::appReg);
		Server.route("/adl/UPPayPlugin/UPPayPluginEx.apk", r -> UPPAY_PLUGIN);
	}

	static Object asdk(Request r) throws Exception {
		String param = r.get("gameparam");
		if ("othersdkloginvalid".equals(param)) {
			String code = r.get("sessionid");
			Accounts.Account account = code == null ? null : Accounts.codes.remove(code);
			if (account == null) {
				return new JSONObject().put("status", "1").put("msg", "invalid code");
			}
			String session = "as" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
			sessions.put(session, account);
			return new JSONObject().put("status", "0").put("sessionid", session)
					.put("accountid", String.valueOf(account.id));
		}
		if ("othersdkpayconfirm".equals(param)) {
			String order = r.get("merchantsOrder");
			int sum;
			try {
				sum = Integer.parseInt(r.get("account"));
			} catch (NumberFormatException e) {
				sum = 0;
			}
			if (order == null || order.isEmpty() || sum <= 0) {
				return new JSONObject().put("status", "1").put("msg", "bad order");
			}
			String orderId = "AS" + nextOrder.getAndIncrement();
			if (orders.putIfAbsent(order, orderId) != null) {
				return new JSONObject().put("status", "1").put("msg", "order already confirmed");
			}
			return new JSONObject().put("status", "0").put("orderid", orderId);
		}
		return new JSONObject().put("status", "1").put("msg", "unknown gameparam");
	}

	static Object appReg(Request r) throws Exception {
		String session = r.get("sessionid");
		Accounts.Account account = session == null ? null : sessions.get(session);
		if (account == null || !String.valueOf(account.id).equals(r.get("accountid"))) {
			return new JSONObject().put("errCode", 1);
		}
		return new JSONObject().put("errCode", 0).put("openID", "as_" + account.id).put("nickname", account.nickname)
				.put("headImgURL", "").put("sex", 1);
	}
}
