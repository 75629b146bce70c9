/*
 * Offers static launch, login, pay, quit and role-data calls, forwarding hooks for the Activity
 * lifecycle and onActivityResult, a pay-parameter signing method, and a nested Tools class with a
 * parameter-sorting helper. Each method and both constructors throw java.lang.Error as their only
 * statement. The many static fields for role, server and login details are shared process-wide,
 * but every method throws before touching them. As a result they keep their initial values, and no
 * call order affects anything.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Intent;

import fly.fish.aidl.CallBackListener;

import java.util.Map;

import unnamed.XljLoginUser;
import unnamed.XljPayParams;

// Built without the XiaoLaJiao SDK on the classpath, so every member raises an unresolved-compilation Error.
public class XiaoLaJiaoSDK {

    /**
     * Static String with a capitalized name, starting null.
     */
    private static String AppSecret;
    private static Activity mActivity;
    /**
     * The explicit false is the same as the boolean default.
     */
    private static boolean isLogin = false;
    /**
     * This run of role fields is static, so one set of values would be shared by every caller;
     * each String starts null.
     */
    private static String roleId;
    private static String rolename;
    private static String rolelevel;
    private static String vipLevel;
    private static String servername;
    private static String roleSex;
    private static String factionName;
    /**
     * Declared int, unlike the String role fields around it, so it starts at 0 rather than null.
     */
    private static int ingot;
    private static String careerId;
    /**
     * An int like ingot, starting at 0; servername above is a separate String.
     */
    private static int serverid;
    private static String experience;
    private static String payment;
    /**
     * Typed by the class from the unnamed package; static and starting null.
     */
    private static XljLoginUser mUser;

    /**
     * No instance can be created; every entry point is static, so callers reach them without one.
     */
    public XiaoLaJiaoSDK() {
        throw new Error("Unresolved compilation problems: \n\tThe import com.pepper cannot be resolved\n\tThe import com.pepper cannot be resolved\n\tThe import com.pepper cannot be resolved\n\tThe import com.pepper cannot be resolved\n\tThe import com.pepper cannot be resolved\n\tThe import com.pepper cannot be resolved\n\tThe import com.pepper cannot be resolved\n\tThe import com.pepper cannot be resolved\n\tXljLoginUser cannot be resolved to a type\n\tXljGameProxy cannot be resolved\n\tXljInitCallBack cannot be resolved to a type\n\tThe method onResult(int, String) of type new XljInitCallBack(){} must override or implement a supertype method\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljLoginUserCallback cannot be resolved to a type\n\tThe method onLogout(Object) of type new XljLoginUserCallback(){} must override or implement a supertype method\n\tXljLoginUser cannot be resolved to a type\n\tXljLoginUser cannot be resolved to a type\n\tXljLoginUser cannot be resolved to a type\n\tXljLoginUser cannot be resolved to a type\n\tXljLoginUser cannot be resolved to a type\n\tThe method onLoginFailed(String) of type new XljLoginUserCallback(){} must override or implement a supertype method\n\tXljPayParams cannot be resolved to a type\n\tXljPayParams cannot be resolved to a type\n\tXljGameProxy cannot be resolved\n\tXljPayCallBack cannot be resolved to a type\n\tThe method onPayCallback(int, String) of type new XljPayCallBack(){} must override or implement a supertype method\n\tXljPayParams cannot be resolved to a type\n\tXljLoginUser cannot be resolved to a type\n\tMD5Utils cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljExitCallback cannot be resolved to a type\n\tThe method onExitSdk() of type new XljExitCallback(){} must override or implement a supertype method\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n");
    }

    /**
     * Capitalized, unlike the other entry points. The listener gets neither a success nor a
     * failure callback.
     */
    public static void InitLaunch(Activity activity, boolean isDebug, final CallBackListener listener) {
        throw new Error("Unresolved compilation problems: \n\tXljGameProxy cannot be resolved\n\tXljInitCallBack cannot be resolved to a type\n\tThe method onResult(int, String) of type new XljInitCallBack(){} must override or implement a supertype method\n");
    }

    /**
     * activity and intent are not read. On the main thread, the uncaught Error ends the process.
     */
    public static void loginSDK(Activity activity, Intent intent) {
        throw new Error("Unresolved compilation problems: \n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljLoginUserCallback cannot be resolved to a type\n\tThe method onLogout(Object) of type new XljLoginUserCallback(){} must override or implement a supertype method\n\tXljLoginUser cannot be resolved to a type\n\tXljLoginUser cannot be resolved to a type\n\tXljLoginUser cannot be resolved to a type\n\tXljLoginUser cannot be resolved to a type\n\tXljLoginUser cannot be resolved to a type\n\tThe method onLoginFailed(String) of type new XljLoginUserCallback(){} must override or implement a supertype method\n");
    }

    /**
     * orderInfo, signature and extra are not read or validated, so any values, null included, end
     * in the Error.
     */
    public static void paySDK(Activity activity, Intent intent, String orderInfo, String signature, String extra) {
        throw new Error("Unresolved compilation problems: \n\tXljPayParams cannot be resolved to a type\n\tXljPayParams cannot be resolved to a type\n\tXljGameProxy cannot be resolved\n\tXljPayCallBack cannot be resolved to a type\n\tThe method onPayCallback(int, String) of type new XljPayCallBack(){} must override or implement a supertype method\n");
    }

    /**
     * The activity is not finished here; only the Error comes back to the caller.
     */
    public static void quit(Activity activity) {
        throw new Error("Unresolved compilation problems: \n\tXljGameProxy cannot be resolved\n\tXljExitCallback cannot be resolved to a type\n\tThe method onExitSdk() of type new XljExitCallback(){} must override or implement a supertype method\n");
    }

    /**
     * Forwarding from Activity.onStop throws inside the framework's lifecycle callback.
     */
    public static void onStop(Activity activity) {
        throw new Error("Unresolved compilation problem: \n\tXljGameProxy cannot be resolved\n");
    }

    /**
     * Same outcome when forwarded from Activity.onRestart.
     */
    public static void onRestart(Activity activity) {
        throw new Error("Unresolved compilation problem: \n\tXljGameProxy cannot be resolved\n");
    }

    /**
     * Same outcome when forwarded from Activity.onResume.
     */
    public static void onResume(Activity activity) {
        throw new Error("Unresolved compilation problem: \n\tXljGameProxy cannot be resolved\n");
    }

    /**
     * Same outcome when forwarded from Activity.onPause.
     */
    public static void onPause(Activity activity) {
        throw new Error("Unresolved compilation problem: \n\tXljGameProxy cannot be resolved\n");
    }

    /**
     * requestCode and resultCode are not inspected, so every result, including ones meant for
     * other components, throws.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        throw new Error("Unresolved compilation problem: \n\tXljGameProxy cannot be resolved\n");
    }

    /**
     * Forwarding from Activity.onDestroy throws while the Activity is being torn down.
     */
    public static void onDestroy(Activity activity) {
        throw new Error("Unresolved compilation problem: \n\tXljGameProxy cannot be resolved\n");
    }

    /**
     * Forwarding from Activity.onCreate throws before that callback returns, so the host Activity
     * never finishes creating.
     */
    public static void onCreate(Activity activity) {
        throw new Error("Unresolved compilation problem: \n\tXljGameProxy cannot be resolved\n");
    }

    /**
     * data is not parsed, so any input, empty or null included, ends in the Error.
     */
    public static void submitData(String data) {
        throw new Error("Unresolved compilation problems: \n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n");
    }

    /**
     * Static nested class, so its static method is called as XiaoLaJiaoSDK.Tools.toSortParamStr
     * without any outer or Tools instance.
     */
    public static class Tools {

        /**
         * Creating a Tools instance throws just as the outer constructor does.
         */
        public Tools() {
            throw new Error("Unresolved compilation problems: \n\tThe import com.pepper cannot be resolved\n\tThe import com.pepper cannot be resolved\n\tThe import com.pepper cannot be resolved\n\tThe import com.pepper cannot be resolved\n\tThe import com.pepper cannot be resolved\n\tThe import com.pepper cannot be resolved\n\tThe import com.pepper cannot be resolved\n\tThe import com.pepper cannot be resolved\n\tXljLoginUser cannot be resolved to a type\n\tXljGameProxy cannot be resolved\n\tXljInitCallBack cannot be resolved to a type\n\tThe method onResult(int, String) of type new XljInitCallBack(){} must override or implement a supertype method\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljLoginUserCallback cannot be resolved to a type\n\tThe method onLogout(Object) of type new XljLoginUserCallback(){} must override or implement a supertype method\n\tXljLoginUser cannot be resolved to a type\n\tXljLoginUser cannot be resolved to a type\n\tXljLoginUser cannot be resolved to a type\n\tXljLoginUser cannot be resolved to a type\n\tXljLoginUser cannot be resolved to a type\n\tThe method onLoginFailed(String) of type new XljLoginUserCallback(){} must override or implement a supertype method\n\tXljPayParams cannot be resolved to a type\n\tXljPayParams cannot be resolved to a type\n\tXljGameProxy cannot be resolved\n\tXljPayCallBack cannot be resolved to a type\n\tThe method onPayCallback(int, String) of type new XljPayCallBack(){} must override or implement a supertype method\n\tXljPayParams cannot be resolved to a type\n\tXljLoginUser cannot be resolved to a type\n\tMD5Utils cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljExitCallback cannot be resolved to a type\n\tThe method onExitSdk() of type new XljExitCallback(){} must override or implement a supertype method\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n\tXljGameProxy cannot be resolved\n");
        }

        /**
         * The map is not read, so empty, null and populated maps all end in the Error; no sorted
         * string is returned.
         */
        public static String toSortParamStr(Map<String, String> params) {
            throw new Error("Unresolved compilation problem: \n\tMD5Utils cannot be resolved\n");
        }

    }

    /**
     * Declared on the outer class rather than in Tools. It throws for any payParams, null
     * included, so no signature value is ever returned.
     */
    public static String getSign(XljPayParams payParams) {
        throw new Error("Unresolved compilation problems: \n\tXljPayParams cannot be resolved to a type\n\tXljLoginUser cannot be resolved to a type\n");
    }

}
