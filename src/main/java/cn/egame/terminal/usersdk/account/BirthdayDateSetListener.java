/*
 * Handles a date picked in the profile birthday dialog. It rebuilds the picked date as a Calendar.
 * If that date is not later than now, it writes the date into the page's birthday field, unless
 * the picker was already dismissed with Back.
 */
package cn.egame.terminal.usersdk.account;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final UserInfoEditPage page;

    BirthdayDateSetListener(UserInfoEditPage page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Calendar.getInstance keeps the current time of day, so picking today never counts as the
        // future here. A later date only shows a toast and leaves the field as it was.
        if (System.currentTimeMillis() < calendar.getTimeInMillis()) {
            ToastUtil.show(ResourceUtils.getStringId(
                    "egame_real_name_please", page.currentActivity));
        } else {
            if (!page.birthdayPickerDismissed) {
                // monthOfYear is zero-based, hence the +1: year 2000, month 0, day 5 becomes
                // "2000-1-5", with no zero padding.
                page.birthdayText.setText(year + "-"
                        + (monthOfYear + 1) + "-" + dayOfMonth);
            }
        }
    }
}
