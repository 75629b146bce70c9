/*
 * Drives the account-and-password login page: initView inflates the layout, wires the watchers and
 * click handlers and lists the saved accounts. login either reuses a saved account's tokens or
 * sends the typed name and password, and submitLogin exchanges the access token in SdkGlobals for
 * an authorization code. Picking a saved account fills the fields with a placeholder password and
 * swaps the text watchers, and the first password edit swaps them back, so savedEntry tells which
 * kind of login the fields hold. The page object is kept per activity, so captchaRequired and
 * captchaApi outlive each inflated layout. initView has to run before the methods that touch the
 * views, since only reset checks for null.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import egame.terminal.usersdk.CallBackListener;

import java.util.ArrayList;
import java.util.List;

/** 账号密码登录界面 */
public class LoginView extends BaseLoginView implements View.OnClickListener {

	/** Shown in the password field for a saved account, whose token is used instead of a password. */
	private static final String SAVED_PASSWORD = "********";

	/**
	 * The page for the current activity, replaced by getInstance when the activity changes.
	 */
	private static LoginView instance;

	private LinearLayout layout;

	/**
	 * Name and password fields are package-private, so the helper classes given this page
	 * (watchers, listeners, callbacks) can reach them.
	 */
	EditText nameInput;

	EditText passwordInput;

	/**
	 * The show-password checkbox is hidden while a saved account's placeholder is in the password
	 * field, because that text stands for a token.
	 */
	View showPasswordBox;

	/**
	 * Opens the saved-account drop-down; initView hides it when getSavedAccounts is empty.
	 */
	View showAccountsButton;

	private Button nameClearButton;

	private Button passwordClearButton;

	private RelativeLayout nameBox;

	private RelativeLayout passwordBox;

	/**
	 * The captcha row is shown only while a captcha is asked for, and tapping its image loads a
	 * new one.
	 */
	private View captchaBox;

	private EditText captchaInput;

	private ImageView captchaImage;

	/**
	 * There are two pairs of watchers. initView adds the clear pair, selectAccount replaces it
	 * with the switch pair, and passwordSwitchWatcher puts the clear pair back.
	 */
	TextWatcher passwordSwitchWatcher;

	TextWatcher passwordClearWatcher;

	TextWatcher nameSwitchWatcher;

	TextWatcher nameClearWatcher;

	private AccountPopup accountPopup;

	/** The saved entry "account:accessToken@refreshToken" chosen in the drop-down, if any. */
	private String savedEntry;

	/**
	 * refreshCaptcha makes this once and then reuses it, so the object that fetched the image is
	 * the one submitLogin applies the typed code to.
	 */
	CaptchaApi captchaApi;

	/**
	 * Name of the login in progress, taken from the name field by login().
	 */
	String account;

	/**
	 * When true, initView shows a captcha, login refuses an empty code and submitLogin sends the
	 * code.
	 */
	boolean captchaRequired;

	private LoginView(Activity activity) {
		super(activity);
		cancelable = false;
		viewName = "LoginView";
	}

	public static LoginView getInstance(Activity activity) {
		// A new page is made when the activity given differs from currentActivity or none exists
		// yet; otherwise the same object comes back, with its captcha state.
		if ((currentActivity != activity) || (instance == null)) {
			instance = new LoginView(activity);
		}
		return instance;
	}

	/**
	 * Asks the server for an authorization code for the logged-in account (its access token, else
	 * the token file); the code or the failure goes to the listener. orderPrice is not sent.
	 */
	public static void requestSsoToken(Activity activity, int orderPrice, CallBackListener listener) {
		SsoLogin login = new SsoLogin(activity, String.valueOf(SdkGlobals.clientId), SdkGlobals.clientKey,
				"10070101", SdkGlobals.accessToken);
		login.login(new CallBackListenerAdapter(listener));
	}

