/*
 * Serves the gift pager's tab fragments straight from the supplied list, which is kept by
 * reference, so count, items and titles follow that list.
 */
package cn.egame.terminal.usersdk.account;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GiftPagerAdapter extends FragmentPagerAdapter {
    private List pages;

    public GiftPagerAdapter(FragmentManager fm, List pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.pages.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each page must be a TabFragment, or the cast for its title throws ClassCastException.
        return ((TabFragment) this.pages.get(position)).getTitle();
    }
}
