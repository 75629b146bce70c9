package cn.egame.terminal.usersdk.account;

/**
 * Result Listener
 * Generic callback for account check operations.
 */
public interface ResultListener {
    void onFailed(int code);

    /**
     * code carries the outcome. AccountExistsCallback and MainAccountCallback pass 0 for interval.
     */
    void onSuccess(int code, int interval);
}
