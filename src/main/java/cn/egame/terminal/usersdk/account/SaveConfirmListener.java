/*
 * Save action of the leave dialog: it closes the dialog, flips the page's unchanged flag and calls
 * save with exit set to true.
 */
package cn.egame.terminal.usersdk.account;

class SaveConfirmListener implements DialogButtonListener {
    final UserInfoEditPage page;

    SaveConfirmListener(UserInfoEditPage page) {
        this.page = page;
    }

    @Override
    public void onConfirm(CommonDialog dialog) {
        dialog.dismiss();
        page.unchanged = !page.unchanged;
        page.save(true);
    }
}
