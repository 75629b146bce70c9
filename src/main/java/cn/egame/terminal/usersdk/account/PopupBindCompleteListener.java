/*
 * When the with-card bind view in step 4 completes, this moves the popup to step 3.
 */
package cn.egame.terminal.usersdk.account;

class PopupBindCompleteListener implements BindCompleteListener {
    final GameAccountInfoView popupView;

    PopupBindCompleteListener(GameAccountInfoView gameAccountInfoView) {
        popupView = gameAccountInfoView;
    }

    public void onBindComplete() {
        popupView.showStep(3);
    }
}
