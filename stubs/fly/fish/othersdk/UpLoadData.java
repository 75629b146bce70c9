/* Stand-in for the Kaopu SDK's role report (vendor jar, not in this build). */
package fly.fish.othersdk;

public class UpLoadData {
	public static final int TYPE_USER_LOGIN = 1;
	public static final int TYPE_USER_CREATE = 2;
	public static final int TYPE_USER_UPGRADE = 3;

	private final int type;
	private final String serverName;
	private final String roleName;
	private final String extra;
	private int roleLevel;

	public UpLoadData(int type, String serverName, String roleName, String extra) {
		this.type = type;
		this.serverName = serverName;
		this.roleName = roleName;
		this.extra = extra;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}
}
