/* Part of the stand-in server (see Server): the gift and guide services of the account SDK's user centre. Gift lists
   (list_gift.json on open.gameportal.example; my_gift.json with list_mode 0 received / 1 searched), claim and search
   (get_gift.json, type 0 / 1), gift detail, and the guide list (strategy.json, pages of pageSize). The gifts, their
   codes and what each account has claimed or searched are kept in memory; the account comes from the access token
   (Accounts). Gift and guide icons are small pictures drawn here. */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers the gift and guide routes from memory: each gift hands out its codes in order, and an
 * account's Holder records what it claimed or searched. state, remainRatio and searchCount build
 * the list and detail answers from these; without a valid token, those routes see no holder.
 */
public class GiftRoutes {
	static final String HOST = "http://api.gamehub.example";
	/** A second search within this many ms is refused as too frequent (-12). */
	static final long SEARCH_INTERVAL = 1000;
	static final int GUIDE_ITEMS = 30;

	static class Gift {
		final int id;
		final String title;
		final String content;
		final String period = "2026-12-01 至 2027-01-31";
		final String useMethod = "进入游戏，在设置-兑换码中输入激活码";
		final List<String> codes = new ArrayList<String>();
		/** Codes handed out so far: codes[0..issued). */
		int issued;
		boolean expired;

		Gift(int id, String title, String content, int stock) {
			this.id = id;
			this.title = title;
			this.content = content;
			for (int i = 0; i < stock; i++) {
				codes.add(String.format("G%d-%04X%04X", id, random.nextInt(0x10000), random.nextInt(0x10000)));
			}
		}

		/**
		 * Share of codes not yet handed out: with 10 codes and 3 issued, (10 - 3) / 10 gives 0.7;
		 * a gift with no codes gives 0.
		 */
		float remainRatio() {
			return codes.isEmpty() ? 0 : (codes.size() - issued) / (float) codes.size();
		}
	}

	/** What one account holds: the code claimed per gift, the codes found by searching, and search times. */
	static class Holder {
		final Map<Integer, String> claimed = new ConcurrentHashMap<Integer, String>();
		final Map<Integer, List<String>> searched = new ConcurrentHashMap<Integer, List<String>>();
		long lastSearch;
	}

	static final Random random = new Random();
	static final Map<Integer, Gift> gifts = new ConcurrentHashMap<Integer, Gift>();
	static final Map<Integer, Holder> holders = new ConcurrentHashMap<Integer, Holder>();

	static {
		add(new Gift(101, "新手礼包", "金币x1000，体力x20", 100));
		add(new Gift(102, "周末礼包", "钻石x50", 2));
		Gift vip = add(new Gift(103, "VIP礼包", "VIP体验卡x1", 3));
		vip.issued = 3; // all handed out already: only searching is left
		Gift spring = add(new Gift(104, "春节礼包", "红包x1，金币x500", 10));
		spring.expired = true;
		Accounts.Account demo = Accounts.find("demo");
		if (demo != null) {
			spring.issued = 1;
			holder(demo).claimed.put(104, spring.codes.get(0));
		}
	}

	static Gift add(Gift gift) {
		gifts.put(gift.id, gift);
		return gift;
	}

	static Holder holder(Accounts.Account account) {
		Holder holder = holders.get(account.id);
		if (holder == null) {
			holder = new Holder();
			holders.put(account.id, holder);
		}
		return holder;
	}

	static void register() {
		Server.route("/api/v2/mobile/gift/list_gift.json", GiftRoutes::listGifts);
		Server.route("/api/v2/mobile/gift/my_gift.json", GiftRoutes::myGifts);
		Server.route("/api/v2/mobile/gift/get_gift.json", GiftRoutes::getGift);
		Server.route("/api/v2/mobile/gift/gift_detail.json", GiftRoutes::giftDetail);
		Server.route("/data/strategy.json", GiftRoutes::strategies);
		Server.route("/standin/icon.png", r -> icon(r.get("id")));
	}

	static String iconUrl(int id) {
		return HOST + "/standin/icon.png?id=" + id;
	}

	static String detailUrl(int id) {
		return HOST + "/api/v2/mobile/gift/gift_detail.json?gift_id=" + id;
	}

