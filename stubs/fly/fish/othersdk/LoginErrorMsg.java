/* Stand-in for the YXF SDK's login error (vendor jar, not in this build). */
package fly.fish.othersdk;

public class LoginErrorMsg {
}
