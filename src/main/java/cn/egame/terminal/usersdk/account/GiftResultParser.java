/*
 * Copies the four fields of a claim answer into a new GiftResult; absent keys read as 0, or as an
 * empty string for the code.
 */
package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

/**
 * Reads the "result_info" object of a claim answer.
 */
public class GiftResultParser {
    public static GiftResult parse(JSONObject json) {
        GiftResult result = new GiftResult();
        result.code = json.optInt("code");
        result.activeCode = json.optString("active_code");
        result.count = json.optInt("count");
        result.status = json.optInt("status");
        return result;
    }
}
