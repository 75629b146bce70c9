/*
 * Holds the account and game hosts and their endpoint URLs as mutable public statics. The URL
 * fields are concatenated once, when the class initializes, from the host values at that moment.
 * Reassigning accountHost or gameHost later therefore changes only what the getter methods return,
 * not the prebuilt fields. The getters rebuild each URL on every call. Several of them append a
 * query string built by RequestParams from SdkGlobals values, which are read at call time, so
 * those globals must already be set.
 */
package cn.egame.terminal.usersdk.account;

/**
 * Host names and endpoint URLs of the account and game APIs.
 */
public class ApiUrls {
    public static String accountHost = "api.gamehub.example";
    public static String gameHost = "api.gamehub.example";
    /**
     * Ends in '?' so a query string can be appended directly.
     */
    public static String messageUrl = "http://" + gameHost + "/api/v2/egame/online_sdk/show_message.json?";
    public static String bulletinUrl = "http://" + gameHost + "/api/v2/egame/online_sdk/bulletin.json?";
    public static String updateInfoUrl = "http://" + accountHost + "/api/v1/user/update_info.json";
    public static String organizationUrl = "http://" + accountHost + "/api/v1/user/info/organization.json";
    public static String schoolLetterUrl = "http://" + accountHost + "/api/v1/user/info/school/letter.json ";
    public static String schoolInfoUrl = "http://" + accountHost + "/api/v1/user/info/school/info.json";
    public static String imageUploadUrl = "http://" + accountHost + "/api/v1/user/image/upload.json";
    public static String userInfoUrl = "http://" + accountHost + "/api/v1/user/info.json";
    public static String goldInfoUrl = "http://" + accountHost + "/api/v1/user/gold/info.json";
    public static String couponListUrl = "http://" + accountHost + "/api/v1/user/coupon/list_coupon_info.json";
    public static String hostUrl = "http://" + accountHost + "/api/v2/egame/host.json";
    public static String loginTokenUrl = "http://" + accountHost + "/oauth/token/login";
    public static String floatChamberUrl = "http://" + gameHost + "/api/v2/egame/online_sdk/show_game_float_chamber.json?";
    public static String claimGiftUrl = "http://" + gameHost + "/api/v2/mobile/gift/get_gift.json?";
    public static String myGiftUrl = "http://" + gameHost + "/api/v2/mobile/gift/my_gift.json?";
    public static String giftDetailUrl = "http://" + gameHost + "/api/v2/mobile/gift/gift_detail.json?";

    public static String getUserInfoUrl() {
        return "http://" + accountHost + "/api/v1/user/info.json";
    }

    /**
     * The query carries the client id, the given request time, vc fixed at 242 and platform 1.
     * SdkGlobals.clientId is read per call, so UserSdkLauncher.init must have stored it first.
     */
    public static String getBulletinUrl(String timeStamp) {
        RequestParams params = new RequestParams();
        params.put("client_id", SdkGlobals.clientId);
        params.put("request_time", timeStamp);
        params.put("vc", 242);
        params.put("platform", 1);
        return "http://" + gameHost + "/api/v2/egame/online_sdk/bulletin.json?" + params.toString();
    }

    /**
     * Same pattern as the bulletin URL, without the platform parameter and with user_id added.
     */
    public static String getMessageUrl(String timeStamp, String userId) {
        RequestParams params = new RequestParams();
        params.put("client_id", SdkGlobals.clientId);
        params.put("request_time", timeStamp);
        params.put("vc", 242);
        params.put("user_id", userId);
        return "http://" + gameHost + "/api/v2/egame/online_sdk/show_message.json?" + params.toString();
    }

    /**
     * The integer id is concatenated directly, without RequestParams; for example, 12 gives
     * "...gift_detail.json?gift_id=12".
     */
    public static String getGiftDetailUrl(int giftId) {
        return "http://" + gameHost + "/api/v2/mobile/gift/gift_detail.json?gift_id=" + giftId;
    }

    /**
     * The token is read from SdkGlobals at call time, so the URL reflects whatever token is
     * current when it is built.
     */
    public static String getGoldInfoUrl() {
        RequestParams params = new RequestParams();
        params.put("access_token", SdkGlobals.accessToken);
        return "http://" + accountHost + "/api/v1/user/gold/info.json?" + params.toString();
    }

    /**
     * client_id is the fixed value 8888018 here, not SdkGlobals.clientId, and g_id is always "0".
     */
    public static String getCouponListUrl() {
        RequestParams params = new RequestParams();
        params.put("client_id", 8888018);
        params.put("access_token", SdkGlobals.accessToken);
        params.put("g_id", "0");
        return "http://" + accountHost + "/api/v1/user/coupon/list_coupon_info.json?" + params.toString();
    }

    public static String getOrganizationUrl() {
        return "http://" + accountHost + "/api/v1/user/info/organization.json";
    }

    public static String getSchoolLetterUrl() {
        return "http://" + accountHost + "/api/v1/user/info/school/letter.json";
    }

    public static String getSchoolInfoUrl() {
        return "http://" + accountHost + "/api/v1/user/info/school/info.json";
    }

    public static String getUploadPortraitUrl() {
        return "http://" + accountHost + "/api/v1/user/image/upload.json";
    }

    public static String getLoginTokenUrl() {
        return "http://" + accountHost + "/oauth/token/login";
    }

    /**
     * Sends only the client id and vc 242; it has no timestamp or user parameters.
     */
    public static String getFloatChamberUrl() {
        RequestParams params = new RequestParams();
        params.put("client_id", SdkGlobals.clientId);
        params.put("vc", 242);
        return "http://" + gameHost + "/api/v2/egame/online_sdk/show_game_float_chamber.json?" + params.toString();
    }

    /**
     * Returns the bare path ending in '?'; the caller must append all parameters.
     */
    public static String getClaimGiftUrl() {
        return "http://" + gameHost + "/api/v2/mobile/gift/get_gift.json?";
    }

    /**
     * Appends SdkGlobals.gameId as read at call time; if it was never assigned, the static int
     * default gives "game_id=0".
     */
    public static String getMyGiftUrl() {
        return "http://" + gameHost + "/api/v2/mobile/gift/my_gift.json?game_id=" + SdkGlobals.gameId;
    }
}
