package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

/**
 * A city of a province in organization.json.
 */
public class CityModel implements SchoolNameProvider {
	public String name;

	public CityModel(JSONObject json) {
		// A missing name becomes an empty string.
		name = json.optString("name", "");
	}

	@Override
	public String getSchoolName() {
		return name;
	}
}
