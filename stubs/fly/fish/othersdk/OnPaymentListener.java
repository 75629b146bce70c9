/* Stand-in for the YXF SDK's callback OnPaymentListener (vendor jar, not in this build). */
package fly.fish.othersdk;

public interface OnPaymentListener {
	void callBack();
	void callBack(PaymentErrorMsg msg);
}
