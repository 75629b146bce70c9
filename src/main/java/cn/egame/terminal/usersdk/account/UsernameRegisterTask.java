package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Gets an OAuth token (access and refresh token) from /oauth/token, either for a user name or phone
 * with its password, or for this device's guest account (login way 13 without an IMSI, 6 with one).
 * The token is kept in the token file, which the next start's auto-login reads. The result reaches
 * the LoginCallback on the main thread.
 */
public class UsernameRegisterTask {
	private Activity activity;
	private String clientId;
	private String clientSecret;
	private String fromer;
	private int loginWay;
	private String username;
	private String password;
	private String checkCode;
	/**
	 * True only for the guest constructor; it picks the grant type and where the stored user name
	 * comes from.
	 */
	private boolean guest;

	/** The device's guest account. */
	public UsernameRegisterTask(Activity activity, String clientId, String clientSecret, String fromer, int loginWay) {
		this.activity = activity;
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.fromer = fromer;
		this.loginWay = loginWay;
		this.guest = true;
	}

	/** A user name or phone with its password. */
	public UsernameRegisterTask(Activity activity, String clientId, String clientSecret, String username,
			String password, String checkCode) {
		this.activity = activity;
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.username = username;
		this.password = password;
		this.checkCode = checkCode;
	}

	public void register(final LoginCallback callback) {
		RequestParams params = new RequestParams();
		// Every field goes into the URL query even though the request is a POST; RequestParams
		// leaves out null values.
		params.put("client_id", clientId);
		params.put("client_secret", clientSecret);
		if (guest) {
			params.put("grant_type", "guest");
			params.put("fromer", fromer);
			params.put("login_way", loginWay);
			// way 6 makes the account of the SIM, way 13 the one of the device
			params.put("device", loginWay == 6 ? DeviceUtils.getSubscriberId(activity) : DeviceUtils.getDeviceId(activity));
		} else {
			params.put("grant_type", "password");
			params.put("username", username);
			params.put("password", password);
			// check_code is sent only when given; an empty code is left out.
			if (!TextUtils.isEmpty(checkCode)) {
				params.put("check_code", checkCode);
			}
		}
		HttpHelper.post(ApiConfig.getBaseUrl() + "/oauth/token?" + params.toString(), new ResponseHandler() {
			@Override
			public Object parse(Object response) {
				try {
					return new JSONObject((String) response);
				} catch (Exception e) {
					// A body that is not JSON throws here and reaches onError, which reports code
					// -10011.
					throw new IllegalStateException(e.getMessage());
				}
			}

			@Override
			public void onSuccess(Object result) {
				JSONObject json = (JSONObject) result;
				int code = json.optInt("code", -1);
				LoginResult loginResult = LoginResult.parse(json.optJSONObject("ext"));
				// Needs both code 0 and a parsed token; the server message, or the whole body when
				// there is none, goes to the callback with the code.
				if (code != 0 || loginResult == null) {
					callback.onError(new ErrorInfo(json.optString("message", json.toString())), code);
					return;
				}
				// A guest has no typed name, so the server's user_name is stored; otherwise the
				// name given to the constructor.
				String name = guest ? json.optJSONObject("ext").optString("user_name") : username;
				// Saved before the callback, so the token file is already written when onSuccess
				// runs.
				TokenStore.saveTokenFile(activity, loginResult, clientId, name);
				callback.onSuccess(loginResult);
			}

			@Override
			public void onError(ResponseError error) {
				callback.onError(new ErrorInfo(error.getMessage()), -10011);
			}
		});
	}
}
