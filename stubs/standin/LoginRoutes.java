/* Part of the stand-in server (see Server): the account SDK's sign-in API (api.gamehub.example) as the login screens
   call it: host list, device account status, OAuth tokens (password and guest), token check, user info, sdk/sso login
   with authorization codes, and captchas. Everything is answered from the accounts, tokens and codes in Accounts. */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginRoutes {
	static final long EXPIRES_IN = 30L * 24 * 3600;

	static void register() {
		Server.route("/api/v2/egame/host.json", r -> new JSONObject().put("code", 0).put("text", "success")
				.put("ext", new JSONObject().put("host_url", new JSONArray().put("api.gamehub.example"))));
		Server.route("/api/v1/user/common/check_account.json", LoginRoutes::checkAccount);
		Server.route("/oauth/token", LoginRoutes::token);
		Server.route("/oauth/token/login", r -> Accounts.byToken(accessToken(r)) != null ? ok()
				: fail(-1, "token无效"));
		Server.route("/api/v1/user/info.json", LoginRoutes::userInfo);
		Server.route("/oauth/sdk_login", LoginRoutes::sdkLogin);
		Server.route("/oauth/sso_login", LoginRoutes::ssoLogin);
		Server.route("/api/v1/user/captcha/key/get.json", r -> ok().put("ext",
				new JSONObject().put("captcha_key", Accounts.newCaptcha())));
		Server.route("/api/v1/user/captcha/get", r -> captchaImage(Accounts.captchaText(r.get("r"))));
		Server.route("/api/v1/user/captcha/key/check.json", r -> ok().put("ext", new JSONObject().put("result_code",
				r.get("check_code") != null && r.get("check_code").equals(Accounts.captchaText(r.get("r"))) ? 0 : -1)));
		// Not part of the real API: what a captcha image shows, for tests that cannot read the picture.
		Server.route("/standin/captcha", r -> new JSONObject().put("text", Accounts.captchaText(r.get("r"))));
	}

	static JSONObject ok() throws Exception {
		return new JSONObject().put("code", 0).put("message", "success");
	}

	static JSONObject fail(int code, String message) throws Exception {
		return new JSONObject().put("code", code).put("message", message).put("text", message);
	}

	static String device(String value) {
		return value == null || "null".equals(value) ? "" : value;
	}

	/** From the query/form, else from the "param" header (access_token=..&client_id=..&vc=..&imsi=..). */
	static String accessToken(Request r) throws Exception {
		if (r.get("access_token") != null) {
			return r.get("access_token");
		}
		String header = r.header("param");
		if (header != null) {
			for (String pair : header.split("&")) {
				if (pair.startsWith("access_token=")) {
					return URLDecoder.decode(pair.substring("access_token=".length()), "UTF-8");
				}
			}
		}
		return null;
	}

	static JSONObject tokenJson(Accounts.Account account) throws Exception {
		return new JSONObject().put("access_token", Accounts.newToken(account))
				.put("refresh_token", Accounts.newRefreshToken(account)).put("expires_in", EXPIRES_IN)
				.put("user_id", String.valueOf(account.id)).put("user_name", account.name)
				.put("login_type", account.guest ? 1 : 0);
	}

	/** The device's guest accounts (without and with the SIM) and whether each is bound to a phone. */
	static Object checkAccount(Request r) throws Exception {
		JSONObject ext = new JSONObject();
		Accounts.Account byDevice = findGuest(device(r.get("minor_device")));
		Accounts.Account byImsi = findGuest(device(r.get("major_device")));
		if (byDevice != null) {
			ext.put("user_id", byDevice.id).put("user_name", byDevice.name).put("bind_code", byDevice.phone != null ? 2 : 1)
					.put("login_type", 1);
		}
		if (byImsi != null) {
			ext.put("imsi_user_id", byImsi.id).put("imsi_user_name", byImsi.name)
					.put("imsi_bind_code", byImsi.phone != null ? 2 : 1).put("imsi_login_type", 1);
		}
		return ok().put("ext", ext);
	}

	static Accounts.Account findGuest(String device) {
		for (Accounts.Account account : Accounts.byId.values()) {
			if (account.guest && device.equals(account.device)) {
				return account;
			}
		}
		return null;
	}

	/** grant_type=password (username, password) or guest (device): a new access and refresh token. */
	static Object token(Request r) throws Exception {
		if ("guest".equals(r.get("grant_type"))) {
			return ok().put("ext", tokenJson(Accounts.guest(device(r.get("device")))));
		}
		Accounts.Account account = Accounts.find(r.get("username"));
		if (account == null) {
			return fail(-202, "用户不存在");
		}
		if (account.lockedUntil > System.currentTimeMillis()) {
			return fail(-276, "您的账号存在风险暂时被锁定");
		}
		if (account.password == null || !account.password.equals(r.get("password"))) {
			account.failures++;
			if (account.failures >= 5) {
				account.lockedUntil = System.currentTimeMillis() + 10 * 60 * 1000L;
			} else if (account.failures >= 2) {
				account.captchaRequired = true;
			}
			return fail(-203, "密码错误");
		}
		account.failures = 0;
		return ok().put("ext", tokenJson(account));
	}

	static Object userInfo(Request r) throws Exception {
		Accounts.Account account = Accounts.byToken(accessToken(r));
		if (account == null) {
			return fail(-1, "token无效");
		}
		JSONObject user = new JSONObject().put("id", account.id).put("name", account.name)
				.put("nickname", account.nickname).put("phone", account.phone == null ? "" : account.phone)
				.put("province", account.province).put("city", account.city).put("birthday", account.birthday)
				.put("school", account.school).put("company", account.company)
				.put("head_url", account.headUrl != null ? account.headUrl : StoreRoutes.avatarUrl(account))
				.put("email", account.email).put("sex", account.sex).put("age", 0).put("status", 0);
		return ok().put("ext", new JSONArray().put(user));
	}

	/** An authorization code for a valid token; an account that had wrong passwords needs the captcha first. */
	static Object sdkLogin(Request r) throws Exception {
		Accounts.Account account = Accounts.byToken(r.get("token"));
		if (account == null) {
			return fail(-10, "token无效");
		}
		if (account.lockedUntil > System.currentTimeMillis()) {
			return fail(-276, "您的账号存在风险暂时被锁定").put("attach",
					new JSONObject().put("code", -276).put("description", "您的账号存在风险暂时被锁定"));
		}
		if (account.captchaRequired) {
			if (!Accounts.checkCaptcha(r.get("ck"), r.get("captcha"))) {
				return fail(-275, "请输入验证码").put("attach",
						new JSONObject().put("code", -275).put("description", "请输入验证码"));
			}
			account.captchaRequired = false;
		}
		return ok().put("ext", new JSONObject().put("code", Accounts.newCode(account)));
	}

	/** A fresh token for a valid one, at the root of the answer (no "code" key). */
	static Object ssoLogin(Request r) throws Exception {
		Accounts.Account account = Accounts.byToken(r.get("token"));
		if (account == null) {
			return new JSONObject().put("error", "invalid_token");
		}
		return tokenJson(account);
	}

	/** The captcha's digits drawn as seven-segment figures (no fonts needed), as a PNG. */
	static byte[] captchaImage(String text) throws Exception {
		String digits = text == null ? "----" : text;
		BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xFFF3C4));
		g.fillRect(0, 0, 120, 48);
		g.setColor(new Color(0x1A237E));
		// segments a..g as bits of a mask per digit
		int[] masks = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };
		for (int i = 0; i < digits.length(); i++) {
			char c = digits.charAt(i);
			int mask = c >= '0' && c <= '9' ? masks[c - '0'] : 0x40;
			int x = 10 + i * 27, y = 8, w = 18, h = 16, t = 3;
			if ((mask & 0x01) != 0) g.fillRect(x, y, w, t);
			if ((mask & 0x02) != 0) g.fillRect(x + w - t, y, t, h);
			if ((mask & 0x04) != 0) g.fillRect(x + w - t, y + h, t, h);
			if ((mask & 0x08) != 0) g.fillRect(x, y + 2 * h - t, w, t);
			if ((mask & 0x10) != 0) g.fillRect(x, y + h, t, h);
			if ((mask & 0x20) != 0) g.fillRect(x, y, t, h);
			if ((mask & 0x40) != 0) g.fillRect(x, y + h - t / 2, w, t);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
