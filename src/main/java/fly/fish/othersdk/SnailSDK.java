/*
 * Exposes static calls for setup, role data submission, login, payment and exit, plus hooks for
 * the host Activity's pause, resume, result and destroy events. Every method body and the
 * constructor throw java.lang.Error as their first and only statement. No call returns normally,
 * and no listener, Intent or string passed in is read. No state carries between calls, so there is
 * no call order to keep. Error is not an Exception, so a caller's catch (Exception e) lets it
 * through; only catching Error or Throwable keeps it from ending the calling thread.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Intent;

import fly.fish.aidl.CallBackListener;

// Built without the Snail SDK on the classpath, so every member raises an unresolved-compilation Error.
public class SnailSDK {
    /**
     * Static int, so a single value would be shared by every caller in the process; it starts at
     * 0.
     */
    private static int appId;
    /**
     * Static String shared process-wide; it starts as null.
     */
    private static String appKey;
    /**
     * The explicit false equals the default a boolean field gets anyway, so the initializer
     * changes nothing at class load.
     */
    private static boolean isInit = false;

    /**
     * Throwing here means no instance can ever be created; the static methods need no instance, so
     * this only matters to code that writes new SnailSDK().
     */
    public SnailSDK() {
        throw new Error("Unresolved compilation problems: \n\tThe import com.snailgame cannot be resolved\n\tThe import com.snailgame cannot be resolved\n\tThe import com.snailgame cannot be resolved\n\tThe import com.snailgame cannot be resolved\n\tThe import com.snailgame cannot be resolved\n\tThe import com.snailgame cannot be resolved\n\tThe import com.snailgame cannot be resolved\n\tThe import com.snailgame cannot be resolved\n\tThe import com.snailgame cannot be resolved\n\tThe import com.snailgame cannot be resolved\n\tSnailAppInfo cannot be resolved to a type\n\tSnailAppInfo cannot be resolved to a type\n\tSnailCommplatform cannot be resolved\n\tOnInitCompleteListener cannot be resolved to a type\n\tThe method onComplete(int) of type new OnInitCompleteListener(){} must override or implement a supertype method\n\tOnInitCompleteListener cannot be resolved to a variable\n\tSnailCommplatform cannot be resolved\n\tSnailCommplatform cannot be resolved to a variable\n\tSnailCommplatform cannot be resolved\n\tSnailCommplatform cannot be resolved to a variable\n\tOnInitCompleteListener cannot be resolved to a variable\n\tSnailCommplatform cannot be resolved\n\tOnLoginProcessListener cannot be resolved to a type\n\tThe method finishLoginProcess(int) of type new OnLoginProcessListener(){} must override or implement a supertype method\n\tSnailErrorCode cannot be resolved to a variable\n\tSnailCommplatform cannot be resolved\n\tSnailCommplatform cannot be resolved\n\tSnailCommplatform cannot be resolved\n\tSnailErrorCode cannot be resolved to a variable\n\tSnailCommplatform cannot be resolved\n\tOnLogoutListener cannot be resolved to a type\n\tThe method result() of type new OnLogoutListener(){} must override or implement a supertype method\n\tSnailBuyInfo cannot be resolved to a type\n\tSnailBuyInfo cannot be resolved to a type\n\tSnailCommplatform cannot be resolved\n\tOnPayProcessListener cannot be resolved to a type\n\tThe method finishPayProcess(int) of type new OnPayProcessListener(){} must override or implement a supertype method\n\tSnailErrorCode cannot be resolved to a variable\n\tSnailErrorCode cannot be resolved to a variable\n\tSnailErrorCode cannot be resolved to a variable\n\tSnailCommplatform cannot be resolved\n\tSnailCommplatform cannot be resolved\n\tSnailCommplatform cannot be resolved\n\tSnailCommplatform cannot be resolved\n\tSnailCommplatform cannot be resolved\n\tSnailCommplatform cannot be resolved\n\tOnCommitCallback cannot be resolved to a type\n\tThe method result(int) of type new OnCommitCallback(){} must override or implement a supertype method\n\tSnailCommplatform cannot be resolved\n\tOnCloseListener cannot be resolved to a type\n\tThe method close() of type new OnCloseListener(){} must override or implement a supertype method\n\tThe method cancel() of type new OnCloseListener(){} must override or implement a supertype method\n");
    }

    /**
     * Throws before touching any argument, so the listener gets neither a success nor a failure
     * callback. Code that waits for that callback before moving on never gets one.
     */
    public static void initSDK(Activity act, boolean isDebug, final CallBackListener listener) {
        throw new Error("Unresolved compilation problems: \n\tSnailAppInfo cannot be resolved to a type\n\tSnailAppInfo cannot be resolved to a type\n\tSnailCommplatform cannot be resolved\n\tOnInitCompleteListener cannot be resolved to a type\n\tThe method onComplete(int) of type new OnInitCompleteListener(){} must override or implement a supertype method\n\tOnInitCompleteListener cannot be resolved to a variable\n\tSnailCommplatform cannot be resolved\n\tSnailCommplatform cannot be resolved to a variable\n\tSnailCommplatform cannot be resolved\n\tSnailCommplatform cannot be resolved to a variable\n\tOnInitCompleteListener cannot be resolved to a variable\n");
    }

    /**
     * The data string is not inspected, so null, empty and well-formed input all end the same way,
     * in the Error.
     */
    public static void submitData(String data) {
        throw new Error("Unresolved compilation problems: \n\tSnailCommplatform cannot be resolved\n\tSnailCommplatform cannot be resolved\n\tOnCommitCallback cannot be resolved to a type\n\tThe method result(int) of type new OnCommitCallback(){} must override or implement a supertype method\n");
    }

    /**
     * Neither act nor intent is read. Called on the Android main thread, the uncaught Error ends
     * the process unless the caller catches Error or Throwable.
     */
    public static void loginSDK(Activity act, Intent intent) {
        throw new Error("Unresolved compilation problems: \n\tSnailCommplatform cannot be resolved\n\tOnLoginProcessListener cannot be resolved to a type\n\tThe method finishLoginProcess(int) of type new OnLoginProcessListener(){} must override or implement a supertype method\n\tSnailErrorCode cannot be resolved to a variable\n\tSnailCommplatform cannot be resolved\n\tSnailCommplatform cannot be resolved\n\tSnailCommplatform cannot be resolved\n\tSnailErrorCode cannot be resolved to a variable\n\tSnailCommplatform cannot be resolved\n\tOnLogoutListener cannot be resolved to a type\n\tThe method result() of type new OnLogoutListener(){} must override or implement a supertype method\n");
    }

    /**
     * payData is not parsed or checked. Any string, null included, ends in the Error, and no
     * payment result reaches the caller.
     */
    public static void paySDK(Activity act, Intent intent, String payData) {
        throw new Error("Unresolved compilation problems: \n\tSnailBuyInfo cannot be resolved to a type\n\tSnailBuyInfo cannot be resolved to a type\n\tSnailCommplatform cannot be resolved\n\tOnPayProcessListener cannot be resolved to a type\n\tThe method finishPayProcess(int) of type new OnPayProcessListener(){} must override or implement a supertype method\n\tSnailErrorCode cannot be resolved to a variable\n\tSnailErrorCode cannot be resolved to a variable\n\tSnailErrorCode cannot be resolved to a variable\n");
    }

    /**
     * Private, so only code inside this class could call it; for any account value, null included,
     * it throws.
     */
    private static String formatAccount(String account) {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * The activity is neither finished nor closed here. Any Activity, null included, ends in the
     * Error.
     */
    public static void exit(Activity activity) {
        throw new Error("Unresolved compilation problems: \n\tSnailCommplatform cannot be resolved\n\tOnCloseListener cannot be resolved to a type\n\tThe method close() of type new OnCloseListener(){} must override or implement a supertype method\n\tThe method cancel() of type new OnCloseListener(){} must override or implement a supertype method\n");
    }

    /**
     * Forwarding this from Activity.onPause throws inside the framework's lifecycle callback,
     * which ends the process on the main thread if nothing catches it.
     */
    public static void onPause() {
        throw new Error("Unresolved compilation problem: \n\tSnailCommplatform cannot be resolved\n");
    }

    /**
     * Same as onPause: forwarding from Activity.onResume throws inside that callback.
     */
    public static void onResume() {
        throw new Error("Unresolved compilation problem: \n\tSnailCommplatform cannot be resolved\n");
    }

    /**
     * requestCode and resultCode are not compared with anything, so every combination throws,
     * including results meant for other components.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * act is not read. Forwarding from Activity.onDestroy throws while the Activity is being torn
     * down.
     */
    public static void onDestroy(Activity act) {
        throw new Error("Unresolved compilation problems: \n\tSnailCommplatform cannot be resolved\n\tSnailCommplatform cannot be resolved\n");
    }
}
