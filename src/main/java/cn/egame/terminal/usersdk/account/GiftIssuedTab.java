/*
 * Gift list tab with tabType 3, added at pager position 0; it does not set listMode.
 */
package cn.egame.terminal.usersdk.account;

public class GiftIssuedTab extends GiftTabFragment {
	@Override
	protected void initTabParams() {
		this.tabType = 3;
	}

	@Override
	public String getTitle() {
		return "发号";
	}
}
