/*
 * Reads and moves the current page index, plus PageListenerBase members.
 */
package cn.egame.terminal.usersdk.account;

public interface PageController extends PageListenerBase{
    public int getCurrentItem();
    public void setCurrentItem(int item);
}
