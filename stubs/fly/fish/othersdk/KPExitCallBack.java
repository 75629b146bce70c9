/* Stand-in for the Kaopu SDK's callback KPExitCallBack (vendor jar, not in this build). */
package fly.fish.othersdk;

public interface KPExitCallBack {
	void exitSuccess();
}
