/*
 * Click handler for tabs: it moves the pager to the clicked tab's index and notifies the page
 * listener only when the index changed and a listener is set.
 */
package cn.egame.terminal.usersdk.account;

import android.view.View;

import cn.egame.terminal.usersdk.ui.view.extras.TabPageIndicator;

public  class TabClickListener implements View.OnClickListener {
        final TabPageIndicator tabIndicator;

        public TabClickListener(TabPageIndicator tabPageIndicator) {
            this.tabIndicator = tabPageIndicator;
        }

		@Override
		public void onClick(View v) {
			  // The cast requires this listener to be attached only to TabView instances.
			  final TabView tabView = (TabView) v;
              final int oldSelected = TabPageIndicator.getViewPager(tabIndicator).getCurrentItem();
              final int newSelected = tabView.getIndex();
              // Clicking tab 2 while on 2 still sets it, but with no callback.
              TabPageIndicator.getViewPager(tabIndicator).setCurrentItem(newSelected);
              if (oldSelected != newSelected && TabPageIndicator.getPageListener(tabIndicator) != null) {
            	  TabPageIndicator.getPageListener(tabIndicator).onTabSelected(newSelected);
              }
		}
	}
