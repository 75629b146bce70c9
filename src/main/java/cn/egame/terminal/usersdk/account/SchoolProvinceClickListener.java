/*
 * Handles the first level of the city dialog opened by UserInfoEditPage.showCityDialog. A tapped
 * province swaps the province grid for a sub-grid of that province's cities. It also turns the
 * cancel text into a back label, shows the province name as a left-aligned title, and records the
 * name in selectedProvince. It then hands itself and the province to a SchoolItemClickListener,
 * which uses this listener's title, dialog and page fields when a city is picked.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

class SchoolProvinceClickListener implements AdapterView.OnItemClickListener {
    final UserInfoEditPage page;
    final TextView backText;
    final TextView titleText;
    final GridView provinceGrid;
    final GridView subGrid;
    final Dialog dialog;

    SchoolProvinceClickListener(UserInfoEditPage page, TextView backText, TextView titleText, GridView provinceGrid, GridView subGrid, Dialog dialog) {
        this.page = page;
        this.backText = backText;
        this.titleText = titleText;
        this.provinceGrid = provinceGrid;
        this.subGrid = subGrid;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int index, long id) {

        backText.setText(ResourceUtils.getStringId(
                "egame_menu_back", page.currentActivity));

        // index is the adapter position, and it matches regionList because showCityDialog builds
        // the province grid's adapter from that same list.
        RegionModel model = (RegionModel) page.regionList.get(index);
        titleText.setVisibility(View.VISIBLE);
        provinceGrid.setVisibility(View.GONE);
        subGrid.setVisibility(View.VISIBLE);
        // Remember the selected province.
        page.selectedProvince = ((RegionModel) page.regionList.get(index)).name;
        // A new adapter is made on each tap, so the sub-grid only ever shows the latest province's
        // cities.
        RegionGridAdapter adapter = new RegionGridAdapter(
                page, page.currentActivity, ((RegionModel) page.regionList.get(index)).cities);
        subGrid.setAdapter(adapter);
        titleText.setText(model.name);
        titleText.setGravity(Gravity.LEFT);
        subGrid.setOnItemClickListener(new SchoolItemClickListener(
                this, model));
    }
}
