package cn.egame.terminal.usersdk.account;

import android.text.TextUtils;

/**
 * Valid Code / Account Check API
 *
 * Handles phone verification code sending/verification and account registration check.
 */
public class ValidCodeApi {
    private static String codeUrlOverride = null;
    private static String verifyUrlOverride = null;
    private static String accountUrlOverride = null;

    /**
     * A non-empty override replaces the whole URL, including the trailing "?" the query is
     * appended to.
     */
    private static String getCodeUrl() {
        if (!TextUtils.isEmpty(codeUrlOverride)) return codeUrlOverride;
        // The code endpoints use the API base, while the account check uses the account base.
        return ApiConfig.getApiBaseUrl() + "/api/v1/user/valid/get_code.json?";
    }

    private static String getVerifyUrl() {
        if (!TextUtils.isEmpty(verifyUrlOverride)) return verifyUrlOverride;
        return ApiConfig.getApiBaseUrl() + "/api/v1/user/valid/verify_code.json?";
    }

    private static String getAccountCheckUrl() {
        if (!TextUtils.isEmpty(accountUrlOverride)) return accountUrlOverride;
        return ApiConfig.getAccountBaseUrl() + "/api/v1/user/check_account.json?";
    }

    /**
     * Check if phone number has been registered.
     *
     * @param clientId client ID
     * @param phone    phone number
     * @param type     account type
     * @param listener callback
     */
    public static void checkAccount(String clientId, String phone, int type, ResultListener listener) {
        // An empty phone fails with -5 without sending any request.
        if (TextUtils.isEmpty(phone)) {
            listener.onFailed(-5);
        } else {
            // The existence result goes to PhoneCheckListener, which also receives type, clientId
            // and phone.
            queryAccount(clientId, phone, new PhoneCheckListener(type, clientId, phone, listener));
        }
    }

    /**
     * Query if account exists
     */
    public static void queryAccount(String clientId, String phone, ResultListener listener) {
        // GET {accountBase}/api/v1/user/check_account.json?client_id=XXX&user_account=PHONE
        String url = getAccountCheckUrl() + "client_id=" + clientId + "&user_account=" + phone;
        HttpHelper.get(url, new AccountExistsCallback(listener));
    }

    /**
     * Send verification code (SMS)
     */
    public static void sendPhoneCode(String clientId, String phone, int type, ResultListener listener) {
        // type 309 is sent as 109
        if (type == 309) {
            type = 109;
        }
        // GET {apiBase}/api/v1/user/valid/get_code.json?client_id=XXX&phone=PHONE&type=TYPE
        String url = getCodeUrl() + "client_id=" + clientId + "&phone=" + phone + "&type=" + type;
        HttpHelper.get(url, new SendPhoneCodeCallback(listener));
    }

    /**
     * Verify the SMS code entered by user
     */
    public static void verifyPhoneCode(String clientId, String phone, int type, String checkCode, ResultListener listener) {
        // An empty code fails with -5 before any request. phone is not checked here.
        if (TextUtils.isEmpty(checkCode)) {
            listener.onFailed(-5);
            return;
        }
        // type 309 is sent as 109
        if (type == 309) {
            type = 109;
        }
        // GET {apiBase}/api/v1/user/valid/verify_code.json?client_id=XXX&check_code=XXX&phone=PHONE&type=TYPE
        String url = getVerifyUrl() + "client_id=" + clientId + "&check_code=" + checkCode + "&phone=" + phone + "&type=" + type;
        // The verify reply is judged by ext.main, so success depends on that boolean rather than a
        // result code.
        HttpHelper.get(url, new MainAccountCallback(listener));
    }
}
