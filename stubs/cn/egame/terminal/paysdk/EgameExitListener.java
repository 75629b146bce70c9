/* Stand-in for the Egame pay SDK's exit box listener (vendor jar, not in this build). */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();

	void cancel();
}
