package egame.terminal.usersdk;

/**
 * The caller's login listener given to EgameUser.start and getCouponCode.
 */
public interface CallBackListener {
	void onSuccess(String code);

	void onFailed(int code);

	void onCancel();
}
