/* Part of the stand-in server (see Server): the account SDK's start-up requests on the game API (api.gamehub.example):
   bulletins and pushed messages, the float menu config of a game, and a free user name. The host list and
   check_account are in LoginRoutes. Messages are kept in memory; "/standin/message" (not part of the real API) adds or
   changes one, the way the real service's operators would publish it. */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartRoutes {
	/** One bulletin (for every player) or message (for one account, or for all when account is null). */
	static class Message {
		int id;
		String title;
		String content;
		boolean bulletin;
		Accounts.Account account;
		/** When it was published or last changed, in ms; the clients send the last time they were answered. */
		long time;
	}

	/** A game the account SDK serves, by its client id, with the menu features it has switched on. */
	static class Game {
		final int id;
		final String name;
		String giftListUrl = "http://open.gameportal.example/api/v2/mobile/gift/list_gift.json?current_page=0&rows_of_page=20";
		/** Null: the guide is the search list rather than a web page. */
		String guideUrl;
		String bbsUrl;
		String serviceUrl;
		String serviceInfo;

		Game(int id, String name) {
			this.id = id;
			this.name = name;
			bbsUrl = "http://www.gameportal.example/bbs?game_id=" + id;
			serviceUrl = "http://www.gameportal.example/service?game_id=" + id;
		}
	}

	static final Map<Integer, Message> messages = new ConcurrentHashMap<Integer, Message>();
	static final Map<String, Game> games = new ConcurrentHashMap<String, Game>();
	private static long clock;
	private static int nextMessageId = 1;

	static {
		// the client id this build's aggregator settings give the account SDK
		games.put("8888018", new Game(5055701, "Tank"));
	}

	static void register() {
		Server.route("/api/v2/egame/online_sdk/bulletin.json", r -> messageList(r, true));
		Server.route("/api/v2/egame/online_sdk/show_message.json", r -> messageList(r, false));
		Server.route("/api/v2/egame/online_sdk/show_game_float_chamber.json", StartRoutes::floatConfig);
		Server.route("/api/v1/user/info/get_user_name.json", r -> new JSONObject().put("code", 0)
				.put("ext", new JSONObject().put("egame_name", freeUserName())));
		Server.route("/standin/message", StartRoutes::publish);
		// Not part of the real API: sets the guide page of the game's float config (no url: the guide is a list).
		Server.route("/standin/guide", r -> {
			games.get("8888018").guideUrl = r.get("url");
			return new JSONObject().put("guide", r.get("url"));
		});
	}

	/** The server's time in ms, strictly increasing, so a change is always newer than the last answer. */
	static synchronized long tick() {
		clock = Math.max(System.currentTimeMillis(), clock + 1);
		return clock;
	}

	static long since(String requestTime) {
		try {
			return Long.parseLong(requestTime);
		} catch (Exception e) {
			return 0;
		}
	}

	/** Bulletins, or the messages of one account, published or changed after request_time. */
	static Object messageList(Request r, boolean bulletin) throws Exception {
		long since = since(r.get("request_time"));
		Accounts.Account account = bulletin ? null : user(r.get("user_id"));
		long now = tick();
		List<Message> list = new ArrayList<Message>(messages.values());
		list.sort((a, b) -> a.id - b.id);
		JSONArray items = new JSONArray();
		for (Message message : list) {
			if (message.bulletin == bulletin && message.time > since
					&& (message.account == null || message.account == account)) {
				items.put(new JSONObject().put("message_id", message.id).put("message_title", message.title)
						.put("message_content", message.content));
			}
		}
		return new JSONObject().put("text", "success").put("ext", new JSONObject()
				.put("request_time", String.valueOf(now)).put(bulletin ? "bulletin_list" : "message_list", items));
	}

	/** The user_id the SDK sends holds either a refresh token or an account id. */
	static Accounts.Account user(String value) {
		if (value == null) {
			return null;
		}
		Accounts.Account account = Accounts.refreshTokens.get(value);
		if (account == null && value.matches("\\d+")) {
			account = Accounts.byId(Integer.parseInt(value));
		}
		return account;
	}

	/** Item 831 (the float button, with the game), then gifts, guide, forum and customer service. */
	static Object floatConfig(Request r) throws Exception {
		Game game = r.get("client_id") == null ? null : games.get(r.get("client_id"));
		if (game == null) {
			return new JSONObject().put("code", "-1").put("text", "unknown client_id");
		}
		JSONArray items = new JSONArray();
		items.put(new JSONObject().put("id", 831).put("game_id", game.id).put("game_name", game.name));
		if (game.giftListUrl != null) {
			items.put(new JSONObject().put("id", 832).put("url", game.giftListUrl));
		}
		items.put(new JSONObject().put("id", 833).put("url", game.guideUrl == null ? JSONObject.NULL : game.guideUrl));
		if (game.bbsUrl != null) {
			items.put(new JSONObject().put("id", 834).put("url", game.bbsUrl));
		}
		if (game.serviceUrl != null) {
			items.put(new JSONObject().put("id", 835).put("url", game.serviceUrl).put("customer_service_info",
					game.serviceInfo == null ? JSONObject.NULL : game.serviceInfo));
		}
		return new JSONObject().put("code", "0").put("ext", items);
	}

	/** A user name no account has yet. */
	static String freeUserName() {
		for (int i = Accounts.byId.size() + 1;; i++) {
			String name = "egame" + (10000 + i);
			if (Accounts.find(name) == null) {
				return name;
			}
		}
	}

	/** Adds a message (no message_id) or changes the one with that id; bulletin=1 makes it a bulletin,
	   user_id an account's own message; what is not given stays as it was. */
	static synchronized Object publish(Request r) throws Exception {
		Message message = null;
		if (r.get("message_id") != null) {
			message = messages.get(Integer.parseInt(r.get("message_id")));
		}
		if (message == null) {
			message = new Message();
			message.id = r.get("message_id") != null ? Integer.parseInt(r.get("message_id")) : nextMessageId;
			nextMessageId = Math.max(nextMessageId, message.id + 1);
		}
		message.title = r.get("message_title") != null ? r.get("message_title") : message.title;
		message.content = r.get("message_content") != null ? r.get("message_content") : message.content;
		message.bulletin = r.get("bulletin") != null ? "1".equals(r.get("bulletin")) : message.bulletin;
		message.account = r.get("user_id") != null ? user(r.get("user_id")) : message.account;
		message.time = tick();
		messages.put(message.id, message);
		return new JSONObject().put("code", 0).put("ext", new JSONObject().put("message_id", message.id));
	}
}
