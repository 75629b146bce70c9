/* Stand-in for the role data bean of the channel SDKs (vendor jars, not in this build): the Xwan2 wrapper reads its
   fields, the YL and YXF wrappers its getters. Built from the role JSON (keys named as the fields). */
package fly.fish.othersdk;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitData {
	public String action;
	public String roleId;
	public String roleName;
	public String roleLevel;
	public String serverId;
	public String serverName;

	public static SubmitData buildFromJson(String json) {
		try {
			JSONObject object = new JSONObject(json);
			SubmitData data = new SubmitData();
			data.action = object.optString("action");
			data.roleId = object.optString("roleId");
			data.roleName = object.optString("roleName");
			data.roleLevel = object.optString("roleLevel");
			data.serverId = object.optString("serverId");
			data.serverName = object.optString("serverName");
			return data;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String getAction() {
		return action;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}
}
