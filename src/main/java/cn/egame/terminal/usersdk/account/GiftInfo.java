package cn.egame.terminal.usersdk.account;

/**
 * One gift as the detail page shows it. status: 0 can get, 1 can search, 2 already got.
 */
public class GiftInfo {
    public int giftId;
    public String name;
    public String getPeriod;
    public String content;
    public String exchangeTime;
    public String useMethod;
    public int status;
    /**
     * 0 when the answer has no ratio; the parser narrows it from a double.
     */
    public float remainRatio;
    public int searchCount;
    public String activateCode;
    public int expired;
}
