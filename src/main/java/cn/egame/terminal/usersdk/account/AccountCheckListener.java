/*
 * Bind-phone tap handler for the popup's step 2: it sends this device's subscriber and device IDs
 * to checkAccount, and BindStateCallback then picks the next dialog.
 */
package cn.egame.terminal.usersdk.account;

class AccountCheckListener implements BindPhoneListener {
    final GameAccountInfoView popupView;

    AccountCheckListener(GameAccountInfoView gameAccountInfoView) {
    this.popupView = gameAccountInfoView;
  }
    public void onBindPhone() {
        String subscriber = DeviceUtils.getSubscriberId(popupView.activity);
        String deviceId = DeviceUtils.getDeviceId(popupView.activity);
        SdkPrefs.checkAccount ( "YOUR_APP_ID", subscriber, deviceId, 1, new BindStateCallback ( this ) );
    }
}
