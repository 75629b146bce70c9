/*
 * Buttons of the bound-tip dialog from BindStateCallback: confirm closes the dialog and switches
 * the popup to login step 5; cancel closes both the dialog and the popup page.
 */
package cn.egame.terminal.usersdk.account;

class LoginDialogCallback implements InputCallback {
    final BindStateCallback parent;

    LoginDialogCallback(BindStateCallback accountInfoCallback) {
        this.parent = accountInfoCallback;
    }

    public void onConfirm() {
        LoginFloatManager.getInstance().dismissViewDialog();
        parent.popupView.popupView.showStep(5);
    }

    public void onCancel() {
        LoginFloatManager.getInstance().dismissViewDialog();
        LoginFloatManager.getInstance().dismissPageDialog();
    }
}
