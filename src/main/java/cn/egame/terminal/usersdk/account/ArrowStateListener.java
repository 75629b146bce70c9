/*
 * Mirrors the account drop-down's state on the show-accounts button by setting its background to a
 * gray down or up arrow drawable, looked up by name against the login view's current activity.
 */
package cn.egame.terminal.usersdk.account;

class ArrowStateListener implements ArrowListener {
   final LoginView loginView;

   ArrowStateListener(LoginView loginView) {
      this.loginView = loginView;
   }

   @Override
   public void onArrowDown() {
      this.loginView.showAccountsButton.setBackgroundResource(ResourceUtils.getDrawableId("egame_btn_arrow_down_gray", LoginView.currentActivity));
   }

   @Override
   public void onArrowUp() {
      this.loginView.showAccountsButton.setBackgroundResource(ResourceUtils.getDrawableId("egame_btn_arrow_up_gray", LoginView.currentActivity));
   }
}
