/* Stand-in for the ShouMeng SDK's item grant report (vendor jar, not in this build). */
package fly.fish.othersdk;

public class GainGameGold {
	public String outTradeNo;
	public int money;
	public int gameGoldNum;
	public String payTime;
	public int payChannel;
	public String payChannelOrderNo;
}
