/*
 * Handles the back button of the area picker, which shows either the province grid or the city
 * grid of one dialog.
 */
package cn.egame.terminal.usersdk.account;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

/**
 * Back button of the area picker: from the cities to the provinces, from the provinces out.
 */
class CityDialogBackListener implements DialogButtonListener {
	final UserInfoEditPage page;
	final TextView backText;
	final GridView provinceGrid;
	final GridView cityGrid;

	CityDialogBackListener(UserInfoEditPage page, TextView backText, GridView provinceGrid, GridView cityGrid) {
		this.page = page;
		this.backText = backText;
		this.provinceGrid = provinceGrid;
		this.cityGrid = cityGrid;
	}

	@Override
	public void onConfirm(CommonDialog dialog) {
		// While the cities show, back returns to the provinces and relabels the button as cancel,
		// and the dialog stays open; from the provinces, back closes the dialog.
		if (cityGrid.getVisibility() == View.VISIBLE) {
			cityGrid.setVisibility(View.GONE);
			provinceGrid.setVisibility(View.VISIBLE);
			backText.setText(ResourceUtils.getStringId("egame_cancel", page.currentActivity));
		} else {
			dialog.dismiss();
		}
	}
}
