/*
 * Handles the account check started by AccountCheckListener. On failure or exception it closes the
 * progress dialog and shows account dialog type 3. On success it stores the UserInfo in SdkGlobals
 * and reads the bound or unbound code and name, depending on whether a SIM subscriber ID is
 * present. It then shows either the bound-tip dialog or the login screen.
 */
package cn.egame.terminal.usersdk.account;

import android.text.TextUtils;

class BindStateCallback implements UserInfoListener {
    final AccountCheckListener popupView;

    BindStateCallback(AccountCheckListener bindPhoneListener) {
        this.popupView = bindPhoneListener;
    }

    public void onFailure() {
        LoginFloatManager.getInstance().dismissProgressDialog();
        LoginFloatManager.getInstance().showAccountDialog ( popupView.popupView.activity, 3, null );
        Logger.logDebug ( "GameAccountInfoView", "获取用户状态信息失败" );
    }

    public void onException(Exception e) {
        onFailure();
        // Logged after onFailure has run; Logger drops a null message.
        Logger.logDebug ( "GameAccountInfoView", e.getMessage() );
    }

    public void onSuccess(Object obj) {
        int i = -1;
        LoginFloatManager.getInstance().dismissProgressDialog();
        SdkGlobals.userInfo = (UserInfo) obj;
        boolean isBinded = false;
        String name = "";
        // A non-empty subscriber ID selects the bound fields; with none, the unbound fields are
        // used.
        if (!TextUtils.isEmpty ( DeviceUtils.getSubscriberId ( popupView.popupView.activity ) )) {
            if (SdkGlobals.userInfo != null) {
                i = SdkGlobals.userInfo.boundCode;
                name = SdkGlobals.userInfo.boundName;
            }
            isBinded = true;
        } else {
            if (SdkGlobals.userInfo != null) {
                i = SdkGlobals.userInfo.unboundCode;
                name = SdkGlobals.userInfo.unboundName;
            }
            isBinded = false;
        }
        // An empty name keeps the popup's earlier userName for step 5.
        if (!TextUtils.isEmpty ( name )) {
            popupView.popupView.userName = name;
        }
        // Code 2 shows the tip dialog, whose confirm leads to login step 5. Any other code opens
        // login directly, including the -1 left when userInfo is null.
        if (i == 2) {
            LoginDialogCallback callback = new LoginDialogCallback(this);
            LoginFloatManager.getInstance().showViewDialog(popupView.popupView.activity,new BoundTipDialog(popupView.popupView.activity, callback, popupView.popupView.activity.getString(ResourceUtils.getStringId("egame_bounded_tip", popupView.popupView.activity))));
        } else {
            LoginFloatManager.getInstance().showLogin(popupView.popupView.activity, isBinded);
        }
    }
}
