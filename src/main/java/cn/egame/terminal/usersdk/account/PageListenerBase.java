package cn.egame.terminal.usersdk.account;

/**
 * Base of PageController.
 */
public interface PageListenerBase {
}
