package cn.egame.terminal.usersdk.account;

import android.support.v4.app.Fragment;

/**
 * A pager page that names its own tab.
 */
public abstract class TabFragment extends Fragment {
	/**
	 * Each page supplies the text shown on its own tab.
	 */
	public abstract String getTitle();
}
