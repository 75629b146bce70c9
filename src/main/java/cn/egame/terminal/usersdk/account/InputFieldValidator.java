package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Checks an EditText's text against a rule chosen by inputType and swaps a background view's
 * drawable when focus changes.
 */
public class InputFieldValidator implements View.OnFocusChangeListener
{
	private EditText editText;
	private View view;
	private int inputType = 0;
	private Context context;
	private final String emailPattern = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
	private final String phonePattern = "1[3578][0-9]{9}";
	private final String accountPattern = "[A-Za-z][A-Z0-9a-z]{5,24}";
	private final String passwordPattern = "[\\da-zA-Z]{6,20}";

	public InputFieldValidator(Context context, View view, EditText editText, int inputType)
	{
		this.view = view;
		this.context = context;
		this.editText = editText;
		this.inputType = inputType;
	}

	/**
	 * Returns true only when the text fits the rule for inputType, and a failing check shows a
	 * long toast. Empty text always returns false with its own toast, whatever inputType is. An
	 * inputType outside 0 to 4 returns false with no toast.
	 */
	public boolean isValid()
	{
		String str = this.editText.getText().toString();
		boolean bool = false;
		if (TextUtils.isEmpty(str)) {
			ToastUtil.showLong("请将信息输入完整");
		} else if (this.inputType == 1) {
			bool = Pattern.compile("1[3578][0-9]{9}").matcher(str).matches();
			if (!bool) {
				bool = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}").matcher(str).matches();
				if (!bool) {
					bool = Pattern.compile("[A-Za-z][A-Z0-9a-z]{5,24}").matcher(str).matches();
					if (!bool) {
						ToastUtil.showLong("账号格式不正确，请重新输入");
					}
				}
			}
		} else if (this.inputType == 2) {
			bool = Pattern.compile("[\\da-zA-Z]{6,20}").matcher(str).matches();
			if (!bool) {
				ToastUtil.showLong("密码6-20位字母、数字组成");
			}
		} else if (this.inputType == 3) {
			bool = Pattern.compile("1[3578][0-9]{9}").matcher(str).matches();
			if (!bool) {
				ToastUtil.showLong("手机号输入不正确，请重新输入");
			}
		} else if (this.inputType == 4) {
			bool = Pattern.compile("[A-Za-z][A-Z0-9a-z]{5,24}").matcher(str).matches();
			if (!bool) {
				ToastUtil.showLong("用户名输入不正确，请重新输入");
			}
		} else if (this.inputType == 0) {
			bool = !TextUtils.isEmpty(str);
		}
		return bool;
	}

	/**
	 * Changes the background of the view given to the constructor, not of paramView, so one
	 * listener can style a box around the field.
	 */
	public void onFocusChange(View paramView, boolean paramBoolean) {
		if (paramBoolean)
		{
			this.view.setBackgroundResource(ResourceUtils.getDrawableId("egame_input_box_on", this.context));
			return;
		}
		this.view.setBackgroundResource(ResourceUtils.getDrawableId("egame_input_box_normal", this.context));
	}
}
