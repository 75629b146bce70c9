package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

/**
 * One row of a gift list: a claimable gift (issued tab) or a gift the user holds (received and
 * searched tabs). state: 0 can get, 1 can search numbers, 2 already got.
 */
public class GiftItem {
    public int id;
    public int state;
    public int getTimes;
    public float remainRatio;
    public String iconUrl;
    public String title;
    public String content;
    public String activeCode;
    public String gotPeriod;
    public int overdue;
    public String detailUrl;

    /**
     * Keys differ from the detail answer's: id and active_code here, gift_id and activate_code
     * there. A missing key reads as 0 or an empty string, so a row without state shows as
     * claimable.
     */
    public GiftItem(JSONObject json) {
        id = json.optInt("id");
        state = json.optInt("state");
        getTimes = json.optInt("get_times");
        remainRatio = (float) json.optDouble("remain_ratio", 0);
        iconUrl = json.optString("icon_url");
        title = json.optString("title");
        content = json.optString("content");
        activeCode = json.optString("active_code");
        gotPeriod = json.optString("got_period");
        overdue = json.optInt("overdue");
        detailUrl = json.optString("detail_url");
    }
}
