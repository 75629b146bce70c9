/*
 * Gift list tab with tabType 1 and listMode 0, added at pager position 1.
 */
package cn.egame.terminal.usersdk.account;

public class GiftReceivedTab extends GiftTabFragment {
	@Override
	protected void initTabParams() {
		this.tabType = 1;
		this.listMode = 0;
	}

	@Override
	public String getTitle() {
		return "已领";
	}
}
