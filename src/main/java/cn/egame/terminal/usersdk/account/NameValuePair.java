/*
 * Holds a name and a value, and returns Date values as formatted text.
 */
package cn.egame.terminal.usersdk.account;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NameValuePair
{
	/**
	 * One formatter is shared by all instances.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private String name;

	private Object value;

	public NameValuePair(String name, Object value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return this.name;
	}

	public Object getValue()
	{
		// Dates come back as "yyyy-MM-dd HH:mm:ss" strings. Any other value, including null, is
		// returned as stored.
		if ((this.value instanceof Date) || (this.value instanceof java.sql.Date))
		{
			return dateFormat.format(this.value);
		}
		return this.value;
	}
}
