/*
 * Builds one province from its JSON object, with a CityModel for each entry of cities; its name is
 * what the grid shows.
 */
package cn.egame.terminal.usersdk.account;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A province of organization.json: its id is the province_id of the school queries.
 */
public class RegionModel implements SchoolNameProvider {
	public String id;
	public String name;
	public List cities = new ArrayList();

	public RegionModel(JSONObject json) {
		// A missing id or name becomes an empty string, and a missing cities array leaves the list
		// empty.
		id = json.optString("id", "");
		name = json.optString("name", "");
		JSONArray array = json.optJSONArray("cities");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				cities.add(new CityModel(array.optJSONObject(i)));
			}
		}
	}

	@Override
	public String getSchoolName() {
		return name;
	}
}
