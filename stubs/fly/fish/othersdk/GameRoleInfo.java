/* Stand-in for the ShouMeng SDK's role report (vendor jar, not in this build). */
package fly.fish.othersdk;

public class GameRoleInfo {
	public String roleId;
	public String roleName;
	public String roleLevel;
	public String serverId;
}
