/* Stand-in for the YXF SDK's pay error (vendor jar, not in this build). */
package fly.fish.othersdk;

public class PaymentErrorMsg {
}
