/* Stand-in for the YXF SDK's callback OnLoginListener (vendor jar, not in this build). */
package fly.fish.othersdk;

public interface OnLoginListener {
	void callBack();
	void callBack(LoginErrorMsg msg);
}
