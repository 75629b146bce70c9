/*
 * Checks an EditText's text against a pattern chosen by inputType and shows a long toast when the
 * check fails. It also switches a surrounding view's background as focus changes.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.regex.Pattern;

public class InputFieldValidator implements View.OnFocusChangeListener
{
	private EditText editText;
	private View view;
	/**
	 * Codes: 0 any non-empty text, 1 phone, email or account name, 2 password, 3 phone, 4 account
	 * name; any other value returns false with no toast.
	 */
	private int inputType = 0;
	private Context context;
	/**
	 * Each pattern is used with matches(), so it must cover the whole text.
	 */
	private final String emailPattern = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
	/**
	 * Eleven digits starting with 1 and then 3, 5, 7 or 8, e.g. 13812345678.
	 */
	private final String phonePattern = "1[3578][0-9]{9}";
	/**
	 * A letter followed by 5 to 24 letters or digits, so 6 to 25 characters in total.
	 */
	private final String accountPattern = "[A-Za-z][A-Z0-9a-z]{5,24}";
	private final String passwordPattern = "[\\da-zA-Z]{6,20}";

	public InputFieldValidator(Context context, View view, EditText editText, int inputType)
	{
		this.view = view;
		this.context = context;
		this.editText = editText;
		this.inputType = inputType;
	}

	public boolean isValid()
	{
		String text = this.editText.getText().toString();
		boolean valid = false;
		// Empty text fails for every type and shows the same prompt, whatever inputType is.
		if (TextUtils.isEmpty(text)) {
			ToastUtil.showLong("请将信息输入完整");
		} else if (this.inputType == 1) {
			// Type 1 tries phone, then email, then account name, and shows the error only after
			// all three fail.
			valid = Pattern.compile(phonePattern).matcher(text).matches();
			if (!valid) {
				valid = Pattern.compile(emailPattern).matcher(text).matches();
				if (!valid) {
					valid = Pattern.compile(accountPattern).matcher(text).matches();
					if (!valid) {
						ToastUtil.showLong("账号格式不正确，请重新输入");
					}
				}
			}
		} else if (this.inputType == 2) {
			valid = Pattern.compile(passwordPattern).matcher(text).matches();
			if (!valid) {
				ToastUtil.showLong("密码6-20位字母、数字组成");
			}
		} else if (this.inputType == 3) {
			valid = Pattern.compile(phonePattern).matcher(text).matches();
			if (!valid) {
				ToastUtil.showLong("手机号输入不正确，请重新输入");
			}
		} else if (this.inputType == 4) {
			valid = Pattern.compile(accountPattern).matcher(text).matches();
			if (!valid) {
				ToastUtil.showLong("用户名输入不正确，请重新输入");
			}
		} else if (this.inputType == 0) {
			// Empty text was already handled above, so this is true whenever it is reached.
			valid = !TextUtils.isEmpty(text);
		}
		return valid;
	}

	/**
	 * Changes the background of the view given to the constructor, not of focusedView, so one
	 * listener can style a box around the field.
	 */
	public void onFocusChange(View focusedView, boolean hasFocus) {
		if (hasFocus)
		{
			this.view.setBackgroundResource(ResourceUtils.getDrawableId("egame_input_box_on", this.context));
			return;
		}
		this.view.setBackgroundResource(ResourceUtils.getDrawableId("egame_input_box_normal", this.context));
	}
}
