/* Stand-in for the YL SDK's pay bean (vendor jar, not in this build), filled by JsonUtil.buildFromJson. */
package fly.fish.othersdk;

public class Payinfo {
	String pid;
	String exter;
	String subject;
	String body;
	String money;

	public String getPid() {
		return pid;
	}

	public String getExter() {
		return exter;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

	public String getMoney() {
		return money;
	}
}
