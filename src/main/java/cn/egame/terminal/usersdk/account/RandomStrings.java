package cn.egame.terminal.usersdk.account;

import java.util.Random;

public class RandomStrings {
	private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";
	private static final Random random = new Random();

	/** A string of the given length from digits and lower-case letters. */
	public static String random(int length) {
		// A length of 0 or less gives "". Each char is one of 36, drawn with java.util.Random.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
