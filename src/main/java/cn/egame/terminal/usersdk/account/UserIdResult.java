package cn.egame.terminal.usersdk.account;

/**
 * The user id read from the user info answer.
 */
public class UserIdResult {
	/**
	 * 0 unless parseResult found a user with an id.
	 */
	public int userId;
}
