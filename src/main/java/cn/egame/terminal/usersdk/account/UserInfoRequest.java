package cn.egame.terminal.usersdk.account;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the user info of a token (/api/v1/user/info.json) after an SSO login; parseResult reads
 * the user id out of the answer.
 */
public class UserInfoRequest {
	private Context context;
	private String token;

	public UserInfoRequest(Context context, String token) {
		this.context = context;
		this.token = token;
	}

	public void request(final LoginResultListener listener) {
		RequestParams params = new RequestParams();
		// RequestParams URL-encodes the token; a null token is left out, giving a URL ending in
		// "?".
		params.put("access_token", token);
		listener.onStart();
		HttpHelper.get(ApiUrls.getUserInfoUrl() + "?" + params.toString(), new ResponseHandler() {
			@Override
			public Object parse(Object response) {
				return response;
			}

			@Override
			public void onSuccess(Object result) {
				// Raw body is passed on; parseResult reads the user id from it.
				listener.onResult((String) result);
			}

			@Override
			public void onError(ResponseError error) {
				listener.onError(new ErrorInfo(error.getMessage()));
			}
		});
	}

	/** The "id" of the first user in "ext"; 0 when there is none. */
	public static UserIdResult parseResult(String response) {
		UserIdResult result = new UserIdResult();
		try {
			JSONArray users = new JSONObject(response).optJSONArray("ext");
			if (users != null && users.length() > 0) {
				// Only the first user counts; a body that fails to parse is logged and gives id 0.
				result.userId = users.getJSONObject(0).optInt("id");
			}
		} catch (Exception e) {
			Logger.logError("UserInfoRequest", e.toString());
		}
		return result;
	}
}
