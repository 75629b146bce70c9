package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.app.Dialog;

/**
 * Readies a picker dialog before it is shown: it belongs to the activity and closes only through
 * its own buttons or Back, not by a touch outside.
 */
public class DialogUtils {

    /**
     * Call before show(). Back can still cancel the dialog; only outside touches are ignored.
     */
    public static void prepareDialog(Dialog dialog, Activity activity) {
        dialog.setOwnerActivity(activity);
        dialog.setCanceledOnTouchOutside(false);
    }
}
