/* Stand-in for the pay parameters of the Kaopu SDK (fields) and of the YL SDK (constructor, setMoneyType)
   (vendor jars, not in this build); both wrappers name it without an import, so one class serves both. */
package fly.fish.othersdk;

public class PayParams {
	public String serialNumber;
	public String cpBackUrl;
	public String extra;
	public Integer serverID;
	public int productPrice;
	public String userName;
	public String externalUid;
	public String roleInfo;
	public String serverName;
	public String productName;
	private String money;
	private String moneyType;

	public PayParams() {
	}

	public PayParams(String pid, String exter, String subject, String body, String money) {
		this.serialNumber = pid;
		this.extra = exter;
		this.productName = subject;
		this.roleInfo = body;
		this.money = money;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}
}
