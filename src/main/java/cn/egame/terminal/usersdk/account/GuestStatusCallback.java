/*
 * Receives the account check started after guest login. Success stores the response as
 * SdkGlobals.userInfo. An exception runs onFailure, which only logs, and then logs the exception
 * message.
 */
package cn.egame.terminal.usersdk.account;

class GuestStatusCallback implements UserInfoListener {

	final GuestLoginListener owner;

	GuestStatusCallback(GuestLoginListener owner) {
		this.owner = owner;
	}

	

	@Override
	public void onException(Exception ex) {
		onFailure();

		Logger.logVerbose("EgameUserImpl", ex.getMessage());
	}

	@Override
	public void onFailure() {
		Logger.logDebug("EgameUserImpl", "获取用户状态信息失败");
	}

	@Override
	public void onSuccess(Object response) {
		// The response must be a UserInfo or the cast throws.
		SdkGlobals.userInfo = (UserInfo)response;
	}
	
}