	/** 0 can get, 1 can only be searched, 2 got already. */
	static int state(Gift gift, Holder holder) {
		if (holder != null && holder.claimed.containsKey(gift.id)) {
			return 2;
		}
		return gift.issued < gift.codes.size() ? 0 : 1;
	}

	static int searchCount(Gift gift, Holder holder) {
		List<String> found = holder == null ? null : holder.searched.get(gift.id);
		return found == null ? 0 : found.size();
	}

	static Holder holderOf(Request r) throws Exception {
		Accounts.Account account = Accounts.byToken(LoginRoutes.accessToken(r));
		return account == null ? null : holder(account);
	}

	/** The gifts still running, with this account's state of each (as a guest's without a valid token). */
	static Object listGifts(Request r) throws Exception {
		Holder holder = holderOf(r);
		int rows = r.get("rows_of_page") == null ? 20 : Integer.parseInt(r.get("rows_of_page"));
		int page = r.get("current_page") == null ? 0 : Integer.parseInt(r.get("current_page"));
		List<Gift> running = new ArrayList<Gift>();
		for (Gift gift : gifts.values()) {
			if (!gift.expired) {
				running.add(gift);
			}
		}
		running.sort((a, b) -> a.id - b.id);
		JSONArray list = new JSONArray();
		// Page p of r rows covers indexes p*r to (p+1)*r - 1 of the running gifts sorted by id;
		// page 0 at the default 20 rows holds all three.
		for (int i = page * rows; i < running.size() && i < (page + 1) * rows; i++) {
			Gift gift = running.get(i);
			list.put(new JSONObject().put("id", gift.id).put("title", gift.title).put("content", gift.content)
					.put("icon_url", iconUrl(gift.id)).put("state", state(gift, holder))
					.put("remain_ratio", gift.remainRatio()).put("get_times", searchCount(gift, holder))
					.put("detail_url", detailUrl(gift.id)));
		}
		return LoginRoutes.ok().put("ext", new JSONObject().put("gifts", list));
	}

	/** list_mode 0: the codes this account claimed; 1: the codes it found by searching. */
	static Object myGifts(Request r) throws Exception {
		Holder holder = holderOf(r);
		if (holder == null) {
			return LoginRoutes.fail(-11, "token无效");
		}
		boolean searched = "1".equals(r.get("list_mode"));
		JSONArray list = new JSONArray();
		List<Gift> all = new ArrayList<Gift>(gifts.values());
		all.sort((a, b) -> a.id - b.id);
		for (Gift gift : all) {
			List<String> codes = new ArrayList<String>();
			if (searched) {
				if (holder.searched.get(gift.id) != null) {
					codes.addAll(holder.searched.get(gift.id));
				}
			} else if (holder.claimed.get(gift.id) != null) {
				codes.add(holder.claimed.get(gift.id));
			}
			for (String code : codes) {
				list.put(new JSONObject().put("id", gift.id).put("title", gift.title).put("icon_url", iconUrl(gift.id))
						.put("active_code", code).put("got_period", gift.period).put("overdue", gift.expired ? 1 : 0)
						.put("detail_url", detailUrl(gift.id)));
			}
		}
		return LoginRoutes.ok().put("ext", new JSONObject().put("gifts", list));
	}

	static JSONObject result(int code, String activeCode, int count) throws Exception {
		JSONObject info = new JSONObject().put("code", code).put("count", count).put("status", 0);
		if (activeCode != null) {
			info.put("active_code", activeCode);
		}
		return LoginRoutes.ok().put("ext", new JSONObject().put("result_info", info));
	}

