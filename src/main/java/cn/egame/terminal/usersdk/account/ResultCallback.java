package cn.egame.terminal.usersdk.account;

/**
 * 结果回调
 */
public interface ResultCallback {
    /**
     * 数据回调
     */
    void onData(GiftResult result);

    /**
     * 数量回调
     */
    void onCount(int n);
}
