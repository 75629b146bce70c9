/*
 * Offers static setup, login, payment, exit and role-report calls. Every body, like the
 * constructor, throws java.lang.Error at once. The two initSDK overloads differ in arity: one
 * takes an Activity, a debug flag and a listener, and the other takes only a Context. The static
 * fields are shared by all callers, but each method throws before touching them, so nothing is
 * carried from one call to the next.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import fly.fish.aidl.CallBackListener;

import unnamed.VivoAccountCallback;

// Built without the vivo SDK on the classpath, so every member raises an unresolved-compilation Error.
public class VivoSDK220 {
    /**
     * Typed by the interface from the unnamed package; static, so one reference would serve every
     * caller, and it starts null.
     */
    private static VivoAccountCallback accountCallBack;
    private static String appId;
    /**
     * Holding an Activity in a static field ties it to the class's lifetime rather than the
     * Activity's; it starts null.
     */
    private static Activity mAct;
    private static Intent mIntent;
    private static String vivo_openId;

    /**
     * Any attempt to instantiate throws; the static methods do not depend on an instance.
     */
    public VivoSDK220() {
        throw new Error("Unresolved compilation problems: \n\tThe import com.vivo cannot be resolved\n\tThe import com.vivo cannot be resolved\n\tThe import com.vivo cannot be resolved\n\tThe import com.vivo cannot be resolved\n\tThe import com.vivo cannot be resolved\n\tThe import com.vivo cannot be resolved\n\tVivoUnionSDK cannot be resolved\n\tVivoAccountCallback cannot be resolved to a type\n\tVivoAccountCallback cannot be resolved to a type\n\tThe method onVivoAccountLogout(int) of type new VivoAccountCallback(){} must override or implement a supertype method\n\tThe method onVivoAccountLoginCancel() of type new VivoAccountCallback(){} must override or implement a supertype method\n\tThe method onVivoAccountLogin(String, String, String) of type new VivoAccountCallback(){} must override or implement a supertype method\n\tVivoUnionSDK cannot be resolved\n\tVivoAccountCallback cannot be resolved to a type\n\tVivoUnionSDK cannot be resolved\n\tVivoPayInfo cannot be resolved to a type\n\tVivoPayInfo cannot be resolved to a type\n\tVivoUnionSDK cannot be resolved\n\tVivoPayCallback cannot be resolved to a type\n\tThe method onVivoPayResult(String, boolean, String) of type new VivoPayCallback(){} must override or implement a supertype method\n\tVivoUnionSDK cannot be resolved\n\tVivoRoleInfo cannot be resolved to a type\n\tVivoUnionSDK cannot be resolved\n\tVivoExitCallback cannot be resolved to a type\n\tThe method onExitConfirm() of type new VivoExitCallback(){} must override or implement a supertype method\n\tThe method onExitCancel() of type new VivoExitCallback(){} must override or implement a supertype method\n");
    }

    /**
     * The listener receives no callback. A one-argument call passing an Activity resolves to
     * initSDK(Context) below, because Activity is a Context; only the three-argument form reaches
     * this method.
     */
    public static void initSDK(Activity activity, boolean isDebug, final CallBackListener listener) {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * activity and intent are not read. The Error propagates straight out to the caller.
     */
    public static void loginSDK(Activity activity, Intent intent) {
        throw new Error("Unresolved compilation problems: \n\tVivoUnionSDK cannot be resolved\n\tVivoAccountCallback cannot be resolved to a type\n\tVivoUnionSDK cannot be resolved\n");
    }

    /**
     * orderInfo, signature and extra are not read or checked, so any values, null included, end in
     * the Error.
     */
    public static void paySDK(Activity activity, Intent intent, String orderInfo, String signature, String extra) {
        throw new Error("Unresolved compilation problems: \n\tVivoPayInfo cannot be resolved to a type\n\tVivoPayInfo cannot be resolved to a type\n\tVivoUnionSDK cannot be resolved\n\tVivoPayCallback cannot be resolved to a type\n\tThe method onVivoPayResult(String, boolean, String) of type new VivoPayCallback(){} must override or implement a supertype method\n");
    }

    /**
     * The activity is not finished here; the Error leaves the caller to handle exit itself.
     */
    public static void exit(Activity activity) {
        throw new Error("Unresolved compilation problems: \n\tVivoUnionSDK cannot be resolved\n\tVivoExitCallback cannot be resolved to a type\n\tThe method onExitConfirm() of type new VivoExitCallback(){} must override or implement a supertype method\n\tThe method onExitCancel() of type new VivoExitCallback(){} must override or implement a supertype method\n");
    }

    /**
     * Selected for any single Context argument, whether an Application or an Activity.
     */
    public static void initSDK(Context context) {
        throw new Error("Unresolved compilation problem: \n\tVivoUnionSDK cannot be resolved\n");
    }

    /**
     * str is not parsed, so malformed, empty or null input all throw alike.
     */
    public static void reportRoleInfo(String str) {
        throw new Error("Unresolved compilation problems: \n\tVivoUnionSDK cannot be resolved\n\tVivoRoleInfo cannot be resolved to a type\n");
    }
}
