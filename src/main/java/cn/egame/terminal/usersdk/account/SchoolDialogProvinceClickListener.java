/*
 * One listener serves all three levels of the school picker and tells them apart by the
 * AdapterView that was clicked. A province hides the province grid and fills the letter grid, and
 * an initial hides that grid and fills the school list. A school is written into UserInfoEditPage
 * and closes the dialog. The province picked first is kept in a field for the deeper levels.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Clicks in the school picker: a province lists its school initials, an initial lists the schools,
 * a school is written into the profile editor.
 */
class SchoolDialogProvinceClickListener implements AdapterView.OnItemClickListener {
	final UserInfoEditPage page;
	final TextView backText;
	final TextView titleText;
	final String letterStr;
	final TextView middleMsg;
	final GridView letterGrid;
	final GridView provinceGrid;
	final String schoolStr;
	final ListView schoolList;
	final Dialog dialog;
	/**
	 * Set only by a province click. The initial branch reads it, which works because letterGrid
	 * gets this listener only inside the province branch.
	 */
	private RegionModel province;

	SchoolDialogProvinceClickListener(UserInfoEditPage page, TextView backText, TextView titleText,
			String letterStr, TextView middleMsg, GridView letterGrid, GridView provinceGrid,
			String schoolStr, ListView schoolList, Dialog dialog) {
		this.page = page;
		this.backText = backText;
		this.titleText = titleText;
		this.letterStr = letterStr;
		this.middleMsg = middleMsg;
		this.letterGrid = letterGrid;
		this.provinceGrid = provinceGrid;
		this.schoolStr = schoolStr;
		this.schoolList = schoolList;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id) {
		if (parent == provinceGrid) {
			province = (RegionModel) page.regionList.get(index);
			page.selectedProvince = province.name;
			middleMsg.setText(province.name);
			titleText.setText(letterStr);
			backText.setText(ResourceUtils.getStringId("egame_menu_back", page.currentActivity));
			// Each level gets a new empty adapter that page.loadSchoolRegions fills later. Here
			// the flag is true and only the province id is passed, while the school level passes
			// false and the chosen initial as well.
			RegionGridAdapter adapter = new RegionGridAdapter(page, page.currentActivity, new ArrayList());
			letterGrid.setAdapter(adapter);
			letterGrid.setOnItemClickListener(this);
			provinceGrid.setVisibility(View.GONE);
			letterGrid.setVisibility(View.VISIBLE);
			page.loadSchoolRegions(adapter, true, province.id);
		} else if (parent == letterGrid) {
			String letter = ((SchoolNameProvider) parent.getItemAtPosition(index)).getSchoolName();
			middleMsg.setText(province.name + " " + letter);
			titleText.setText(schoolStr);
			RegionGridAdapter adapter = new RegionGridAdapter(page, page.currentActivity, new ArrayList());
			schoolList.setAdapter(adapter);
			schoolList.setOnItemClickListener(this);
			letterGrid.setVisibility(View.GONE);
			schoolList.setVisibility(View.VISIBLE);
			page.loadSchoolRegions(adapter, false, province.id, letter);
		} else {
			String school = ((SchoolNameProvider) parent.getItemAtPosition(index)).getSchoolName();
			page.selectedSchool = school;
			page.schoolText.setText(school);
			dialog.dismiss();
		}
	}
}
