/* Stand-in for the Egame pay SDK's pay result listener (vendor jar, not in this build). */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map<String, String> params);

	void payCancel(Map<String, String> params);

	void payFailed(Map<String, String> params, int code);
}
