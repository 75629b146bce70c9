/* Stand-in for the YXF SDK's callback onRoleListener (vendor jar, not in this build). */
package fly.fish.othersdk;

public interface onRoleListener {
	void RolecallBack();
	void RolecallBack(String errorMsg);
}
