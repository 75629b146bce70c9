package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

/**
 * The account status from check_account.json ("ext"): the user ids of this device without and with
 * its SIM, the bind state of each and the login types they use.
 */
public class UserInfo {
	public int userId;
	public int userIdByImsi;
	public int boundCode;
	public String boundName;
	public int unboundCode;
	public String unboundName;
	public int simLoginType;
	public int defaultLoginType;

	public UserInfo(JSONObject ext) {
		userId = ext.optInt("user_id");
		userIdByImsi = ext.optInt("imsi_user_id");
		// Bind codes default to -1 when absent, ids and login types to 0, names to an empty
		// string.
		boundCode = ext.optInt("imsi_bind_code", -1);
		boundName = ext.optString("imsi_user_name");
		unboundCode = ext.optInt("bind_code", -1);
		unboundName = ext.optString("user_name");
		simLoginType = ext.optInt("imsi_login_type");
		defaultLoginType = ext.optInt("login_type");
	}
}
