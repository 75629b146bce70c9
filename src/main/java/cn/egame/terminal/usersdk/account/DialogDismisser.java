/*
 * Dialog confirm action that only closes the dialog it receives.
 */
package cn.egame.terminal.usersdk.account;

/**
 * 关闭对话框回调
 */
final class DialogDismisser implements DialogButtonListener {
    @Override
    public void onConfirm(CommonDialog dialog) {
        dialog.dismiss();
    }
}
