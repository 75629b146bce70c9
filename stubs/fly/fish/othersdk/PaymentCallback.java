/* Stand-in for the YXF SDK's callback PaymentCallback (vendor jar, not in this build). */
package fly.fish.othersdk;

public interface PaymentCallback {
	void onPaySuccess();
	void onPayCancel();
}