	/** type 0 claims a code of its own; type 1 searches the codes handed out for one to share. */
	static synchronized Object getGift(Request r) throws Exception {
		String token = LoginRoutes.accessToken(r);
		if (token == null || token.isEmpty() || "null".equals(token)) {
			return result(-17, null, 0);
		}
		Accounts.Account account = Accounts.byToken(token);
		if (account == null) {
			return result(-11, null, 0);
		}
		Gift gift = r.get("gift_id") == null ? null : gifts.get(Integer.parseInt(r.get("gift_id")));
		if (gift == null) {
			return LoginRoutes.fail(-1, "no such gift");
		}
		Holder holder = holder(account);
		if ("1".equals(r.get("type"))) {
			if (gift.expired) {
				return result(-16, null, 0);
			}
			if (gift.issued == 0) {
				return result(-14, null, 0);
			}
			long now = System.currentTimeMillis();
			if (now - holder.lastSearch < SEARCH_INTERVAL) {
				return result(-12, null, 0);
			}
			holder.lastSearch = now;
			// Searching picks one of the codes already handed out, codes[0..issued), at random, so
			// the same code can be found again; issued is at least 1 here.
			String code = gift.codes.get(random.nextInt(gift.issued));
			List<String> found = holder.searched.get(gift.id);
			if (found == null) {
				found = new ArrayList<String>();
				holder.searched.put(gift.id, found);
			}
			found.add(code);
			return result(0, code, 0);
		}
		if (gift.expired) {
			return result(-13, null, 0);
		}
		if (holder.claimed.containsKey(gift.id)) {
			return result(-15, null, 0);
		}
		if (gift.issued >= gift.codes.size()) {
			return result(-14, null, 0);
		}
		String code = gift.codes.get(gift.issued++);
		holder.claimed.put(gift.id, code);
		// count 1: that was the last code, the gift can only be searched from now on
		return result(0, code, gift.issued >= gift.codes.size() ? 1 : 0);
	}

	static Object giftDetail(Request r) throws Exception {
		Gift gift = r.get("gift_id") == null ? null : gifts.get(Integer.parseInt(r.get("gift_id")));
		if (gift == null) {
			return LoginRoutes.fail(-1, "no such gift");
		}
		Holder holder = holderOf(r);
		String code = holder == null ? null : holder.claimed.get(gift.id);
		List<String> found = holder == null ? null : holder.searched.get(gift.id);
		if (code == null && found != null && !found.isEmpty()) {
			code = found.get(found.size() - 1);
		}
		JSONObject game = new JSONObject();
		for (StartRoutes.Game g : StartRoutes.games.values()) {
			game.put("game_id", g.id).put("game_name", g.name).put("game_icon", iconUrl(g.id));
		}
		JSONObject detail = new JSONObject().put("gift_id", gift.id).put("name", gift.title)
				.put("get_period", gift.period).put("content", gift.content).put("exchange_time", gift.period)
				.put("use_method", gift.useMethod).put("status", state(gift, holder))
				.put("remain_ratio", gift.remainRatio()).put("search_count", searchCount(gift, holder))
				.put("activate_code", code == null ? JSONObject.NULL : code).put("expired", gift.expired ? 1 : 0)
				.put("game_base_info", game);
		return LoginRoutes.ok().put("ext", new JSONObject().put("gift_detail", detail));
	}

	/** Guide articles, pageSize (12 unless asked otherwise) to a page counted from 0. */
	static Object strategies(Request r) throws Exception {
		int size = r.get("pageSize") == null ? 12 : Math.max(1, Integer.parseInt(r.get("pageSize")));
		int page = r.get("pageNum") == null ? 0 : Integer.parseInt(r.get("pageNum"));
		JSONArray list = new JSONArray();
		for (int i = page * size; i < GUIDE_ITEMS && i < (page + 1) * size; i++) {
			int n = i + 1;
			list.put(new JSONObject().put("id", String.valueOf(n)).put("title", "攻略 第" + n + "篇")
					.put("date", String.format("2026-11-%02d", 1 + i % 28)).put("description", "坦克对战技巧 " + n)
					.put("url", "http://www.gameportal.example/strategy/" + n + ".html").put("typeImg", iconUrl(n)));
		}
		// The page count rounds up: 30 items at the default size of 12 give (30 + 11) / 12 = 3
		// pages, and the last holds items 25 to 30.
		return LoginRoutes.ok().put("ext", new JSONObject().put("page_count", (GUIDE_ITEMS + size - 1) / size)
				.put("list", list));
	}

	static byte[] icon(String id) throws Exception {
		// One of 12 hues is chosen by the id's hash, so a given id gets the same icon each time.
		int n = id == null ? 0 : Math.abs(id.hashCode());
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((n % 12) / 12f, 0.6f, 0.85f));
		g.fillRect(0, 0, 48, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
