/*
 * Handles the second level of the region dialog. The tapped index picks a city of the chosen
 * region. That city's name is stored in the page's selectedSchool, shown as "region city" in the
 * dialog title and as "region-city" in the area field, and then the dialog closes.
 */
package cn.egame.terminal.usersdk.account;

import android.view.View;
import android.widget.AdapterView;

class SchoolItemClickListener implements AdapterView.OnItemClickListener {
    final SchoolProvinceClickListener parent;
    final RegionModel region;

    SchoolItemClickListener(SchoolProvinceClickListener parent, RegionModel region) {
        this.parent = parent;
        this.region = region;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int index, long id) {
        this.parent.page.selectedSchool = ((CityModel) (region.cities).get(index)).name;
        this.parent.titleText.setText(region.name + " " + ((CityModel) (region.cities).get(index)).name);
        // The hyphen form matters: save splits the area text on "-" back into province and city.
        this.parent.page.areaText.setText(region.name + "-" + ((CityModel) (region.cities).get(index)).name);
        this.parent.dialog.dismiss();
    }
}
