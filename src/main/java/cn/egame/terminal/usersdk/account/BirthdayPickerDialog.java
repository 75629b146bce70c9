package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.app.DatePickerDialog;

/**
 * The birthday picker of the profile editor. Back closes it through DatePickerKeyListener, which
 * marks it dismissed so no date is written.
 */
public class BirthdayPickerDialog extends DatePickerDialog {
	final UserInfoEditPage page;

	public BirthdayPickerDialog(UserInfoEditPage page, Activity activity,
			DatePickerDialog.OnDateSetListener listener, int year, int month, int day) {
		super(activity, listener, year, month, day);
		// Kept so the back handling can reach the page and stop the date from being written.
		this.page = page;
	}
}
