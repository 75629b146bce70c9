/*
 * Handles keys in the birthday picker. Back marks the page's picker as dismissed, so a later
 * date-set callback leaves the birthday text alone. It then closes the dialog and consumes the
 * event; other keys pass through unhandled.
 */
package cn.egame.terminal.usersdk.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DatePickerKeyListener implements DialogInterface.OnKeyListener {
    final UserInfoEditPage page;
    final BirthdayPickerDialog dialog;

    DatePickerKeyListener(UserInfoEditPage page,
            BirthdayPickerDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode,
            KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            page.birthdayPickerDismissed = true;
            dialog.dismiss();
            handled = true;
        }
        return handled;
    }
}
