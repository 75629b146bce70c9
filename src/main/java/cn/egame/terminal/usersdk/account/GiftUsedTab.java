/*
 * Gift list tab with tabType 2 and listMode 1, added at pager position 2.
 */
package cn.egame.terminal.usersdk.account;

public class GiftUsedTab extends GiftTabFragment {
	@Override
	protected void initTabParams() {
		this.tabType = 2;
		this.listMode = 1;
	}

	@Override
	public String getTitle() {
		return "已淘";
	}
}
