/*
 * Discard action of the leave dialog: it closes the dialog, flips the page's unchanged flag and
 * leaves the page without saving.
 */
package cn.egame.terminal.usersdk.account;

class GiveUpConfirmListener implements DialogButtonListener {
    final UserInfoEditPage page;

    GiveUpConfirmListener(UserInfoEditPage page) {
        this.page = page;
    }

    @Override
    public void onConfirm(CommonDialog dialog) {
        dialog.dismiss();
        page.unchanged = !page.unchanged;
        page.exitPage();
    }
}
