package cn.egame.terminal.usersdk.account;

/**
 * Once the with-card binding completes, the same popup moves to step 3.
 */
class BindPhoneListener2 implements BindCompleteListener {
    final GameAccountInfoView popupView;

    BindPhoneListener2(GameAccountInfoView gameAccountInfoView) {
        popupView = gameAccountInfoView;
    }

    public void onBindComplete() {
        popupView.showStep(3);
    }
}
