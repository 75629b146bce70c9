/*
 * Handles replies to the school lookups started by UserInfoEditPage.loadSchoolRegions. On code 0
 * it turns the reply into SchoolInfo items, appends them to the adapter given at creation, and
 * refreshes it. It reads two reply shapes: an "ext" object whose comma-separated "short_name"
 * gives one item per entry, or an "ext" array of objects, one item each. Non-zero codes and caught
 * exceptions leave the adapter as it was, and onError does nothing.
 */
package cn.egame.terminal.usersdk.account;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SchoolListCallback implements ResponseCallback {
    final UserInfoEditPage page;
    /**
     * When true, ext is always read as an object, even if the reply holds an array.
     */
    final boolean flat;
    /**
     * The arguments the request was built from; a length above 1 (province plus initial) selects
     * the array path below.
     */
    final String[] regionArgs;
    final RegionGridAdapter adapter;

    SchoolListCallback(UserInfoEditPage page, boolean flat, String[] regionArgs, RegionGridAdapter adapter) {
        this.page = page;
        this.flat = flat;
        this.regionArgs = regionArgs;
        this.adapter = adapter;
    }

    public JSONObject identity(JSONObject response) {
        return response;
    }

    @Override
    public void onError(ResponseError error) {
    }

    @Override
    public void onSuccess(Object response) {
        parseSchools((JSONObject) response);
    }

    @Override
    public Object parse(Object response) {
        return identity((JSONObject) response);
    }

    public void parseSchools(JSONObject json) {
        try {
            String[] datas = null;
            List<SchoolInfo> list = new ArrayList<SchoolInfo>();
            if (json.optInt("code") == 0) {
                if (flat) {
                    // Example: a short_name of "A,B" gives two items. An empty string still yields
                    // one empty item, because "".split(",") returns an array holding one empty
                    // string.
                    datas = json.optJSONObject("ext").optString("short_name","").split(",");
                } else {
                    JSONArray ext = json.optJSONArray("ext");
                    if (ext == null) {
                        datas = json.optJSONObject("ext").optString("short_name","").split(",");
                    } else {
                        for (int i = 0; i < ext.length(); i++) {
                            SchoolInfo region = new SchoolInfo(
                                    ext.getJSONObject(i));
                            list.add(region);
                        }
                    }

                }

                // Array items are used only when two or more region arguments were sent and ext is
                // an array. Otherwise items come from datas, which only the object paths set.
                if (regionArgs.length > 1
                        && json.optJSONArray("ext") != null) {
                    adapter.getItems().addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < datas.length; i++) {
                        SchoolInfo region = new SchoolInfo(
                                datas[i]);
                        list.add(region);
                    }

                    adapter.getItems().addAll(list);
                    adapter.notifyDataSetChanged();
                }

            }
        } catch (Exception e) {
            // Any parse failure is only printed; because addAll comes last, the adapter keeps its
            // earlier items.
            e.printStackTrace();
        }
    }
}
