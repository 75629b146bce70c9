package cn.egame.terminal.usersdk.account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server Error Info
 * Parses "attach" field from server error JSON responses.
 */
public class ServerErrorInfo {
    private String description = null;
    /**
     * code stays 0 until parse sets it, so a bare instance matches neither -275 nor -276.
     */
    private int code = 0;

    /**
     * Parse server error JSON response.
     * Expects {"attach": {"description": "...", "code": N}}
     */
    public static ServerErrorInfo parse(JSONObject json) {
        // Returns null when attach, description or code is missing or mistyped; callers must check
        // before use.
        try {
            JSONObject attach = json.getJSONObject("attach");
            ServerErrorInfo info = new ServerErrorInfo();
            info.description = attach.getString("description");
            info.code = attach.getInt("code");
            return info;
        } catch (JSONException ex) {
            return null;
        }
    }

    /**
     * Check if the error code is -275.
     */
    public boolean isSessionExpired() {
        return code == -275;
    }

    /**
     * Check if the error code is -276.
     */
    public boolean isTokenInvalid() {
        return code == -276;
    }
}
