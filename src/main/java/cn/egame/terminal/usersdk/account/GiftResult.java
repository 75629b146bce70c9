package cn.egame.terminal.usersdk.account;

/**
 * Result of a claim (type 0) or search (type 1): code 0 or -11..-17, the activation code, count 1
 * when the gift can only be searched from now on, and status 1 when the detail must be reloaded.
 */
public class GiftResult {
    public int code;
    public String activeCode;
    /**
     * Missing fields read as 0, so count and status then ask for nothing.
     */
    public int count;
    public int status;
}
