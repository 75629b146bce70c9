/* Part of the stand-in server (see Server): the accounts, tokens and codes it holds in memory. */
package standin;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class Accounts {
	public static class Account {
		public final int id;
		public String name;
		public String password;
		public String phone;
		public String nickname;
		public boolean guest;
		/** The device key (IMEI or IMSI) a guest account was made for. */
		public String device;
		/** Wrong passwords in a row; 2 ask for a captcha at sdk_login, 5 lock the account. */
		public int failures;
		public boolean captchaRequired;
		public long lockedUntil;
		/** The profile of the user centre (update_info.json); headUrl changes with an avatar upload. */
		public String province = "", city = "", birthday = "", school = "", company = "", email = "", headUrl;
		public int sex = 1;

		Account(int id) {
			this.id = id;
		}
	}

	private static final Random random = new Random();
	private static int nextId = 10001;
	static final Map<Integer, Account> byId = new ConcurrentHashMap<Integer, Account>();
	/** Access and refresh tokens issued, to their account. */
	static final Map<String, Account> tokens = new ConcurrentHashMap<String, Account>();
	static final Map<String, Account> refreshTokens = new ConcurrentHashMap<String, Account>();
	/** Authorization codes from sdk_login / sso_login, to their account. */
	static final Map<String, Account> codes = new ConcurrentHashMap<String, Account>();
	/** Verification codes sent by SMS (get_code.json), by phone number. */
	public static final Map<String, String> phoneCodes = new ConcurrentHashMap<String, String>();
	/** Captcha keys issued, to the text the image shows. */
	static final Map<String, String> captchas = new ConcurrentHashMap<String, String>();

	static {
		add("demo", "demo123", "13800000000");
	}

	public static synchronized Account add(String name, String password, String phone) {
		Account account = new Account(nextId++);
		account.name = name;
		account.password = password;
		account.phone = phone;
		account.nickname = name;
		byId.put(account.id, account);
		return account;
	}

	/** By user name or phone number. */
	public static Account find(String nameOrPhone) {
		if (nameOrPhone == null || nameOrPhone.isEmpty()) {
			return null;
		}
		for (Account account : byId.values()) {
			if (nameOrPhone.equals(account.name) || nameOrPhone.equals(account.phone)) {
				return account;
			}
		}
		return null;
	}

	public static Account byId(int id) {
		return byId.get(id);
	}

	/** The guest account of one device, made on first use. */
	public static synchronized Account guest(String device) {
		String key = device == null ? "" : device;
		for (Account account : byId.values()) {
			if (account.guest && key.equals(account.device)) {
				return account;
			}
		}
		Account account = add(null, null, null);
		account.name = "guest" + account.id;
		account.nickname = "游客" + account.id;
		account.guest = true;
		account.device = key;
		return account;
	}

	public static Account byToken(String accessToken) {
		return accessToken == null ? null : tokens.get(accessToken);
	}

	public static Account byCode(String code) {
		return code == null ? null : codes.get(code);
	}

	public static String newToken(Account account) {
		String token = "at" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		tokens.put(token, account);
		return token;
	}

	public static String newRefreshToken(Account account) {
		String token = "rt" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		refreshTokens.put(token, account);
		return token;
	}

	public static String newCode(Account account) {
		String code = "ac" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		codes.put(code, account);
		return code;
	}

	public static String newCaptcha() {
		String key = "ck" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		captchas.put(key, String.format("%04d", random.nextInt(10000)));
		return key;
	}

	public static String captchaText(String key) {
		return key == null ? null : captchas.get(key);
	}

	/** A captcha is good for one check. */
	public static boolean checkCaptcha(String key, String text) {
		String expected = key == null ? null : captchas.remove(key);
		return expected != null && expected.equals(text);
	}
}
