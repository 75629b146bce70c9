/*
 * Logs the outcome of the guest ext-info fetch. show logs LoginFloatManager.extInfo and hide logs
 * the failure; neither touches pages.
 */
package cn.egame.terminal.usersdk.account;

class GuestUserInfoCallback implements VisibilityListener {
	final GuestTokenListener owner;

	GuestUserInfoCallback(GuestTokenListener owner) {
		this.owner = owner;
	}

	@Override
	public void show() {
		Logger.logInfo("FastLoginView", "initUserInfo=" + LoginFloatManager.getInstance().extInfo.toString());
	}

	@Override
	public void hide() {
		Logger.logInfo("FastLoginView", "initUserInfo获取用户信息失败！");
	}
}
