/* Stand-in for the login result of the Kaopu SDK (getUid, getName) and of the YL SDK (getUserId, getNickname)
   (vendor jars, not in this build); both wrappers name it without an import, so one class serves both. */
package fly.fish.othersdk;

public class UserInfo {
	private String uid;
	private String token;
	private String name;

	public String getUid() {
		return uid;
	}

	public String getUserId() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return name;
	}
}