	/** Inflates a fresh page each time and puts it in the main dialog. */
	public void initView(CommonDialog dialog) {
		LoginFloatManager.getInstance().pushPage(this);

		layout = (LinearLayout) LayoutInflater.from(currentActivity).inflate(
				ResourceUtils.getLayoutId("egame_user_sdk_login", currentActivity), null);
		rootView = layout;

		nameInput = (EditText) findViewByName("txt_username");
		passwordInput = (EditText) findViewByName("txt_password");
		nameClearButton = (Button) findViewByName("btn_egame_delete_input");
		passwordClearButton = (Button) findViewByName("btn_egame_delete_input_pwd");
		showAccountsButton = findViewByName("btn_egame_show_accounts");
		showPasswordBox = findViewByName("cb_egame_password");
		nameBox = (RelativeLayout) findViewByName("egame_login_unrl");
		passwordBox = (RelativeLayout) findViewByName("egame_login_pwrl");
		captchaBox = findViewByName("rl_varify");
		captchaInput = (EditText) findViewByName("egame_varify_et");
		captchaImage = (ImageView) findViewByName("iv_varify_code");

		// Each field starts with its clear watcher; the switch watchers go on only when a saved
		// account is chosen.
		nameClearWatcher = new TextLengthLimiter(nameInput, nameClearButton, null);
		passwordClearWatcher = new TextLengthLimiter(passwordInput, passwordClearButton, null);
		nameSwitchWatcher = new AccountTextWatcher(this);
		passwordSwitchWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// editing the placeholder of a saved account starts a typed password
				savedEntry = null;
				showPasswordBox.setVisibility(View.VISIBLE);
				// Both fields swap back to their clear watchers. Removing this watcher first keeps
				// the setText below from running it again.
				passwordInput.removeTextChangedListener(passwordSwitchWatcher);
				passwordInput.addTextChangedListener(passwordClearWatcher);
				nameInput.removeTextChangedListener(nameSwitchWatcher);
				nameInput.addTextChangedListener(nameClearWatcher);
				// Any edit of the placeholder clears the field. For example, typing one character
				// after the eight asterisks leaves the field empty rather than holding nine
				// characters; an edit that already empties it needs no setText.
				if (editable.length() > 0) {
					passwordInput.setText("");
				}
			}
		};
		nameInput.addTextChangedListener(nameClearWatcher);
		passwordInput.addTextChangedListener(passwordClearWatcher);
		nameInput.setOnFocusChangeListener(new InputFieldValidator(currentActivity, nameBox, nameInput, 0));
		passwordInput.setOnFocusChangeListener(new InputFieldValidator(currentActivity, passwordBox, passwordInput, 0));
		((CheckBox) showPasswordBox).setOnCheckedChangeListener(new LoginPasswordVisibilityListener(this));

		nameClearButton.setOnClickListener(this);
		passwordClearButton.setOnClickListener(this);
		showAccountsButton.setOnClickListener(this);
		captchaImage.setOnClickListener(this);
		findViewByName("egame_login").setOnClickListener(this);
		findViewByName("egame_register").setOnClickListener(this);
		findViewByName("egame_find_password").setOnClickListener(this);
		findViewByName("egame_guest_login").setOnClickListener(this);

		// Each fresh layout starts with no saved account chosen, so an earlier selection cannot
		// carry into it.
		savedEntry = null;
		showAccountsButton.setVisibility(getSavedAccounts().isEmpty() ? View.GONE : View.VISIBLE);
		if (captchaRequired) {
			refreshCaptcha();
		} else {
			captchaBox.setVisibility(View.GONE);
		}

		LoginFloatManager.getInstance().setMainView(layout);
	}

	/** Called on every page change; only drops the typed password. */
	public void reset() {
		// The placeholder of a chosen saved account is kept across page changes, because clearing
		// it would run passwordSwitchWatcher and drop the selection.
		if (passwordInput != null && savedEntry == null) {
			passwordInput.setText("");
		}
	}

	/** The saved entries "account:accessToken@refreshToken", newest first. */
	List getSavedAccounts() {
		// Entries are comma-separated, and those without ':' are skipped because selectAccount and
		// login cut the account name at the first ':'. For example, "u1:tA@tR,x" gives only
		// "u1:tA@tR"; null or empty prefs give an empty list.
		List accounts = new ArrayList();
		String names = SdkPrefs.getUserNames(currentActivity);
		if (!TextUtils.isEmpty(names)) {
			for (String entry : names.split(",")) {
				if (entry.contains(":")) {
					accounts.add(entry);
				}
			}
		}
		return accounts;
	}

	/**
	 * Puts a saved account in the fields: its name, and a placeholder password that stands for its
	 * token. Editing either field drops back to a typed password (AccountTextWatcher).
	 */
	void selectAccount(String entry) {
		// All four watchers come off first, so the setText calls that follow run neither the
		// switch watchers, which would drop savedEntry at once, nor the clear watchers.
		nameInput.removeTextChangedListener(nameSwitchWatcher);
		passwordInput.removeTextChangedListener(passwordSwitchWatcher);
		nameInput.removeTextChangedListener(nameClearWatcher);
		passwordInput.removeTextChangedListener(passwordClearWatcher);
		// Handed the account part of the entry, the text before the first ':' ("u1" for
		// "u1:tA@tR").
		new AccountSelectCallback(this, entry.substring(0, entry.indexOf(":"))).onConfirm();
		savedEntry = entry;
		passwordInput.setText(SAVED_PASSWORD);
		((CheckBox) showPasswordBox).setChecked(false);
		showPasswordBox.setVisibility(View.GONE);
		// The clear watchers stay off until passwordSwitchWatcher restores them.
		nameInput.addTextChangedListener(nameSwitchWatcher);
		passwordInput.addTextChangedListener(passwordSwitchWatcher);
	}

	/** A password login: the token for name and password, then submitLogin. */
	private void login() {
		// Checks run in order and stop at the first failure: name and password format, then the
		// captcha code when required, then the network.
		if (!new InputFieldValidator(currentActivity, nameBox, nameInput, 0).isValid()
				|| !new InputFieldValidator(currentActivity, passwordBox, passwordInput, 0).isValid()) {
			return;
		}
		if (captchaRequired && TextUtils.isEmpty(captchaInput.getText().toString())) {
			ToastUtil.show("请输入验证码");
			return;
		}
		if (!DeviceUtils.checkNetworkOrToast(currentActivity)) {
			return;
		}
		account = nameInput.getText().toString();
		String password = passwordInput.getText().toString();
		// The saved token is used only while all three hold: an entry is chosen, the password is
		// still the placeholder, and the name still matches the entry's account. Otherwise the
		// typed text is sent as a password.
		if (savedEntry != null && SAVED_PASSWORD.equals(password)
				&& account.equals(savedEntry.substring(0, savedEntry.indexOf(":")))) {
			// a saved account: check its token, then log in with it (LoginCallbackListener)
			String tokens = savedEntry.substring(savedEntry.indexOf(":") + 1);
			// Splits at the first '@': "tA@tR" gives access token "tA" and refresh token "tR".
			// With no '@', the whole text is the access token and the refresh token is empty.
			int at = tokens.indexOf("@");
			SdkGlobals.accessToken = at < 0 ? tokens : tokens.substring(0, at);
			SdkGlobals.refreshToken = at < 0 ? "" : tokens.substring(at + 1);
			LoginFloatManager.getInstance().showProgressDialog(currentActivity, 10000, account, "登录中...");
			LoginFloatManager.requestToken(currentActivity, new LoginCallbackListener(this));
			return;
		}
		// For a typed password, UsernameRegisterTask gets the name and password and reports to
		// LoginRequestCallback.
		LoginFloatManager.getInstance().showProgressDialog(currentActivity, 10001, account, "登录中...");
		UsernameRegisterTask task = new UsernameRegisterTask(currentActivity, String.valueOf(8888018),
				"YOUR_APP_KEY", account, password, "");
		task.register(new LoginRequestCallback(this));
	}

	/** Turns the access token in SdkGlobals into an authorization code, with the captcha if one is asked for. */
	void submitLogin() {
		SsoLogin login = new SsoLogin(currentActivity, String.valueOf(SdkGlobals.clientId), SdkGlobals.clientKey,
				"10070101", SdkGlobals.accessToken);
		// The captcha goes with the login only when asked for, together with the CaptchaApi that
		// loaded the image and the text typed for it.
		if (captchaRequired) {
			login.applyCaptcha(captchaApi, captchaInput.getText().toString());
		}
		login.login(new LoginResultHandler(this));
	}

	/** Shows the captcha row with a new captcha image. */
	void refreshCaptcha() {
		captchaBox.setVisibility(View.VISIBLE);
		// A new image makes any typed code stale, so the field is emptied.
		captchaInput.setText("");
		if (captchaApi == null) {
			captchaApi = new CaptchaApi(currentActivity, String.valueOf(SdkGlobals.clientId));
		}
		final ImageView image = captchaImage;
		captchaApi.requestKey(new CaptchaCallback() {
			@Override
			public void onSuccess(Bitmap bitmap) {
				image.setImageBitmap(bitmap);
			}

			@Override
			public void onError(String message) {
				// On failure the old image stays, and only a toast and a log line appear.
				Logger.logError("LoginView", "captcha: " + message);
				ToastUtil.show(ResourceUtils.getStringId("egame_get_pic_error", currentActivity));
			}
		});
	}

	/** Back to the login page with empty password, when a login is asked for again. */
	void onLoginPrompt(boolean required) {
		// Nothing happens when required is false.
		if (required) {
			LoginFloatManager.getInstance().showLoginPage();
		}
	}

	@Override
	public void onClick(View v) {
		// Ids are looked up by resource name on each click and compared in turn; a view with none
		// of these ids is ignored.
		int id = v.getId();
		if (id == ResourceUtils.getIdId("egame_login", currentActivity)) {
			login();
		} else if (id == ResourceUtils.getIdId("btn_egame_delete_input", currentActivity)) {
			nameInput.setText("");
		} else if (id == ResourceUtils.getIdId("btn_egame_delete_input_pwd", currentActivity)) {
			passwordInput.setText("");
		} else if (id == ResourceUtils.getIdId("btn_egame_show_accounts", currentActivity)) {
			// A new popup is built each time, from the saved accounts as they are now.
			accountPopup = new AccountPopup(this, getSavedAccounts(), new ArrowStateListener(this));
			accountPopup.show();
		} else if (id == ResourceUtils.getIdId("iv_varify_code", currentActivity)) {
			refreshCaptcha();
		} else if (id == ResourceUtils.getIdId("egame_register", currentActivity)) {
			LoginFloatManager.getInstance().showRegisterPage();
		} else if (id == ResourceUtils.getIdId("egame_find_password", currentActivity)) {
			LoginFloatManager.getInstance().showFindPasswordPage();
		} else if (id == ResourceUtils.getIdId("egame_guest_login", currentActivity)) {
			LoginFloatManager.getInstance().showPageWithTag(null);
		}
	}
}
