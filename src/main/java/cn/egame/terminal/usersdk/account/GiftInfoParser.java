package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

/**
 * Reads the "gift_detail" object of a detail answer; a JSON null code reads as the text "null".
 */
public class GiftInfoParser {
    /**
     * Missing keys never throw: numbers read as 0 and texts as the empty string, so an answer
     * without status reads as 0, can get.
     */
    public static GiftInfo parse(JSONObject json) {
        GiftInfo info = new GiftInfo();
        info.giftId = json.optInt("gift_id");
        info.name = json.optString("name");
        info.getPeriod = json.optString("get_period");
        info.content = json.optString("content");
        info.exchangeTime = json.optString("exchange_time");
        info.useMethod = json.optString("use_method");
        info.status = json.optInt("status");
        info.remainRatio = (float) json.optDouble("remain_ratio", 0);
        info.searchCount = json.optInt("search_count");
        info.activateCode = json.optString("activate_code");
        info.expired = json.optInt("expired");
        return info;
    }
}
