/*
 * Steps the school picker back one level by checking which of its views is visible, innermost
 * first. The button closes the dialog only at the province level, when neither inner view is
 * showing.
 */
package cn.egame.terminal.usersdk.account;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Back button of the school picker: from the schools to the initials, from the initials to the
 * provinces, from the provinces out.
 */
class SchoolDialogBackListener implements DialogButtonListener {
	final UserInfoEditPage page;
	final GridView provinceGrid;
	final GridView letterGrid;
	final TextView backText;
	final TextView titleText;
	final String provinceStr;
	final ListView schoolList;
	final String letterStr;

	SchoolDialogBackListener(UserInfoEditPage page, GridView provinceGrid, GridView letterGrid,
			TextView backText, TextView titleText, String provinceStr, ListView schoolList, String letterStr) {
		this.page = page;
		this.provinceGrid = provinceGrid;
		this.letterGrid = letterGrid;
		this.backText = backText;
		this.titleText = titleText;
		this.provinceStr = provinceStr;
		this.schoolList = schoolList;
		this.letterStr = letterStr;
	}

	@Override
	public void onConfirm(CommonDialog dialog) {
		// The school list is checked first because its level lies below the initials. Going back
		// there keeps the initials already loaded in letterGrid.
		if (schoolList.getVisibility() == View.VISIBLE) {
			schoolList.setVisibility(View.GONE);
			letterGrid.setVisibility(View.VISIBLE);
			titleText.setText(letterStr);
		} else if (letterGrid.getVisibility() == View.VISIBLE) {
			letterGrid.setVisibility(View.GONE);
			provinceGrid.setVisibility(View.VISIBLE);
			titleText.setText(provinceStr);
			// Back at the top level, the button reads as cancel again, replacing the back label
			// set when a province was picked.
			backText.setText(ResourceUtils.getStringId("egame_cancel", page.currentActivity));
		} else {
			dialog.dismiss();
		}
	}
}
