/*
 * Callback pair for being told when something is shown or hidden.
 */
package cn.egame.terminal.usersdk.account;

public abstract interface VisibilityListener
{
  public abstract void show();

  public abstract void hide();
}
