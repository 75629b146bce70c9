/*
 * Dialog confirm action that copies the stored text to the clipboard through GiftHelper, shows the
 * copy-success toast, then closes the dialog that invoked it.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;

/**
 * 复制到系统剪贴板
 */
final class ClipboardCopier implements DialogButtonListener {
    final String text;
    final Activity activity;

    ClipboardCopier(String text, Activity activity) {
        this.text = text;
        this.activity = activity;
    }

    @Override
    public void onConfirm(CommonDialog dialog) {
        GiftHelper.copyToClipboard(this.text, this.activity);
        ToastUtil.show(ResourceUtils.getStringId("egame_copy_success", this.activity));
        dialog.dismiss();
    }
}
