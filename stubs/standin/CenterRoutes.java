/* Part of the stand-in server (see Server): the user centre's requests on the account API (api.gamehub.example):
   an account's coins and coupons, saving its profile, the provinces and cities, the schools of a province by
   initial, and the avatar upload. The profile itself is kept on the account (Accounts) and answered by
   user/info.json (LoginRoutes); the uploaded picture is kept by StoreRoutes. Coins and coupons are held per account
   in memory. */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class CenterRoutes {
	/** Coins of each account, by account id (none until given). */
	public static final Map<Integer, Integer> coins = new ConcurrentHashMap<Integer, Integer>();
	/** Coupons each account holds, one count per kind of coupon, by account id. */
	public static final Map<Integer, List<Integer>> coupons = new ConcurrentHashMap<Integer, List<Integer>>();
	private static final AtomicInteger uploads = new AtomicInteger();

	/** Provinces: id, name, then their cities. */
	static final String[][] PROVINCES = {
			{ "11", "北京", "东城", "西城", "海淀", "朝阳" },
			{ "31", "上海", "黄浦", "徐汇", "浦东" },
			{ "44", "广东", "广州", "深圳", "珠海", "佛山" },
			{ "33", "浙江", "杭州", "宁波", "温州" } };
	/** Schools: province id, initial, id, name. */
	static final String[][] SCHOOLS = {
			{ "11", "B", "1001", "北京大学" }, { "11", "Q", "1002", "清华大学" }, { "11", "B", "1003", "北京师范大学" },
			{ "31", "F", "3101", "复旦大学" }, { "31", "T", "3102", "同济大学" },
			{ "44", "Z", "4401", "中山大学" }, { "44", "H", "4402", "华南理工大学" },
			{ "33", "Z", "3301", "浙江大学" } };

	static void register() {
		Server.route("/api/v1/user/gold/info.json", CenterRoutes::goldInfo);
		Server.route("/api/v1/user/coupon/list_coupon_info.json", CenterRoutes::couponList);
		Server.route("/api/v1/user/update_info.json", CenterRoutes::updateInfo);
		Server.route("/api/v1/user/info/organization.json", r -> organization());
		Server.route("/api/v1/user/info/school/letter.json", r -> schoolLetters(r.get("province_id")));
		Server.route("/api/v1/user/info/school/info.json",
				r -> schools(r.get("province_id"), r.get("school_initial")));
		Server.route("/api/v1/user/image/upload.json", CenterRoutes::upload);
		// Not part of the real API: the operators' side, giving an account coins and coupons, and withdrawing a
		// message published through /standin/message.
		Server.route("/standin/grant", CenterRoutes::grant);
		Server.route("/standin/withdraw", r -> new JSONObject().put("withdrawn",
				StartRoutes.messages.remove(Integer.parseInt(r.get("message_id"))) != null));
	}

	/** user_id, coin (added), coupon (a kind of coupon held this many times). */
	static Object grant(Request r) throws Exception {
		int id = Integer.parseInt(r.get("user_id"));
		if (r.get("coin") != null) {
			coins.merge(id, Integer.parseInt(r.get("coin")), Integer::sum);
		}
		if (r.get("coupon") != null) {
			coupons.computeIfAbsent(id, k -> new java.util.concurrent.CopyOnWriteArrayList<Integer>())
					.add(Integer.parseInt(r.get("coupon")));
		}
		return LoginRoutes.ok();
	}

	static Object goldInfo(Request r) throws Exception {
		Accounts.Account account = Accounts.byToken(LoginRoutes.accessToken(r));
		if (account == null) {
			return LoginRoutes.fail(-1, "token无效");
		}
		Integer coin = coins.get(account.id);
		return LoginRoutes.ok().put("ext", new JSONObject().put("coin", coin == null ? 0 : coin));
	}

	static Object couponList(Request r) throws Exception {
		Accounts.Account account = Accounts.byToken(LoginRoutes.accessToken(r));
		if (account == null) {
			return LoginRoutes.fail(-1, "token无效");
		}
		JSONArray list = new JSONArray();
		List<Integer> held = coupons.get(account.id);
		for (int i = 0; held != null && i < held.size(); i++) {
			list.put(new JSONObject().put("userCoupon", new JSONObject().put("heldCount", held.get(i))));
		}
		return LoginRoutes.ok().put("ext", list);
	}

	/** Saves the profile; -5 when another account already has the nickname. */
	static Object updateInfo(Request r) throws Exception {
		Accounts.Account account = Accounts.byToken(LoginRoutes.accessToken(r));
		if (account == null) {
			return LoginRoutes.fail(-1, "token无效");
		}
		String nickname = r.get("nickname");
		if (nickname == null || nickname.trim().isEmpty()) {
			return LoginRoutes.fail(-2, "昵称不能为空");
		}
		for (Accounts.Account other : Accounts.byId.values()) {
			if (other != account && nickname.equals(other.nickname)) {
				return LoginRoutes.fail(-5, "昵称已被使用");
			}
		}
		account.nickname = nickname;
		account.sex = "2".equals(r.get("sex")) ? 2 : 1;
		if (r.get("birthday") != null) {
			account.birthday = r.get("birthday");
		}
		if (r.get("province") != null && r.get("city") != null) {
			account.province = r.get("province");
			account.city = r.get("city");
		}
		account.school = r.get("school") == null ? "" : r.get("school");
		account.company = r.get("company") == null ? "" : r.get("company");
		return LoginRoutes.ok();
	}

	static Object organization() throws Exception {
		JSONArray list = new JSONArray();
		for (String[] province : PROVINCES) {
			JSONArray cities = new JSONArray();
			for (int i = 2; i < province.length; i++) {
				cities.put(new JSONObject().put("name", province[i]));
			}
			list.put(new JSONObject().put("id", province[0]).put("name", province[1]).put("cities", cities));
		}
		return LoginRoutes.ok().put("ext", list);
	}

	/** The initials of the province's schools, as "A,B,C". */
	static Object schoolLetters(String provinceId) throws Exception {
		TreeSet<String> letters = new TreeSet<String>();
		for (String[] school : SCHOOLS) {
			if (school[0].equals(provinceId)) {
				letters.add(school[1]);
			}
		}
		return LoginRoutes.ok().put("ext", new JSONObject().put("short_name", String.join(",", letters)));
	}

	static Object schools(String provinceId, String initial) throws Exception {
		JSONArray list = new JSONArray();
		for (String[] school : SCHOOLS) {
			if (school[0].equals(provinceId) && school[1].equalsIgnoreCase(initial)) {
				list.put(new JSONObject().put("school_id", school[2]).put("school_name", school[3]));
			}
		}
		return LoginRoutes.ok().put("ext", list);
	}

	/** A multipart form with access_token, file_type and the picture ("img"); answers the new head_url. */
	static Object upload(Request r) throws Exception {
		String type = r.header("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0) {
			return LoginRoutes.fail(-1, "not multipart");
		}
		String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
		String token = null;
		byte[] picture = null;
		for (byte[] part : split(r.body, boundary.getBytes(StandardCharsets.ISO_8859_1))) {
			int end = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
			if (end < 0) {
				continue;
			}
			String headers = new String(part, 0, end, StandardCharsets.UTF_8);
			byte[] content = java.util.Arrays.copyOfRange(part, end + 4, Math.max(end + 4, part.length - 2));
			if (headers.contains("name=\"access_token\"")) {
				token = new String(content, StandardCharsets.UTF_8);
			} else if (headers.contains("name=\"img\"")) {
				picture = content;
			}
		}
		Accounts.Account account = Accounts.byToken(token);
		if (account == null) {
			return LoginRoutes.fail(-1, "token无效");
		}
		if (picture == null || picture.length == 0) {
			return LoginRoutes.fail(-3, "no picture");
		}
		// A new address for each upload, so a client that caches pictures by address shows the new one.
		account.headUrl = StoreRoutes.saveAvatar(account, picture) + "&v=" + uploads.incrementAndGet();
		return LoginRoutes.ok().put("ext", new JSONObject().put("head_url", account.headUrl));
	}

	static List<byte[]> split(byte[] body, byte[] boundary) {
		List<byte[]> parts = new ArrayList<byte[]>();
		int start = indexOf(body, boundary, 0);
		while (start >= 0) {
			int from = start + boundary.length + 2;
			int next = indexOf(body, boundary, from);
			if (next < 0) {
				break;
			}
			parts.add(java.util.Arrays.copyOfRange(body, from, next));
			start = next;
		}
		return parts;
	}

	static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
