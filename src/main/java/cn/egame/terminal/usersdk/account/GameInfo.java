/*
 * Builds a game description from a required game JSON object and two optional ones, for activity
 * and vote data. gameObj is dereferenced without a null check. Missing game fields fall back to
 * the defaults given to each opt call, and the optional objects only fill their fields when
 * present.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameInfo {
    public String activeUrl;
    public String activeIntroduction;
    public String customerServiceInfo;
    public String gameDetailUrl;
    public int gameId;
    public String gameName;
    public long gameSize;
    public int downloadCount;
    public String downloadUrl;
    public String deployTime;
    public int pkgId;
    public String packageName;
    public String version;
    public int versionCode;
    public String iconUrl;
    public String feeName;
    public String cpName;
    public String gameClass;
    public int isAdaptation;
    public int networkType;
    public String labels;
    public String[] labelArray;
    public int voteUpCount;
    public int voteState;
    public String introduction;
    public String moreUrl;
    public String likeUrl;
    public List gameImages;
    public String moreGiftUrl;
    public int voteDownCount;
    public boolean hasVoted;
    public String extraInfo;
    public String extraTag;

    public GameInfo(Context context, JSONObject gameObj, JSONObject activeObj, JSONObject voteObj, JSONObject data) {
        // These fields are set before parsing, so gameImages is never null and the extra strings
        // are empty rather than null when the JSON lacks data.
        this.gameImages = new ArrayList();
        this.hasVoted = false;
        this.extraInfo = "";
        this.extraTag = "";
        customerServiceInfo = gameObj.optString("customer_service_info");
        gameDetailUrl = gameObj.optString("game_detail_url");
        // -1 marks an absent game_id; most other numeric fields fall back to 0.
        gameId = gameObj.optInt("game_id", -1);
        networkType = gameObj.optInt("network_type");
        gameName = gameObj.optString("game_name", "");
        gameSize = gameObj.optLong("game_size", 0);
        downloadCount = gameObj.optInt("game_download_count", 0);
        downloadUrl = gameObj.optString("game_download_url", "");
        deployTime = gameObj.optString("deployee_time");
        pkgId = gameObj.optInt("pkg_id", 0);
        // When fee_name is missing, the default is the Chinese text for "free".
        feeName = gameObj.optString("fee_name", "免费");
        moreGiftUrl = gameObj.optString("game_more_gift_url");
        // The defaults for a missing package, version and version code are "-1", "1.1" and 100.
        packageName = gameObj.optString("package_name", "-1");
        version = gameObj.optString("version", "1.1");
        versionCode = gameObj.optInt("version_code", 100);
        cpName = gameObj.optString("cp_name");
        gameClass = gameObj.optString("game_class");
        isAdaptation = gameObj.optInt("is_game_adaptation");
        labels = gameObj.optString("game_lable", "");
        // An empty label string, or the literal text "null", leaves labelArray null, so callers
        // must check it. Otherwise the string is split on commas: "rpg,casual" gives two labels.
        if (TextUtils.isEmpty(labels) || "null".equals(labels)) {
            labelArray = null;
        } else {
            labelArray = labels.split(",");
        }
        introduction = gameObj.optString("game_introduction", "");
        iconUrl = gameObj.optString("game_icon", "");
        likeUrl = gameObj.optString("game_like_url", "");
        moreUrl = gameObj.optString("game_more_url", "");
        // Without activeObj, activeUrl and activeIntroduction stay null.
        if (activeObj != null) {
            activeUrl = activeObj.optString("active_url");
            activeIntroduction = activeObj.optString("active_introduction");
        }
        // Each image entry is stored as its string form. An entry whose get throws is skipped.
        // Both branches advance index, so the loop always ends after imageArray.length() steps.
        JSONArray imageArray = gameObj.optJSONArray("game_view_images");
        if (imageArray != null) {
            int index = 0;
            while (index < imageArray.length()) {
                try {
                    gameImages.add(imageArray.get(index).toString());
                    index++;
                } catch (Exception ex) {
                    index++;
                }
            }
        }
        // Without voteObj, the three vote fields stay at the int default of 0.
        if (voteObj != null) {
            voteDownCount = voteObj.optInt("vote_dn_count");
            voteUpCount = voteObj.optInt("vote_up_count");
            voteState = voteObj.optInt("vote_state");
        }
    }
}
