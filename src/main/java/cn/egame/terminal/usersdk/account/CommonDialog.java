package cn.egame.terminal.usersdk.account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * The SDK's dialog: no title bar and a transparent window, so the content view draws the whole
 * box. Built by DialogBuilder and CustomDialogBuilder.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
        // requestWindowFeature must run before any content is set, so it sits in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window lets the content layout draw its own box and edges.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
