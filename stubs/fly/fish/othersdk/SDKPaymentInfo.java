/* Stand-in for the ShouMeng SDK's pay parameters (vendor jar, not in this build). */
package fly.fish.othersdk;

public class SDKPaymentInfo {
	public String objectId;
	public int money;
	public String gameServer;
	public String outTradeNo;
	public String productName;
	public String productId;
	public String param;
	public boolean showParams;
	public int screenOrientation;
}
