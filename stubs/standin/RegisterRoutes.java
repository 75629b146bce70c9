/* Part of the stand-in server (see Server): the account SDK's registration and binding API as the register, find
   password and binding screens call it: phone format, account check, SMS verification codes, register, password reset,
   phone/username bind, and the SMS-up bind (centre numbers, status poll). Answered from Accounts and the codes and SMS
   it received; the codes it "sends" and the SMS a device sends reach it through the /standin/ routes below. */
package standin;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class RegisterRoutes {
	static final String PHONE = "1[3-9][0-9]{9}";
	static final String PASSWORD = "[0-9a-zA-Z]{6,20}";
	static final String USERNAME = "[A-Za-z][A-Za-z0-9]{5,24}";
	private static final Random random = new Random();
	/** SMS-up results by IMSI: the status poll's "ext". */
	static final Map<String, JSONObject> smsResults = new ConcurrentHashMap<String, JSONObject>();

	static void register() {
		Server.route("/api/v1/user/valid/phone/format.json", r -> LoginRoutes.ok().put("ext",
				new JSONObject().put("is_valid", matches(r.get("phone"), PHONE) ? 1 : 0)));
		Server.route("/api/v1/user/check_account.json", r -> LoginRoutes.ok().put("ext",
				new JSONObject().put("is_exist", Accounts.find(r.get("user_account")) != null ? 1 : 0)));
		Server.route("/api/v1/user/valid/get_code.json", RegisterRoutes::sendCode);
		Server.route("/api/v1/user/valid/verify_code.json", r -> LoginRoutes.ok().put("ext",
				new JSONObject().put("main", codeMatches(r.get("phone"), r.get("check_code")))));
		Server.route("/api/v1/user/register.json", RegisterRoutes::registerAccount);
		Server.route("/api/v1/user/info/find_password_by_phone.json", RegisterRoutes::findPassword);
		Server.route("/api/v1/user/upgrade/bind.json", RegisterRoutes::upgradeBind);
		Server.route("/api/v1/user/account/bind.json", RegisterRoutes::accountBind);
		Server.route("/api/v1/user/register/sms/channel.json", r -> LoginRoutes.ok().put("ext", new JSONObject()
				.put("mobile", "10658000").put("telecom", "10659000").put("unicom", "10655000")));
		Server.route("/api/v1/user/register/sms/search.json", r -> {
			JSONObject ext = smsResults.get(String.valueOf(r.get("imsi")));
			return LoginRoutes.ok().put("ext", ext != null ? ext : new JSONObject().put("code", -232));
		});
		// Not part of the real API: the code last "sent" to a phone, and an SMS a device sent (from = its number).
		Server.route("/standin/last_code", r -> new JSONObject().put("code", Accounts.phoneCodes.get(r.get("phone"))));
		Server.route("/standin/sms", RegisterRoutes::receiveSms);
	}

	static boolean matches(String value, String pattern) {
		return value != null && value.matches(pattern);
	}

	static boolean codeMatches(String phone, String code) {
		return phone != null && code != null && code.equals(Accounts.phoneCodes.get(phone));
	}

	static Object sendCode(Request r) throws Exception {
		String phone = r.get("phone");
		if (!matches(phone, PHONE)) {
			return LoginRoutes.fail(-5, "手机号格式错误");
		}
		Accounts.phoneCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
		return LoginRoutes.ok().put("ext", new JSONObject().put("interval", 60));
	}

	static Object registerAccount(Request r) throws Exception {
		String phone = r.get("username");
		if (!codeMatches(phone, r.get("check_code"))) {
			return LoginRoutes.fail(-100005, "验证码错误");
		}
		if (Accounts.find(phone) != null) {
			return LoginRoutes.fail(-203, "用户已存在");
		}
		if (!matches(r.get("password"), PASSWORD)) {
			return LoginRoutes.fail(-5, "密码格式错误");
		}
		Accounts.phoneCodes.remove(phone);
		Accounts.add(phone, r.get("password"), phone);
		return LoginRoutes.ok();
	}

	/** A POST form (username, check_code, password): the password never comes in the address. */
	static Object findPassword(Request r) throws Exception {
		if (!"POST".equals(r.exchange.getRequestMethod())) {
			return LoginRoutes.fail(-5, "参数错误");
		}
		String phone = r.get("username");
		Accounts.Account account = Accounts.find(phone);
		if (account == null || !codeMatches(phone, r.get("check_code"))) {
			return LoginRoutes.fail(-10001, "验证码错误或用户不存在");
		}
		if (!matches(r.get("password"), PASSWORD)) {
			return LoginRoutes.fail(-5, "密码格式错误");
		}
		Accounts.phoneCodes.remove(phone);
		account.password = r.get("password");
		return LoginRoutes.ok().put("ext", LoginRoutes.tokenJson(account));
	}

	/** A guest (by access token) takes a phone number and a password. */
	static Object upgradeBind(Request r) throws Exception {
		Accounts.Account account = Accounts.byToken(r.get("access_token"));
		String phone = r.get("phone");
		if (account == null || !codeMatches(phone, r.get("check_code")) || !matches(r.get("password"), PASSWORD)) {
			return LoginRoutes.fail(-5, "参数错误");
		}
		if (Accounts.find(phone) != null) {
			return LoginRoutes.fail(-264, "手机号已注册");
		}
		Accounts.phoneCodes.remove(phone);
		account.name = phone;
		account.phone = phone;
		account.password = r.get("password");
		return LoginRoutes.ok();
	}

	/** Type 107: the account of the token takes a phone number (with its code); other types: a username and password. */
	static Object accountBind(Request r) throws Exception {
		Accounts.Account account = Accounts.byToken(r.get("access_token"));
		String username = r.get("username");
		if (account == null) {
			return LoginRoutes.fail(-5, "参数错误");
		}
		if (Accounts.find(username) != null) {
			return LoginRoutes.fail(-201, "账号已存在");
		}
		if ("107".equals(r.get("type"))) {
			if (!codeMatches(username, r.get("check_code"))) {
				return LoginRoutes.fail(-5, "验证码错误");
			}
			Accounts.phoneCodes.remove(username);
			account.phone = username;
		} else {
			if (!matches(username, USERNAME) || !matches(r.get("password"), PASSWORD)) {
				return LoginRoutes.fail(-5, "用户名或密码格式错误");
			}
			account.name = username;
			account.password = r.get("password");
		}
		return LoginRoutes.ok();
	}

	/**
	 * An SMS to a centre number: "eurb" + fields, each led by its length as one base-36 digit: client id, password,
	 * IMSI, extra, user id. The account of that user id takes the sender's number and the password; the status poll
	 * for that IMSI then answers with a token for it.
	 */
	static Object receiveSms(Request r) throws Exception {
		String text = r.get("text");
		String from = r.get("from");
		if (text == null || !text.startsWith("eurb") || !matches(from, PHONE)) {
			return LoginRoutes.fail(-5, "unknown sms");
		}
		String[] fields = new String[5];
		int at = 4;
		for (int i = 0; i < fields.length && at < text.length(); i++) {
			int length = Character.digit(text.charAt(at), 36);
			fields[i] = text.substring(at + 1, at + 1 + length);
			at += 1 + length;
		}
		String imsi = fields[2];
		Accounts.Account account = fields[4] == null ? null : Accounts.byId(Integer.parseInt(fields[4]));
		JSONObject ext;
		if (account == null) {
			ext = new JSONObject().put("code", -201);
		} else if (Accounts.find(from) != null && Accounts.find(from) != account) {
			ext = new JSONObject().put("code", -264);
		} else {
			account.name = from;
			account.phone = from;
			account.password = fields[1];
			ext = new JSONObject().put("code", 0).put("phone", from).put("uid", String.valueOf(account.id))
					.put("token_info", LoginRoutes.tokenJson(account));
		}
		smsResults.put(imsi, ext);
		return LoginRoutes.ok();
	}
}
