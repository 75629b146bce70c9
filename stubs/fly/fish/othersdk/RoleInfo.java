/* Stand-in for the YXF SDK's role report (vendor jar, not in this build). */
package fly.fish.othersdk;

public class RoleInfo {
	private final String[] values;

	public RoleInfo(String roleId, String roleName, String roleLevel, String zone, String serverId, String serverName,
			String vipLevel, String partyName, String recharge, String profession, String sex, String friends) {
		values = new String[] { roleId, roleName, roleLevel, zone, serverId, serverName, vipLevel, partyName, recharge,
				profession, sex, friends };
	}
}
