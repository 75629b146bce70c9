/*
 * Static toast helpers that post to a ToastHandler and drop repeats. The same message or resource
 * id is skipped if it comes again within 2.5 s (5 s for long toasts), timed from the last toast of
 * any kind.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Created in the static initializer, so it binds to the looper of the thread that first loads
     * this class.
     */
    private static Handler handler = new ToastHandler();
    /**
     * A static field set by every constructor call, so the newest ToastUtil's context is used for
     * all toasts.
     */
    static Context context;
    private static CharSequence lastMessage = null;
    private static int lastCode = -1;
    private static long lastShowTime = 0;

    private static ToastUtil instance;

    public ToastUtil(Context context)
    {
        this.context = context;
    }

    /**
     * Once an instance exists, a later context argument is ignored.
     */
    public static ToastUtil getInstance(Context context){
        if(instance == null){
            instance = new ToastUtil(context);
        }
        return instance;
    }


    public static void show(int resId) {
        // Ids and texts are tracked apart: show(5) at 0 ms, then again at 1000 ms, is skipped, and
        // shown again at 2600 ms.
        if (lastCode != resId || (System.currentTimeMillis() - lastShowTime) >= 2500) {
            lastCode = resId;
            handler.sendMessage(handler.obtainMessage(0, Toast.LENGTH_SHORT, resId, null));
            lastShowTime = System.currentTimeMillis();
        }
    }

    public static void show(CharSequence message) {
        // Null is ignored. An equal text is shown again only after 2500 ms since the last toast.
        if (message != null && (!message.equals(lastMessage) || (System.currentTimeMillis() - lastShowTime) >= 2500)) {
            lastMessage = message;
            handler.sendMessage(handler.obtainMessage(0, Toast.LENGTH_SHORT, -1, message));
            lastShowTime = System.currentTimeMillis();
        }
    }

    public static void showLong(CharSequence message) {
        // Shares lastMessage with show, so a short and a long toast with the same text suppress
        // each other within the window.
        if (message != null && (!message.equals(lastMessage) || (System.currentTimeMillis() - lastShowTime) >= 5000)) {
            lastMessage = message;
            handler.sendMessage(handler.obtainMessage(0, Toast.LENGTH_LONG, -1, message));
            lastShowTime = System.currentTimeMillis();
        }
    }
    /**
     * Never skipped as a repeat, but it still moves lastShowTime forward, which delays the repeat
     * of a message shown earlier.
     */
    public void showCentered(CharSequence message) {
        if (message != null) {
            handler.sendMessage(handler.obtainMessage(1, Toast.LENGTH_SHORT, -1, message));
            lastShowTime = System.currentTimeMillis();
        }
    }
}
