/*
 * A TextWatcher with two jobs. It shows or hides a clear button and enables a confirm button from
 * one or two input fields, and it caps editText's content at maxLength units, where each non-ASCII
 * char counts as two. Which job runs depends on the constructor used.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

public class TextLengthLimiter implements TextWatcher
{
	/**
	 * Counted in the units of getByteLength, not in chars.
	 */
	private int maxLength;
	private EditText editText;

	private int errorResId;
	private Context context;

	/**
	 * Set by onTextChanged, which Android calls before afterTextChanged, so it holds the same text
	 * as s.
	 */
	private CharSequence lastText;

	private int selection_start;
	private int selection_end;

	private EditText input;
	private EditText firstInput;
	private EditText secondInput;
	private Button clearButton;
	private Button confirmButton;
	private CheckBox checkBox;

	/**
	 * Only this constructor sets editText. With the others, the limit block in afterTextChanged
	 * throws on the null field, the catch swallows it, and only the button updates happen.
	 */
	public TextLengthLimiter(Context context, int maxLength, EditText editText, int errorResId)
	{
		this.context = context;
		this.maxLength = maxLength;
		this.editText = editText;
		this.errorResId = errorResId;
	}

	public TextLengthLimiter(EditText input, Button clearButton, Button confirmButton)
	{
		this.input = input;
		this.clearButton = clearButton;
		this.confirmButton = confirmButton;
	}

	public TextLengthLimiter(EditText firstInput, EditText secondInput, Button clearButton, Button confirmButton)
	{
		this.firstInput = firstInput;
		this.secondInput = secondInput;
		this.clearButton = clearButton;
		this.confirmButton = confirmButton;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		lastText = s;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	/**
	 * ASCII chars count 1 and all others 2, so "a中" gives 3; null gives 0.
	 */
	public static int getByteLength(String str)
	{
		int valueLength = 0;
		if (str != null)
		{
			char[] chars = str.toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				valueLength += 1;
				if (!isAscii(chars[i]))
				{
					valueLength += 1;
				}
			}
		}
		return valueLength;
	}

	/**
	 * Returns how many leading chars fit in maxByteLength units. For "ab中" with limit 3, the count
	 * reaches 4 at the third char, so the result is 2.
	 */
	public static int truncateByteLength(String text, int maxByteLength)
	{
		int index = 0;

		if (text != null)
		{
			char[] chars = text.toCharArray();
			int byteLength = 0;
			for (int i = 0; i < chars.length; i++)
			{
				byteLength += 1;
				index += 1;
				if (!isAscii(chars[i]))
				{
					byteLength += 1;
				}
				if (byteLength > maxByteLength)
				{
					index -= 1;
					break;
				}
			}
		}
		return index;
	}

	private static boolean isAscii(char c)
	{
		// A char is unsigned, so the division is 0 exactly when c is below 128.
		return c / 128 == 0;
	}

	public void afterTextChanged(Editable s)
	{
		if (clearButton != null)
		{
			if (s.toString().length() > 0)
			{
				clearButton.setVisibility(View.VISIBLE);
			}
			else
			{
				clearButton.setVisibility(View.GONE);
			}
		}

		if (confirmButton != null)
		{
			// Single-field mode applies unless both of the two fields are set.
			if ((firstInput == null) || (secondInput == null))
			{
				if (input != null)
				{
					if (input.getText().toString().length() > 0)
					{
						if (checkBox == null)
						{
							confirmButton.setEnabled(true);
						}
						else
						{
							// When the checkbox is unchecked, the button's current state is left
							// unchanged.
							if (checkBox.isChecked())
							{
								confirmButton.setEnabled(true);
							}
						}
					}
					else
					{
						confirmButton.setEnabled(false);
					}
				}
			}
			else
			{
				if ((firstInput.getText().toString().length() > 0) && (secondInput.getText().toString().length() > 0))
				{
					confirmButton.setEnabled(true);
				}
				else
				{
					confirmButton.setEnabled(false);
				}
			}
		}

		try
		{
			selection_start = editText.getSelectionStart();
			selection_end = editText.getSelectionEnd();

			if (getByteLength(lastText.toString()) > maxLength)
			{
				if (errorResId != 0)
				{
					Toast.makeText(context, context.getString(errorResId), Toast.LENGTH_SHORT).show();
				}

				// With a selection past the first char, this deletes from one char before the
				// selection start up to its end.
				if (selection_start > 0 && selection_end > selection_start)
				{
					// delete the selection and the character before it
					s.delete(selection_start - 1, selection_end);
					int tempSelection = selection_start;
					editText.setText(s);
					editText.setSelection(tempSelection);
				}
				else
				{
					// delete tail
					s.delete(truncateByteLength(lastText.toString(), maxLength), lastText.length());
					// setText fires the watchers again. The shortened text is within maxLength, so
					// the nested pass cuts nothing more.
					if (getByteLength(s.toString()) <= maxLength)
					{
						editText.setText(s);
						editText.setSelection(editText.length());
					}
				}
			}
		} catch (Exception e)
		{
		}
	}
}
