package cn.egame.terminal.usersdk.account;

/**
 * A button of a dialog built by DialogBuilder or CustomDialogBuilder was pressed.
 */
public interface DialogButtonListener {
    /**
     * Receives the dialog itself so the listener can dismiss it.
     */
    void onConfirm(CommonDialog dialog);
}
